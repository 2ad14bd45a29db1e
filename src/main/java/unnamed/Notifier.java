package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Ticker;

public class Notifier {

    private static Notifier instance = new Notifier();

    public static Notifier getInstance() {
        return instance;
    }

    public void showAlert(String title, String text, Alert source) {
        ((Canvas) Display.instance.content).setTicker(new Ticker(title + " " + text));
        AlertList.getInstance().addAlert(source, true);
    }

    public void notifyNewChat(ChatSession session) {
        showAlert(ChatScreen.instance.getText(), session.peer.getName((byte) 0), ChatScreen.instance);
    }

    public void cancelNotification() {
        ((Canvas) Display.instance.content).setTicker(null);
    }
}
