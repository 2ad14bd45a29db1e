package unnamed;

public interface EmailInterface {

    void send(String address, String name, Object subject, Object body, Object cc, Object attachment, boolean edit);
}
