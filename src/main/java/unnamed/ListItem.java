package unnamed;

import javax.microedition.lcdui.Image;

public abstract class ListItem {

    public ListScreen owner;

    public ListItem(ListScreen owner) {
        this.owner = owner;
    }

    public Image getIcon() {
        return null;
    }

    public String getText(int part) {
        return null;
    }

    public String getTimeText() {
        return null;
    }

    public boolean isSameAs(ListItem other) {
        return other == this;
    }
}
