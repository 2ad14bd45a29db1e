package unnamed;

import javax.microedition.lcdui.Image;

public class ChatAlert implements Alert {

    private ChatEntry entry;

    public ChatAlert(ChatEntry entry) {
        this.entry = entry;
    }

    public String getText() {
        return entry.getTitle();
    }

    public Image getImage() {
        return entry.avatar;
    }

    public void onOpen() {
        if (entry.view == null) {
            ChatManager.getInstance().loadEntry(entry, false, false);
        } else {
            ((ScreenBase) entry.view).show();
        }
    }
}
