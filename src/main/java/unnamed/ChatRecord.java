/*
 * Holds one saved chat transcript as a list row. Its stored form is a header (title as UTF, then a
 * long timestamp) and a data block (an int count followed by that many UTF lines). ChatRecordList
 * loads lines on demand and clears them after use. Rows are matched by title, so each title gets
 * one record.
 */
package unnamed;

import Main.MORANGE;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ChatRecord extends ListItem implements Recordable {

    /**
     * Storage index; -1 means the record has not been stored yet, as for search probes and new
     * records.
     */
    public int recordIndex = -1;
    private int displayIndex = -1;

    public String title;
    public long timestamp;

    public Vector lines = new Vector();

    public ChatRecord(int index) {
        super(ChatRecordList.getInstance());
        recordIndex = index;
    }

    private void addLine(String line) {
        lines.addElement(line);
    }

    public final void clearLines() {
        lines.removeAllElements();
    }

    public final void setIndex(int index) {
        recordIndex = index;
    }

    public final int getIndex() {
        return recordIndex;
    }

    public final void setDisplayIndex(int index) {
        displayIndex = index;
    }

    /**
     * Falls back to the storage index until a display index has been set.
     */
    public final int getDisplayIndex() {
        if (displayIndex == -1) {
            return recordIndex;
        }
        return displayIndex;
    }

    /**
     * Each field is read only while bytes remain, so a header that holds just a title leaves
     * timestamp unchanged. Read errors are logged and keep whatever was read.
     */
    public final void setHeaderBytes(byte[] data) {
        if (data == null) {
            return;
        }

        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));

        try {
            if (dis.available() > 0){
                title = dis.readUTF();
            }
            if (dis.available() > 0){
                timestamp = dis.readLong();
            }
        } catch (Exception e) {
            MORANGE.log("ChatRecord.setHeaderBytes: " + e);
        }
    }

    /**
     * writeUTF rejects a null title with an exception, which is logged here, and the bytes written
     * so far are returned.
     */
    public final byte[] getHeaderBytes() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);

        try {
            dos.writeUTF(title);
            dos.writeLong(timestamp);

            dos.flush();
            dos.close();

        } catch (Exception e) {
            MORANGE.log("ChatRecord.getHeaderBytes: " + e);
        }
        return bos.toByteArray();
    }

    /**
     * Replaces the lines in memory. With a count of 2 followed by "a" and "b" the lines become [a,
     * b]. On truncated data the lines read before the error stay and the error is logged.
     */
    public final void setDataBytes(byte[] data) {
        if (data == null) {
            return;
        }
        clearLines();
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));

        try {
            if (dis.available() > 0) {
                int count = dis.readInt();
                for (; count > 0; --count) {
                    addLine(dis.readUTF());
                }
            }
        } catch (Exception e) {
            MORANGE.log("ChatRecord.setDataBytes: " + e);
        }
    }

    /**
     * Writes the same count-then-lines layout that setDataBytes reads.
     */
    public final byte[] getDataBytes() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);

        try {
            dos.writeInt(lines.size());

            for (int i = 0; i < lines.size(); ++i) {
                dos.writeUTF((String) lines.elementAt(i));
            }
            dos.flush();
            dos.close();

        } catch (Exception e) {
            MORANGE.log("ChatRecord.getDataBytes: " + e);
        }
        return bos.toByteArray();
    }

    public final int getDepth() {
        return 0;
    }

    public final Image getIcon() {
        return Resources.chatIcon;
    }

    /**
     * Only part 0 has text (the title); every other part is empty.
     */
    public final String getText(int part) {
        if (part == 0) {
            return title;
        } else {
            return "";
        }
    }

    public final String getTimeText() {
        return TimeFormat.format(timestamp);
    }

    public final byte getKind() {
        return 1;
    }

    /**
     * Matching is by title alone, which is what lets findRecord and saveChatLines look records up
     * with a probe object.
     */
    public final boolean isSameAs(ListItem other) {
        if (!(other instanceof ChatRecord)) {
            return false;
        }
        ChatRecord otherRecord = (ChatRecord) other;
        return StringUtil.equalsText(otherRecord.title, title, true);
    }
}
