package unnamed;

import javax.microedition.rms.RecordStore;

public class FileStore {

    private String name;

    public static FileStore open(String name) {
        FileStore store = new FileStore();
        store.name = name;
        return store;
    }

    public static void write(String name, byte[] data) {
        open(name).delete();
        try {
            RecordStore rs = RecordStore.openRecordStore(name, true);
            rs.addRecord(data, 0, data.length);
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public static byte[] read(String name) {
        try {
            RecordStore rs = RecordStore.openRecordStore(name, false);
            byte[] data = rs.getRecord(1);
            rs.closeRecordStore();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    public void delete() {
        try {
            RecordStore.deleteRecordStore(name);
        } catch (Exception e) {
        }
    }
}
