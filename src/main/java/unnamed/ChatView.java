package unnamed;

import javax.microedition.lcdui.Image;

public interface ChatView {

    void setIcon(Object view, Image icon);

    void setAvatar(Object view, Image avatar);

    void appendText(Object view, String text);

    void addImage(Object view, Image image, byte[] raw, boolean scroll);

    void scrollTo(ScreenBase target, int direction);
}
