package unnamed;

public interface ChatListener {

    void onDisconnect();

    void onUpdate();

    void onMessage(String message);

    void onClose();
}
