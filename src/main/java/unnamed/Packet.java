package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public abstract class Packet {

    public byte type;
    public Vector params;
    public Object target;

    public abstract Packet readFrom(InputStream is) throws IOException;

    public void writeTo(OutputStream os) throws IOException {
    }
}
