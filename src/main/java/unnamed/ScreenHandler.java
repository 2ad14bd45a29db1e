package unnamed;

import javax.microedition.lcdui.Image;

public class ScreenHandler implements LinkHandler {

    public Image title;
    public Display display = Display.instance;
    private ChatScreen screen;

    public static void register(String name, ChatScreen screen) {
        ScreenHandler handler = new ScreenHandler();
        handler.screen = screen;
        ScreenBase.registerLinkHandler(name, handler);
    }

    public boolean handleLink(String link) {
        screen.setScreenHandler(this);
        screen.show();
        return true;
    }
}
