package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Resources {

    public static final int ICON_ALERT = 0, CHAT_ALERT = 1, ONLINE = 2, OFFLINE = 3;
    public static final int[] FONT_SIZES = {Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE};
    private static final int[] COLORS = {0xFF8800, 0x3366FF, 0x22BB22, 0x999999};
    private static Image[] images = new Image[COLORS.length];

    public static Font listFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
            FONT_SIZES[Integer.parseInt(Settings.getString("$:FONT_SIZE", "1"))]);
    public static int topOffset = listFont.getHeight();
    public static Image background = tile(1, topOffset, 0x335599);
    public static Image chatIcon = getImage(CHAT_ALERT);

    public static Image getImage(int id) {
        if (images[id] == null) {
            images[id] = tile(12, 12, COLORS[id]);
        }
        return images[id];
    }

    private static Image tile(int w, int h, int color) {
        Image image = Image.createImage(w, h);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        return image;
    }
}
