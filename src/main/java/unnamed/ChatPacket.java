/*
 * Reads and writes chat packets as a type byte followed by a body whose layout depends on the
 * type. Reading builds params from PacketField, PacketWrapper, Byte and String values; writing
 * takes params in the order listed for each type and serializes them.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public final class ChatPacket extends Packet {

    public final Packet readFrom(InputStream is) throws IOException {
        // At end of stream read() returns -1, which becomes type -1; no case matches it and params
        // stay empty.
        type = (byte) is.read();
        params = new Vector();

        switch (type) {
        case 4:
            params.addElement(new PacketField(is));
            params.addElement(new Byte((byte) is.read()));
            break;
        // Type 10 reads the same layout as type 4, but the field is wrapped in a PacketWrapper.
        case 10:
            params.addElement(new PacketWrapper(new PacketField(is)));
            params.addElement(new Byte((byte) is.read()));
            break;
        case 2:
        case 3:
        case 6:
        case 7:
            // These types hold a variable number of fields, read until the stream reports no bytes
            // available.
            while (is.available() > 0) {
                params.addElement(new PacketField(is));
            }
            break;
        case 1: {
            params.addElement(new PacketField(is));
            params.addElement(new PacketField(is));
            params.addElement(StringUtil.fromBytes(StreamUtil.readBytes(is)));
            break;
        }
        // The body of types 12 and 13 is skipped on read, so params stay empty, although writeTo
        // sends an account and a chat name for them.
        case 12:
        case 13: {
            is.skip(is.available());
            break;
        }
        }
        return this;
    }

    public final void writeTo(OutputStream os) throws IOException {
        os.write(type);
        switch (type) {
        // These types send only the account from the PacketWrapper at params[0].
        case 2:
        case 3:
        case 4:
        case 5:
        case 11:
            PacketWrapper w1 = (PacketWrapper) params.elementAt(0);
            w1.account.writeTo(os, null);
            break;
        case 6: {
            break;
        }
        case 1: {
            PacketField messageField = (PacketField) params.elementAt(0);
            messageField.writeTo(os, null);

            PacketField receiverField = (PacketField) params.elementAt(1);
            receiverField.writeTo(os, null);

            String payload = (String) params.elementAt(2);
            // Written with StreamUtil.writeBytes, which readFrom's StreamUtil.readBytes reads back
            // for type 1.
            StreamUtil.writeBytes(os, StringUtil.toBytes(payload));
            break;
        }
        case 12:
        case 13: {
            PacketWrapper wrapper = (PacketWrapper) params.elementAt(0);
            wrapper.account.writeTo(os, null);

            String chatName = (String) params.elementAt(1);
            StreamUtil.writeBytes(os, StringUtil.toBytes(chatName));
            break;
        }
        }
    }
}
