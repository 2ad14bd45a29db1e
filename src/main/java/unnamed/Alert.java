package unnamed;

import javax.microedition.lcdui.Image;

public interface Alert {

    String getText();

    Image getImage();

    void onOpen();
}
