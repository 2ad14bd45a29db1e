package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ChatWindow extends ScreenBase implements ChatView {

    private ChatSession session;
    private Image avatar;

    public ChatWindow(String title, ChatSession session) {
        super(title, null, true);
        this.session = session;
    }

    public void setIcon(Object view, Image icon) {
        ((ScreenBase) view).setIcon(icon);
    }

    public void setAvatar(Object view, Image avatar) {
        ((ChatWindow) view).avatar = avatar;
    }

    public void appendText(Object view, String text) {
        ((ScreenBase) view).addLine(text, 0);
    }

    public void addImage(Object view, Image image, byte[] raw, boolean scroll) {
        ((ScreenBase) view).addLine(image, 0);
    }

    public void scrollTo(ScreenBase target, int direction) {
        ScreenBase back = previous;
        target.show();
        target.previous = back;
    }

    public void onResume() {
        super.onResume();
        PushManager.getInstance().syncEvent(chatId);
        if (session != null) {
            ChatScreen.getInstance().removePendingChatItem(session);
        }
    }

    void ownCommand(Command command) {
        if (command == backCommand && session != null) {
            session.close();
        }
        super.ownCommand(command);
    }

    public boolean onKeyPressed(int keyCode) {
        int action = ((Canvas) instance.content).getGameAction(keyCode);
        if (session != null && (action == Canvas.LEFT || action == Canvas.RIGHT)) {
            int direction = action == Canvas.LEFT ? -1 : 1;
            ChatScreen chats = ChatScreen.getInstance();
            chats.scrollToItem(chats.indexOfChatItem(session) + direction, this, direction);
            return true;
        }
        return super.onKeyPressed(keyCode);
    }

    public void paint(Graphics g) {
        super.paint(g);
        if (avatar != null) {
            g.drawImage(avatar, width - 2, 0, Graphics.TOP | Graphics.RIGHT);
        }
    }
}
