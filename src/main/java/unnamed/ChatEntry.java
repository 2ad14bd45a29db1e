package unnamed;

import javax.microedition.lcdui.Image;

public class ChatEntry {

    public int id, state, record;
    public String title;
    public Image avatar;
    public Object view;

    public ChatEntry(String text) {
        String[] parts = StringUtil.split(text, ",");
        id = Integer.parseInt(parts[0]);
        state = Integer.parseInt(parts[1]);
        title = Util.itemAt(parts, 2);
    }

    public void merge(ChatEntry other) {
        title = other.title;
        state = other.state;
    }

    public String getTitle() {
        return title + " (" + Strings.get(state != 0 ? "online" : "offline") + ")";
    }
}
