package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class ListCanvas extends Canvas {

    public boolean visible;

    protected void paint(Graphics g) {
        Display.width = getWidth();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        ScreenBase screen = (ScreenBase) Display.instance.current;
        if (screen != null) {
            screen.paint(g);
        }
        AlertList.getInstance().paintAlert(g);
    }

    protected void keyPressed(int keyCode) {
        ScreenBase screen = (ScreenBase) Display.instance.current;
        if (!AlertList.getInstance().onKeyPressed(keyCode) && screen != null) {
            screen.onKeyPressed(keyCode);
        }
    }

    protected void pointerPressed(int x, int y) {
        ScreenBase screen = (ScreenBase) Display.instance.current;
        if (!AlertList.getInstance().pointerPressed(x, y) && screen != null) {
            screen.pointerPressed(x, y);
        }
    }

    protected void showNotify() {
        visible = true;
    }

    protected void hideNotify() {
        visible = false;
    }
}
