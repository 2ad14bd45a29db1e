package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class PacketBuilder extends Packet {

    public Packet build(byte type, Vector params) {
        this.type = type;
        this.params = params;
        return this;
    }

    public Packet readFrom(InputStream is) throws IOException {
        DataInputStream in = new DataInputStream(is);
        type = in.readByte();
        params = new Vector();
        if (type == 1 || type == 28) {
            params.addElement(new Integer(in.readInt()));
            if (type == 1) {
                params.addElement(new Byte(in.readByte()));
            }
            params.addElement(StreamUtil.readBytes(in));
        } else if (type == 9 || type == 35) {
            params.addElement(new ChatEntry(StringUtil.fromBytes(StreamUtil.readBytes(in))));
        }
        return this;
    }

    public void writeTo(OutputStream os) throws IOException {
        DataOutputStream out = new DataOutputStream(os);
        out.writeByte(type);
        for (int i = 0; i < params.size(); i++) {
            Object p = params.elementAt(i);
            if (p instanceof Integer) {
                out.writeInt(((Integer) p).intValue());
            } else if (p instanceof Short) {
                out.writeShort(((Short) p).shortValue());
            } else if (p instanceof Byte) {
                out.writeByte(((Byte) p).byteValue());
            } else {
                StreamUtil.writeBytes(out, p instanceof String ? StringUtil.toBytes((String) p) : (byte[]) p);
            }
        }
    }
}
