package unnamed;

public class ChatConfig {

    public static boolean enabled = true;
}
