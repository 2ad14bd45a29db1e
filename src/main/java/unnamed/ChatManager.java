package unnamed;

import Main.MORANGE;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class ChatManager {

    private static ChatManager instance = new ChatManager();
    private Hashtable entries = new Hashtable();
    public Image avatar;

    public static void init() {
        try {
            RecordStore rs = RecordStore.openRecordStore("entries", true);
            for (RecordEnumeration e = rs.enumerateRecords(null, null, false); e.hasNextElement();) {
                int record = e.nextRecordId();
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(record)));
                ChatEntry entry = new ChatEntry(in.readUTF());
                entry.record = record;
                if (in.available() > 0) {
                    int w = in.readInt();
                    int[] rgb = new int[in.available() / 4];
                    for (int i = 0; i < rgb.length; i++) {
                        rgb[i] = in.readInt();
                    }
                    entry.avatar = Image.createRGBImage(rgb, w, rgb.length / w, true);
                }
                instance.addEntry(entry);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            MORANGE.log("ChatManager.init: " + e);
        }
    }

    public static ChatManager getInstance() {
        return instance;
    }

    public ChatEntry findEntry(int id) {
        return (ChatEntry) entries.get(new Integer(id));
    }

    public void addEntry(ChatEntry entry) {
        entries.put(new Integer(entry.id), entry);
    }

    public static void refreshEntry(ChatEntry entry) {
        Vector params = new Vector();
        params.addElement(new Integer(entry.id));
        params.addElement(new Short((short) 32));
        params.addElement(new Short((short) 0));
        ChatMessageHandler.sendMessage((byte) 28, params, "avatar:" + entry.id, 0, entry);
    }

    public void loadEntry(ChatEntry entry, boolean scroll, boolean focus) {
        ChatWindow window = new ChatWindow(entry.title, null);
        entry.view = window;
        window.show();
    }

    public static void saveEntry(ChatEntry entry) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bos);
            out.writeUTF(entry.id + "," + entry.state + "," + entry.title);
            if (entry.avatar != null) {
                int w = entry.avatar.getWidth();
                int[] rgb = new int[w * entry.avatar.getHeight()];
                entry.avatar.getRGB(rgb, 0, w, 0, 0, w, entry.avatar.getHeight());
                out.writeInt(w);
                for (int i = 0; i < rgb.length; i++) {
                    out.writeInt(rgb[i]);
                }
            }
            byte[] data = bos.toByteArray();
            RecordStore rs = RecordStore.openRecordStore("entries", true);
            if (entry.record > 0) {
                rs.setRecord(entry.record, data, 0, data.length);
            } else {
                entry.record = rs.addRecord(data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            MORANGE.log("ChatManager.saveEntry: " + e);
        }
    }

    public void setAvatar(Image avatar) {
        this.avatar = avatar;
    }
}
