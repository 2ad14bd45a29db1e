/*
 * Small helpers: byte blocks prefixed by a two-byte big-endian length, a point-in-rectangle test,
 * the shared session key and a packet target check.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {

    public static byte[] readBytes(InputStream is) throws IOException {
        DataInputStream in = new DataInputStream(is);
        // readUnsignedShort yields a length from 0 to 65535, matching the two bytes writeBytes
        // emits.
        byte[] data = new byte[in.readUnsignedShort()];
        in.readFully(data);
        return data;
    }

    public static void writeBytes(OutputStream os, byte[] data) throws IOException {
        // OutputStream.write keeps the low eight bits, so a 300-byte array writes 1 then 44, the
        // big-endian short that readBytes reads back.
        os.write(data.length >> 8);
        os.write(data.length);
        os.write(data);
    }

    public static boolean isInside(int px, int py, int x, int y, int w, int h) {
        // Right and bottom edges are exclusive: with x 10 and w 5, px 14 is inside and 15 is not.
        return px >= x && py >= y && px < x + w && py < y + h;
    }

    public static String getSessionKey() {
        return Sessions.getSession().key;
    }

    public static boolean matches(Packet packet, Display current) {
        // A null target matches any display; otherwise it must be the same object.
        return packet.target == null || packet.target == current;
    }
}
