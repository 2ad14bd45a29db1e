package unnamed;

import Main.MORANGE;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public class Network implements Transport, Runnable {

    public Dispatcher dispatcher = new Dispatcher();
    public DataListener listener = new NoOpListener();
    public boolean connected;
    private Hashtable requests = new Hashtable();
    private DataInputStream in;
    private DataOutputStream out;

    public boolean connect() {
        try {
            StreamConnection c = (StreamConnection) Connector.open("socket://" + Settings.getString("SERVER", "127.0.0.1:5070"));
            in = c.openDataInputStream();
            out = c.openDataOutputStream();
            connected = true;
            new Thread(this).start();
        } catch (Exception e) {
            MORANGE.log("connect: " + e);
        }
        return connected;
    }

    public void send(String sessionId, int service, int requestId, Packet packet, Object state) {
        if (sessionId != null && state != null) {
            requests.put(sessionId, state);
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            packet.writeTo(bos);
            synchronized (this) {
                out.writeInt(service);
                out.writeUTF(StringUtil.normalize(sessionId));
                out.writeInt(requestId);
                out.writeInt(bos.size());
                out.write(bos.toByteArray());
                out.flush();
            }
        } catch (Exception e) {
            MORANGE.log("send: " + e);
        }
    }

    public Object findRequest(String sessionId) {
        return sessionId == null ? null : requests.remove(sessionId);
    }

    public void run() {
        try {
            while (true) {
                int service = in.readInt();
                String sessionId = in.readUTF();
                in.readInt();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                listener.onData(this, data);
                dispatcher.deliver(service, sessionId.length() == 0 ? null : sessionId,
                        new ByteArrayInputStream(data), null);
            }
        } catch (Exception e) {
            connected = false;
            listener.onEvent();
        }
    }
}
