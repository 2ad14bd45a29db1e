package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class PushNotice extends Packet {

    public Vector events = new Vector();

    public Packet readFrom(InputStream is) throws IOException {
        DataInputStream in = new DataInputStream(is);
        type = in.readByte();
        for (int n = in.readInt(); n > 0; n--) {
            PushEvent event = new PushEvent();
            event.sessionId = in.readUTF();
            event.text = in.readUTF();
            event.link = in.readUTF();
            event.payload = new byte[in.readInt()];
            in.readFully(event.payload);
            events.addElement(event);
        }
        return this;
    }
}
