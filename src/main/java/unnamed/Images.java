package unnamed;

import javax.microedition.lcdui.Image;

public class Images {

    public static Image createImage(byte[] data, int offset, int length) {
        return Image.createImage(data, offset, length);
    }

    public static Image loadImage(byte[] data) {
        try {
            return createImage(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }
}
