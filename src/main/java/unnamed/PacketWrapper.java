package unnamed;

import javax.microedition.lcdui.Image;

public class PacketWrapper {

    public PacketField account;
    public boolean showOffline;
    public int type;

    public PacketWrapper(int type) {
        this.type = type;
    }

    public PacketWrapper(PacketField account) {
        this.account = account;
    }

    public Image getIcon() {
        return Resources.getImage(type > 0 ? Resources.ONLINE : Resources.OFFLINE);
    }

    public String getName() {
        return account == null ? null : account.getField((byte) 0);
    }
}
