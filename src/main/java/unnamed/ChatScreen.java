package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

/**
 * Singleton contact list. It also tracks open chat sessions in chatItems and unread ones in
 * pendingChatItems.
 */
public final class ChatScreen
        extends ListScreen
        implements ItemListener, ListListener, Alert {

    public static ChatScreen instance;
    private PacketWrapper currentGroup;

    private Command accountsCommand;
    private Command emailCommand, propertiesCommand;
    private Command showNicknamesCommand, showIdsCommand;
    private Command loginCommand, logoutCommand, moreSeparatorCommand;
    private MoreCommand moreCommand;
    private Command showOfflineCommand, hideOfflineCommand;

    /**
     * These two sentinel groups are told apart only by reference. Both are built with -1 and have
     * no account, so code that reads group.account must exclude them first.
     */
    public static final PacketWrapper
            allChatsGroup = new PacketWrapper(-1),
            chatsGroup = new PacketWrapper(-1);

    private Vector pendingChatItems = new Vector();
    public Vector chatItems = new Vector();
    public boolean showIds = true;

    private ScreenHandler screenHandler;

    private ChatScreen() {
        super(Strings.get("Chat"), -1);


        // getInstance discards the constructor's result and relies on this assignment.
        ChatScreen.instance = this;
        this.groupView = new GroupView();

        this.accountsCommand = new Command(Strings.get("Accounts"), Command.SCREEN, 0);
        this.loginCommand = new Command(Strings.get("Login"), Command.SCREEN, 1);
        // These priorities are offsets from deleteCommand so they sit just before it. If delete
        // has priority 20, then email is 11, properties 12, separator 13, More 14 and logout 19.
        this.emailCommand = new Command(Strings.get("Write email"), Command.SCREEN, this.deleteCommand.getPriority() - 9);
        this.propertiesCommand = new Command(Strings.get("Properties"), Command.SCREEN, this.deleteCommand.getPriority() - 8);
        this.moreSeparatorCommand = new Command("-", Command.SCREEN, this.deleteCommand.getPriority() - 7);
        this.moreCommand = new MoreCommand(0, Strings.get("More"), Command.SCREEN, moreSeparatorCommand.getPriority() + 1, null);
        this.logoutCommand = new Command(Strings.get("Logout"), Command.SCREEN, this.deleteCommand.getPriority() - 1);
        this.addFriendCommand = new Command(Strings.get("Add friend"), Command.SCREEN, 0);
        // This reads the label of the inherited backCommand, so it has to run after super(). The
        // new instance is the one fillCommands moves into the More submenu.
        this.backCommand = new Command(this.backCommand.getLabel(), Command.SCREEN, 10);

        this.showNicknamesCommand = new Command(Strings.get("Show nicknames"), Command.SCREEN, 20);
        this.showIdsCommand = new Command(Strings.get("Show IDs"), Command.SCREEN, 20);
        this.showOfflineCommand = new Command(Strings.get("Show offline contacts"), Command.SCREEN, 30);
        this.hideOfflineCommand = new Command(Strings.get("Hide offline contacts"), Command.SCREEN, 30);

        ScreenHandler.register("moim:ShowAllContacts", this);
    }

    /**
     * Synchronized so that two first callers cannot each build a screen.
     */
    public synchronized static ChatScreen getInstance() {
        if (instance == null) {
            new ChatScreen();
        }
        return instance;
    }

    public ListItem getItem(int index) {
        return null;
    }

    public void refreshCommands() {
        if (this.currentGroup != null) {
            setIcon(this.currentGroup.getIcon());
        }
    }

    /**
     * moreCommand is cleared on every call, so its entries never pile up across rebuilds. Add
     * friend and Back are removed from the top level and offered only under More.
     */
    public void fillCommands(Vector commands) {
        if ((this.currentGroup == chatsGroup)
                && (this.screenHandler != null)) {
            addCommand(commands, this.accountsCommand);

            commands.removeElement(deleteCommand);

        }
        commands.removeElement(this.addFriendCommand);
        commands.removeElement(this.backCommand);

        addCommand(commands, this.moreCommand);
        this.moreCommand.clear();
        this.moreCommand.add(this.addFriendCommand);
        this.moreCommand.add(this.backCommand);

        if ((this.currentGroup != null)
                && (this.currentGroup != allChatsGroup)
                && (this.currentGroup != chatsGroup)) {
            // Neither offline toggle is offered while the account is offline.
            if ((!this.currentGroup.showOffline)
                    && (this.currentGroup.account.isOnline())) {
                this.moreCommand.add(this.showOfflineCommand);
            } else if (this.currentGroup.account.isOnline()) {
                this.moreCommand.add(this.hideOfflineCommand);
            }
            // Types 1 and 2 get Logout; every other type gets Login.
            if ((this.currentGroup.type == 2)
                    || (this.currentGroup.type == 1)) {
                addCommand(commands, this.logoutCommand);
            } else {
                addCommand(commands, this.loginCommand);
            }
        }
        if (getSelectedItem() != null) {
            PacketField item = (PacketField) getSelectedItem();
            // An '@' after the first character makes the ID usable as an email recipient. Write
            // email also needs a registered EmailInterface.
            if (item.getField((byte) 0).indexOf('@') > 0) {
                EmailInterface emailInterface =
                        (EmailInterface) Registry.get("EmailInterface");
                if (emailInterface != null) {
                    addCommand(commands, this.emailCommand);
                }
            }
            addCommand(commands, this.propertiesCommand);
        }

        addCommand(commands, this.moreSeparatorCommand);
        // The toggle offered is the one whose handler sets showIds to the other value.
        if (this.showIds) {
            this.moreCommand.add(this.showIdsCommand);
        } else {
            this.moreCommand.add(this.showNicknamesCommand);
        }
    }

    /**
     * Returns true when the command was consumed here.
     */
    public boolean handleCommand(Command command) {
        boolean result = false;
        if (command == this.accountsCommand) {
            Client.getInstance().showAccounts(null);
            Client.getInstance().showAccountsScreen();
        } else if (command == this.logoutCommand) {
            // Logout happens only after confirmation, in the kind-2 MoreCommand branch below,
            // where the target is compared with this command.
            showConfirm(Strings.get("Confirm to logout?"), 12, this.logoutCommand);
            result = true;
        } else if ((command == this.addFriendCommand)
                || (command == this.backCommand)) {
            // Reported as handled only while not connected.
            result = !isConnected();
        } else if (command == this.loginCommand) {
            if (isConnected()) {
                Client.getInstance().login(
                        this.currentGroup);
            }
            result = true;
        } else if (command == this.showOfflineCommand) {
            if (isConnected()) {
                showConfirm(Strings.get("Confirm to get offline contacts?"),
                        12,
                        this.showOfflineCommand);
                result = true;
            }
        } else if (command == this.hideOfflineCommand) {
            // Contacts are collected under the lock and deleted afterwards, because deleteItem
            // removes from items. Contacts with an open chat session stay visible.
            this.currentGroup.showOffline = false;
            Vector contacts = new Vector();
            synchronized(this.items) {
                for (int i = 0; i < this.items.size(); i++) {
                    PacketField contact =
                            (PacketField) this.items.elementAt(i);
                    if ((!contact.isOnline())
                            && (contact.chatSession == null)) {
                        contacts.addElement(contact);
                    }
                }
            }
            for (int i = 0; i < contacts.size(); i++) {
                deleteItem((PacketField) contacts.elementAt(i), false);
            }
            result = true;
        } else if (command == this.emailCommand) {
            PacketField packetField = (PacketField) getSelectedItem();
            sendEmail(packetField);
            result = true;
        } else if (command == this.propertiesCommand) {
            PacketField packetField = (PacketField) getSelectedItem();
            showFriendInfo(packetField);
            result = true;
        } else if (command == this.showNicknamesCommand) {
            this.showIds = true;
            super.refreshList();
            updateView();
        } else if (command == this.showIdsCommand) {
            this.showIds = false;
            super.refreshList();
            updateView();
        } else if ((command instanceof MoreCommand)) {
            MoreCommand more = (MoreCommand) command;
            // Only kind 2 is acted on, and only for the two confirm targets below. Any other
            // MoreCommand returns false.
            if (more.kind == 2) {
                Object data = more.target;
                if (data == this.logoutCommand) {
                    onLeave();
                    Client.getInstance().logout(this.currentGroup);
                    result = true;
                } else if (data == this.showOfflineCommand) {
                    // The flag is set before the request so that onFriendsSynced keeps the offline
                    // contacts in the reply.
                    this.currentGroup.showOffline = true;
                    Vector groups = new Vector();
                    groups.addElement(this.currentGroup);
                    Client.getInstance().sendPacket((byte) 3, groups, null, 0, null);
                    result = true;
                }
            }
        }
        return result;
    }

    private static void sendEmail(PacketField packetField) {
        if (packetField == null) {
            return;
        }

        EmailInterface emailInterface =
                (EmailInterface) Registry.get("EmailInterface");
        if (emailInterface == null) {
            return;
        }

        // Field 0 is the contact ID and field 3 is the name, matching what showFriendInfo labels
        // them.
        emailInterface.send(packetField.getField((byte) 0),
                packetField.getField((byte) 3),
                null, null, null, null, true);
    }

    private void showFriendInfo(PacketField packetField) {
        if (packetField == null) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(Strings.get("Name")).append(": ").append(packetField.getField((byte) 3)).append("\n");
        buffer.append(Strings.get("ID")).append(": ").append(packetField.getField((byte) 0)).append("\n");
        showMessage(buffer.toString(), 1);
    }

    /**
     * The session view is reattached so an open chat reflects the removal. Packet 13 goes out only
     * for user deletes with a current group and a non-empty ID.
     */
    public void deleteItem(ListItem item, boolean byUser) {
        removeItem(item);
        PacketField packetField = (PacketField) item;
        if (packetField.chatSession != null) {
            refreshChatItem(packetField.chatSession);
        }

        if ((byUser)
                && (this.currentGroup != null)
                && (!StringUtil.isEmpty(packetField.getField((byte) 0)))) {
            Vector params = new Vector();
            params.addElement(this.currentGroup);
            params.addElement(packetField.getField((byte) 0));
            Client.getInstance().sendPacket((byte) 13, params, null, 0, null);
        }
    }

    /**
     * Items not in the list are ignored. Removal and re-adding happen while updating is switched
     * off.
     */
    public void openFriend(PacketField item) {
        if ((item == null)
                || (!this.items.contains(item))) {
            return;
        }
        setUpdating(false);
        removeItem(item);
        addItem(item);
        setUpdating(true);
    }

    public void openItem(ListItem item) {
        if (!(item instanceof PacketField)) {
            return;
        }

        PacketField packetField = (PacketField) item;
        ChatSession session = packetField.chatSession;
        // A new session is started and shown before its online state is set. The peer is then
        // re-inserted into the list.
        if (session == null) {
            session = new ChatSession(packetField);
            session.start();
            session.show();
            session.setOnline(packetField.isOnline());

            openFriend(packetField);
        } else {
            session.show();
        }
    }

    public void addContact() {
        TextInput textInput = new TextInput(Strings.get("New Contact"), "", 500, TextField.EMAILADDR | TextField.NON_PREDICTIVE);
        textInput.setListener(this);
    }

    /**
     * Acts only when chatView is the current screen. Positions wrap around: with 3 sessions, -1
     * becomes 2 and 3 becomes 0.
     */
    public void scrollToItem(int position, ChatView chatView, int direction) {
        if ((display.current instanceof ChatView)
                && (display.current == chatView)) {
            if (position < 0) {
                position = this.chatItems.size() - 1;
            }
            if (position >= this.chatItems.size()) {
                position = 0;
            }
            ChatSession session = (ChatSession) this.chatItems.elementAt(position);
            if (session.screen != chatView) {
                chatView.scrollTo(session.screen, direction);
            }
        }
    }

    /**
     * A duplicate found by findItem gets a message and nothing is sent. Otherwise the contact is
     * added locally first, then packet 12 is sent.
     */
    private void addFriend(PacketWrapper group, String name) {
        if ((group == null)
                || (StringUtil.isEmpty(name))) {
            return;
        }
        PacketField item = new PacketField();
        item.setGroup(group);
        item.setField((byte) 0, name);
        ListItem other = findItem(item);
        if (other != null) {
            showMessage(Strings.get("This friend is already in your list."), 1);
            return;
        }
        addItem(item);
        rebuild();

        Vector params = new Vector();
        params.addElement(group);
        params.addElement(name);
        Client.getInstance().sendPacket((byte) 12, params, null, 0, null);
    }

    public void addFriendById(String friendId, Object data) {
        if (StringUtil.isEmpty(friendId)) {
            return;
        }
        // The friend goes into the current group. If there is none, addFriend ignores the request.
        PacketWrapper group = this.currentGroup;
        addFriend(group, friendId);
    }

    public void onLeave() {
        // Contacts of an account that has gone offline are dropped on leaving. The Chats group
        // also marks itself hidden.
        if ((this.currentGroup != null)
                && (this.currentGroup.account != null)
                && (!this.currentGroup.account.isOnline())) {
            removeFriendsOfGroup(this.currentGroup);
        }
        if (this.currentGroup == chatsGroup) {
            super.onLeave();
            this.visible = false;
        } else {
            super.onLeave();
        }
    }

    public String getTitle() {
        if (this.currentGroup == null) {
            return super.getTitle();
        }
        return this.currentGroup.getName();
    }

    private static void refreshChatItem(ChatSession session) {
        session.detachView();
        session.attachView();

        session.repaint();
    }

    /**
     * The lock is held only while reading one element, because deleteItem takes from the same
     * list. After a delete, i steps back, since later items shift down by one.
     */
    public void removeFriendsOfGroup(PacketWrapper group) {
        setUpdating(false);
        int i = -1;
        do {
            PacketField packetField;
            synchronized (this.items) {
                i++;
                if (i >= this.items.size()) {
                    break;
                }
                packetField = (PacketField) this.items.elementAt(i);
            }
            if (packetField.group == group) {
                deleteItem(packetField, false);
                i--;
            }
        } while (true);
        setUpdating(true);
    }

    /**
     * Sets flag 1 to 0 on every contact of the group and tells each open session it is offline.
     * Contacts remain in the list.
     */
    public void markGroupOffline(PacketWrapper group) {
        setUpdating(false);
        int i = -1;
        do {
            PacketField packetField;
            synchronized (this.items) {
                i++;
                if (i >= this.items.size()) {
                    break;
                }
                packetField = (PacketField) this.items.elementAt(i);
            }
            if (packetField.group == group) {
                packetField.setFlag((byte) 1, (byte) 0);
                ChatSession session = packetField.chatSession;
                if (session != null) {
                    session.setOnline(false);
                }
            }
        } while (true);
        setUpdating(true);
    }

    public void setCurrentGroup(PacketWrapper group, byte filter) {
        if (group != this.currentGroup) {
            // The scroll position resets only when the group actually changes.
            this.scrollPosition = 0;
        }
        setGroup(group);
        setFilter(filter);
    }

    private void setGroup(PacketWrapper group) {
        this.currentGroup = group;
        if (group == allChatsGroup) {
            setTitle(Strings.get("All Chats"), null);
            setIcon(null);
        } else if (group == chatsGroup) {
            setTitle(Strings.get("Chats"), null);
            setIcon(null);
        } else {
            // Ordinary groups must have an account, whose field 0 becomes the title.
            setTitle(group.account.getField((byte) 0), group.getIcon());
            setIcon(group.getIcon());
        }

        this.groupView.setGroup(group);
        updateTitle();
    }

    public void onFriendAdded(ChatPacket packet) {
        // Layout of params: 0 is the contact, 1 is the account, 2 is the message. If no group
        // matches the account, the packet is ignored.
        Vector entries = packet.params;
        PacketField item = (PacketField) entries.elementAt(0);
        PacketField account = (PacketField) entries.elementAt(1);
        String message = (String) entries.elementAt(2);

        PacketWrapper group = Client.getInstance().findGroup(new PacketWrapper(account));
        if (group == null) {
            return;
        }
        item.setGroup(group);

        PacketField other = (PacketField) findItem(item);
        // An existing list entry is reused, so its session and state survive.
        if (other == null) {
            other = item;
            addItem(other);
        }
        ChatSession session = other.chatSession;
        if (session == null) {
            session = new ChatSession(other);
            openFriend(other);
        }
        session.setLastMessage(message);
        rebuild();
    }

    public void onFriendsSynced(ChatPacket packet) {
        Vector entries = packet.params;
        // Element 0 is the account and the rest are contacts. An empty packet is ignored.
        if (entries.size() <= 0) {
            return;
        }

        PacketField account = (PacketField) entries.elementAt(0);
        PacketWrapper group = Client.getInstance().findGroup(new PacketWrapper(account));
        if (group == null) {
            return;
        }
        setUpdating(false);
        this.savedAccount = super.getAccountSelected();
        for (int i = 1; i < entries.size(); i++) {
            PacketField newItem = (PacketField) entries.elementAt(i);
            newItem.setGroup(group);

            PacketField item = (PacketField) findItem(newItem);
            if (item == null) {
                if ((group.showOffline)
                        || (newItem.isOnline())) {
                    addItem(newItem);
                }
            } else {
                ChatSession session = item.chatSession;
                // The online change has to be compared before copyFrom overwrites the old state.
                if ((session != null)
                        && (item.isOnline() != newItem.isOnline())) {
                    session.setOnline(newItem.isOnline());
                }
                if (session != null) {
                    session.refresh();
                }
                item.copyFrom(newItem);
                openFriend(item);
                // When offline contacts are hidden, contacts that went offline are removed unless
                // a chat with them is open.
                if ((!group.showOffline)
                        && (!item.isOnline())
                        && (session == null)) {
                    deleteItem(item, false);
                }
            }
        }
        setUpdating(true);
    }

    public void onOpen() {
        if (hasPendingMessages()) {
            // Opens the most recently added pending session, but never while a ChatView is
            // showing.
            ChatSession pendingItem = (ChatSession) this.pendingChatItems.elementAt(this.pendingChatItems.size() - 1);
            openItem(pendingItem.peer);
        }
    }

    public String getText() {
        return Strings.get("You have a new chat message.");
    }

    public Image getImage() {
        return Resources.getImage(Resources.CHAT_ALERT);
    }

    private synchronized boolean hasPendingMessages() {
        return (!this.pendingChatItems.isEmpty())
                && (!(display.current instanceof ChatView));
    }

    public synchronized void addPendingChatItem(ChatSession session) {
        if ((isBusy())
                || ((display.current instanceof ChatView))) {
            return;
        }
        // Removing before adding keeps each session in the list once and moves it to the end, so
        // lastElement is always the newest. Nothing is queued while busy or while a ChatView is
        // showing.
        this.pendingChatItems.removeElement(session);
        this.pendingChatItems.addElement(session);
        display.repaint();

        Notifier.getInstance().notifyNewChat(session);

        refreshList();

        if ((!isBusy())
                && (this.screenHandler != null)) {
            this.screenHandler.title = Resources.getImage(Resources.CHAT_ALERT);
            updateView();
        }
    }

    public synchronized boolean showLatestPendingItem() {
        if (this.pendingChatItems.isEmpty()) {
            return false;
        }
        ChatSession session = (ChatSession) this.pendingChatItems.lastElement();
        session.show();
        return true;
    }

    public synchronized void removePendingChatItem(ChatSession session) {
        this.pendingChatItems.removeElement(session);
        Notifier.getInstance().cancelNotification();
        refreshList();

        // The alert is withdrawn only once no pending chats remain.
        if (this.pendingChatItems.isEmpty()) {
            AlertList.getInstance().removeAlert(this);
        }
    }

    public void clearPendingChatItems() {
        this.pendingChatItems.removeAllElements();
        AlertList.getInstance().removeAlert(this);
    }

    public synchronized void addChatItem(ChatSession session) {
        this.chatItems.addElement(session);
        if (display.current instanceof ChatView) {
            display.repaint();
        }
        refreshList();
    }

    public synchronized void removeChatItem(ChatSession session) {
        this.chatItems.removeElement(session);
        if (display.current instanceof ChatView) {
            display.repaint();
        }
        refreshList();
    }

    public int indexOfChatItem(ChatSession session) {
        return this.chatItems.indexOf(session);
    }

    public int getChatItemCount() {
        return this.chatItems.size();
    }

    public boolean isChatsGroup() {
        return this.currentGroup == chatsGroup;
    }

    public void setScreenHandler(ScreenHandler screenHandler) {
        // Only the first handler is kept; later calls are ignored.
        if (this.screenHandler == null) {
            this.screenHandler = screenHandler;
            containerDisplay = screenHandler.display;
        }
    }

    public void onResume() {
        super.onResume();
        if (this.screenHandler != null) {
            containerDisplay = this.screenHandler.display;
            setCommandListener(this);
            this.visible = ((ListCanvas) this.screenHandler.display.content).visible;
            this.screenHandler.title = null;

            // Resuming inside a handler always switches to the Chats group.
            setGroup(chatsGroup);
        }
    }

    public int getHeight() {
        // The reported height includes the bar height from Layout.
        return super.getHeight() + Layout.getBarHeight();
    }

    public boolean supportsMenu() {
        return true;
    }
}
