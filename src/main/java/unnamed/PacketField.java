package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.lcdui.Image;

public class PacketField extends ListItem {

    private String[] fields = new String[4];
    private byte[] flags = new byte[2];
    public ChatSession chatSession;
    public PacketWrapper group;

    public PacketField() {
        super(ChatScreen.instance);
    }

    public PacketField(InputStream is) throws IOException {
        this();
        for (int i = 0; i < fields.length; i++) {
            fields[i] = StringUtil.fromBytes(StreamUtil.readBytes(is));
        }
        new DataInputStream(is).readFully(flags);
    }

    public void writeTo(OutputStream os, Object extra) throws IOException {
        for (int i = 0; i < fields.length; i++) {
            StreamUtil.writeBytes(os, StringUtil.toBytes(fields[i]));
        }
        os.write(flags);
    }

    public String getField(byte index) {
        return fields[index];
    }

    public void setField(byte index, String value) {
        fields[index] = value;
    }

    public void setGroup(PacketWrapper group) {
        this.group = group;
    }

    public boolean isOnline() {
        return flags[1] != 0;
    }

    public boolean isHidden() {
        return flags[0] != 0;
    }

    public void setFlag(byte flag, byte value) {
        flags[flag] = value;
    }

    public void copyFrom(PacketField other) {
        fields = other.fields;
        flags = other.flags;
    }

    public String getName(byte mode) {
        return StringUtil.isEmpty(fields[3]) ? fields[0] : fields[3];
    }

    public String getText(int part) {
        return ChatScreen.instance.showIds ? getName((byte) 0) : fields[0];
    }

    public Image getIcon() {
        return Resources.getImage(chatSession != null ? Resources.CHAT_ALERT
                : isOnline() ? Resources.ONLINE : Resources.OFFLINE);
    }

    public boolean isSameAs(ListItem other) {
        return other instanceof PacketField && ((PacketField) other).group == group
                && StringUtil.same(((PacketField) other).fields[0], fields[0]);
    }
}
