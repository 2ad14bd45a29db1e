package unnamed;

public class ChatController {

    public ChatView activeChat;
    public ChatSession overlay;

    public ChatController(ChatView activeChat) {
        this.activeChat = activeChat;
    }

    public void open(Object source, String link, int mode, Object data) {
        ((ScreenBase) activeChat).show();
        ScreenBase.openLink(link);
    }
}
