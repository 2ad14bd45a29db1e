package unnamed;

import Main.MORANGE;

import java.io.InputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public class Client implements PacketListener, CommandListener, ItemListener {

    private static Client instance;
    public Vector groups = new Vector();
    private List accounts;

    private Client() {
        String[] ids = StringUtil.split(Settings.getString("ACCOUNTS", ""), ",");
        for (int i = 0; i < ids.length; i++) {
            addFriendById(ids[i], this);
        }
        MORANGE.instance.network.dispatcher.register(1, this);
        MORANGE.instance.network.dispatcher.register(2, this);
    }

    public static synchronized Client getInstance() {
        if (instance == null) {
            instance = new Client();
        }
        return instance;
    }

    public void showAccounts(Byte kind) {
        accounts = new List(Strings.get("Accounts"), List.IMPLICIT);
        for (int i = 0; i < groups.size(); i++) {
            PacketWrapper group = (PacketWrapper) groups.elementAt(i);
            accounts.append(group.getName(), group.getIcon());
        }
        accounts.append(Strings.get("Add account"), null);
        accounts.addCommand(new Command(Strings.get("Back"), Command.BACK, 1));
        accounts.setCommandListener(this);
    }

    public void showAccountsScreen() {
        Display.setScreen(accounts);
    }

    public void commandAction(Command command, Displayable d) {
        Display.setScreen(null);
        int i = accounts.getSelectedIndex();
        if (command != List.SELECT_COMMAND) {
            return;
        } else if (i < groups.size()) {
            ChatScreen.getInstance().setCurrentGroup((PacketWrapper) groups.elementAt(i), (byte) 0);
        } else {
            new TextInput(Strings.get("Add account"), "", 500, TextField.EMAILADDR).setListener(this);
        }
    }

    public void addFriendById(String id, Object data) {
        PacketField account = new PacketField();
        account.setField((byte) 0, id);
        PacketWrapper group = new PacketWrapper(account);
        if (StringUtil.isEmpty(id) || findGroup(group) != null) {
            return;
        }
        groups.addElement(group);
        if (data != null) {
            return;
        }
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < groups.size(); i++) {
            ids.append(i == 0 ? "" : ",").append(((PacketWrapper) groups.elementAt(i)).getName());
        }
        Settings.put("ACCOUNTS", ids.toString());
        if (ChatScreen.instance != null) {
            ChatScreen.instance.setCurrentGroup(group, (byte) 0);
        }
    }

    public PacketWrapper findGroup(PacketWrapper probe) {
        for (int i = 0; i < groups.size(); i++) {
            PacketWrapper group = (PacketWrapper) groups.elementAt(i);
            if (group.getName().equals(probe.getName())) {
                return group;
            }
        }
        return null;
    }

    public void login(PacketWrapper group) {
        Vector params = new Vector();
        params.addElement(group);
        sendPacket((byte) 2, params, null, 0, null);
    }

    public void logout(PacketWrapper group) {
        Vector params = new Vector();
        params.addElement(group);
        sendPacket((byte) 5, params, null, 0, null);
    }

    public void sendPacket(byte type, Vector params, String sessionId, int requestId, Object state) {
        ChatPacket packet = new ChatPacket();
        packet.type = type;
        packet.params = params;
        MORANGE.instance.network.send(sessionId, 1, requestId, packet, state);
    }

    public void send(Object target, byte type, Vector params, String sessionId, int requestId, Object state, boolean wait) {
        MORANGE.instance.network.send(sessionId, 2, requestId, new PacketBuilder().build(type, params), state);
    }

    public void openChat(String address, boolean show) {
        ChatScreen screen = ChatScreen.getInstance();
        PacketField contact = null;
        synchronized (screen.items) {
            for (int i = 0; i < screen.items.size(); i++) {
                PacketField item = (PacketField) screen.items.elementAt(i);
                if (address.equals(item.getField((byte) 0))) {
                    contact = item;
                }
            }
        }
        if (contact == null) {
            contact = new PacketField();
            contact.setField((byte) 0, address);
        }
        screen.openItem(contact);
    }

    public Packet readPacket(int service, InputStream is) throws IOException {
        return (service == 2 ? new PushNotice() : new ChatPacket()).readFrom(is);
    }

    public void processPacket(String sessionId, Packet packet) throws IOException {
        if (packet instanceof PushNotice) {
            PushManager.getInstance().handleIncoming((PushNotice) packet);
            return;
        }
        ChatScreen screen = ChatScreen.getInstance();
        Vector params = packet.params;
        if (packet.type == 10) {
            PacketWrapper result = (PacketWrapper) params.elementAt(0);
            PacketWrapper group = findGroup(result);
            if (group != null) {
                group.type = ((Byte) params.elementAt(1)).byteValue();
                group.account.copyFrom(result.account);
                if (group.type == 1 || group.type == 2) {
                    ChatMessageHandler.getInstance().requestAvatar();
                } else {
                    screen.markGroupOffline(group);
                }
                screen.updateView();
            }
        } else if (packet.type == 1) {
            screen.onFriendAdded((ChatPacket) packet);
        } else if (packet.type == 4) {
            PacketField contact = (PacketField) params.elementAt(0);
            boolean online = ((Byte) params.elementAt(1)).byteValue() != 0;
            for (int i = 0; i < screen.items.size(); i++) {
                PacketField item = (PacketField) screen.items.elementAt(i);
                if (StringUtil.same(item.getField((byte) 0), contact.getField((byte) 0))) {
                    item.setFlag((byte) 1, (byte) (online ? 1 : 0));
                    if (item.chatSession != null) {
                        item.chatSession.setOnline(online);
                    }
                }
            }
            screen.refreshList();
        } else if (packet.type != 12 && packet.type != 13) {
            screen.onFriendsSynced((ChatPacket) packet);
        }
    }
}
