package unnamed;

import java.util.Vector;

public class ChatSession {

    public Vector pendingLines = new Vector();
    public PacketField peer;
    public ChatWindow screen;

    public ChatSession(PacketField peer) {
        this.peer = peer;
        peer.chatSession = this;
        screen = new ChatWindow(peer.getName((byte) 0), this);
        screen.chatId = peer.getField((byte) 0);
        ChatScreen.getInstance().addChatItem(this);
    }

    public void start() {
        HistoryItem item = new HistoryItem(-1);
        item.address = screen.chatId;
        item.name = peer.getName((byte) 0);
        item.time = System.currentTimeMillis();
        HistoryList.getInstance().insertItem(item);
        PushManager.getInstance().sessions.put(screen.chatId, new PushSession(new ChatController(screen)));
    }

    public void show() {
        screen.show();
    }

    public void close() {
        ChatRecordList.getInstance().saveChatLines(this);
        ChatScreen.getInstance().removeChatItem(this);
        ChatScreen.getInstance().removePendingChatItem(this);
        PushManager.getInstance().sessions.remove(screen.chatId);
        peer.chatSession = null;
    }

    public void setOnline(boolean online) {
        addLine(". " + Strings.get(online ? "online" : "offline"), 0x008800);
    }

    public void setLastMessage(String message) {
        addLine(Messages.PREFIX_INCOMING + peer.getName((byte) 0) + ": " + message, 0);
        if (!screen.isShown()) {
            ChatScreen.getInstance().addPendingChatItem(this);
        }
    }

    void addLine(String line, int color) {
        screen.addLine(line, color);
        ChatRecordList.appendLine(this, line);
    }

    public void detachView() {
    }

    public void attachView() {
        screen.setTitle(peer.getName((byte) 0), null);
    }

    public void repaint() {
        screen.repaint();
    }

    public void refresh() {
        attachView();
        repaint();
    }
}
