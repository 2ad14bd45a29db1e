package unnamed;

public class PushSession {

    public ChatController controller;

    public PushSession(ChatController controller) {
        this.controller = controller;
    }
}
