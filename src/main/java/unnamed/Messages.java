package unnamed;

public class Messages {

    public static final String PREFIX_OUTGOING = ">> ", PREFIX_INCOMING = "<< ";

    public static void appendMessage(ScreenBase screen, String sender, String text, int color, Object icon, Object data) {
        screen.addLine(sender + text, color);
    }
}
