package unnamed;

public interface ItemListener {

    void addFriendById(String text, Object data);
}
