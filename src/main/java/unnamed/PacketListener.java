package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface PacketListener {

    Packet readPacket(int service, InputStream is) throws IOException;

    void processPacket(String sessionId, Packet packet) throws IOException;
}
