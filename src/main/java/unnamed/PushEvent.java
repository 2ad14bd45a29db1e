package unnamed;

import javax.microedition.lcdui.Image;

public class PushEvent extends ListItem implements Alert {

    public String sessionId, text, link;
    public byte[] payload;

    public PushEvent() {
        super(PushManager.instance);
    }

    public String getText() {
        return text;
    }

    public String getText(int part) {
        return text;
    }

    public Image getImage() {
        return Resources.getImage(Resources.ICON_ALERT);
    }

    public Image getIcon() {
        return getImage();
    }

    public void onOpen() {
        PushManager.getInstance().openItem(this);
    }

    public boolean isSameAs(ListItem other) {
        return other instanceof PushEvent && StringUtil.same(((PushEvent) other).sessionId, sessionId);
    }
}
