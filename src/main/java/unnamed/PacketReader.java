package unnamed;

import java.io.InputStream;

public class PacketReader {

    public ChatView target;
    public InputStream stream;

    public PacketReader(ChatView target, InputStream stream) {
        this.target = target;
        this.stream = stream;
    }
}
