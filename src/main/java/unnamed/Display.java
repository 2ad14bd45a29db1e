package unnamed;

import Main.MORANGE;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

public class Display {

    public static Display instance;
    public static int width;
    public Display current;
    public Object content;
    public boolean touch;
    public boolean stopRequested;

    public static int getTop() {
        return Resources.listFont.getHeight() + 2;
    }

    public static void setScreen(Displayable screen) {
        javax.microedition.lcdui.Display.getDisplay(MORANGE.instance)
                .setCurrent(screen == null ? (Displayable) instance.content : screen);
    }

    public void repaint() {
        ((Canvas) instance.content).repaint();
    }

    public void showMessage(String text, int kind) {
        ScreenBase box = new ScreenBase(Strings.get("Morange"), null, true);
        box.popup = true;
        box.addLine(text, 0);
        box.show();
    }
}
