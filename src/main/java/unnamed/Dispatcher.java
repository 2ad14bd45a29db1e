package unnamed;

import Main.MORANGE;

import java.io.InputStream;
import java.util.Hashtable;

public class Dispatcher {

    private static Hashtable listeners = new Hashtable();

    public void register(int service, PacketListener listener) {
        listeners.put(new Integer(service), listener);
    }

    public void dispatch(Bundle bundle, Object callback) {
        InputStream in = bundle.payload.stream;
        try {
            deliver(in.read(), null, in, bundle.payload.target);
        } catch (Exception e) {
        }
    }

    public void deliver(int service, String sessionId, InputStream in, Object target) {
        PacketListener listener = (PacketListener) listeners.get(new Integer(service));
        if (listener == null) {
            return;
        }
        try {
            Packet packet = listener.readPacket(service, in);
            packet.target = target;
            listener.processPacket(sessionId, packet);
        } catch (Exception e) {
            MORANGE.log("deliver " + service + ": " + e);
        }
    }
}
