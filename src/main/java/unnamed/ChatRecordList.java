/*
 * Lists the saved chat transcripts and keeps each one to at most maxLines lines. appendLine
 * buffers lines in a chat session, and saveChatLines merges that buffer into the record named
 * after the peer, either inserting a new record or updating the stored one. openItem loads a
 * record's lines, shows them colour-coded on a new screen, then drops them from memory.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;

public final class ChatRecordList extends ListScreen {

    public static ChatRecordList instance;

    public static String saveLinesKey = "CHAT_SAVE_LINES";
    /**
     * Parsed once when the class loads, with a default of 300; a non-numeric setting makes class
     * loading fail.
     */
    public static int maxLines = Integer.parseInt(Settings.getString(saveLinesKey, "300"));

    private ChatRecordList() {
        super(Strings.get("Chat Records"), -1);
        instance = this;
        defaultCommand = null;
    }

    public static synchronized ChatRecordList getInstance() {
        if (instance == null) {
            new ChatRecordList();
        }
        return instance;
    }

    /**
     * Builds the row for a stored record index; its title and lines are filled in when the record
     * is loaded.
     */
    public final ListItem createItem(int recordIndex) {
        return new ChatRecord(recordIndex);
    }

    public final boolean handleCommand(Command c) {
        return false;
    }

    /**
     * Removes the stored record first and then the row.
     */
    public final void deleteItem(ListItem item, boolean byUser) {
        if (item != null && item instanceof ChatRecord) {
            ChatRecord record = (ChatRecord) item;
            deleteRecord(record);
            removeItem(record);
        }
    }

    /**
     * Searches with a throwaway record, relying on ChatRecord.isSameAs comparing titles.
     */
    public final ChatRecord findRecord(String title) {
        ChatRecord record = new ChatRecord(-1);
        record.title = title;
        return (ChatRecord) findItem(record);
    }

    public final void openItem(ListItem item) {
        if (!(item instanceof ChatRecord)) {
            return;
        }
        ChatRecord record = (ChatRecord) item;
        loadRecord(record);

        // The screen stays hidden while lines are added so it is not redrawn for each one, and is
        // shown at the end.
        ScreenBase screen = new ScreenBase(record.title, null, true);
        screen.setShown(false);

        Vector lines = record.lines;
        int lastColor = 0x000000;

        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            int color = lastColor;

            // Outgoing lines are blue, incoming lines black and lines starting with ". " green.
            // Any other line keeps the colour of the line before it, and black before any prefix
            // is seen.
            if (line.startsWith(Messages.PREFIX_OUTGOING)) {
                color = 0x3366FF;
                lastColor = color;
            } else if (line.startsWith(Messages.PREFIX_INCOMING)) {
                color = 0;
                lastColor = color;
            } else if (line.startsWith(". ")) {
                color = 0x008800;
                lastColor = color;
            }
            Messages.appendMessage(screen, "", line, color, null, null);
        }

        screen.setShown(true);
        // Lines are freed once copied to the screen, since the record is loaded again when opened
        // next time.
        record.clearLines();
        screen.show();
    }

    public final void onStart() {
    }

    /**
     * Keeps the buffer at no more than maxLines lines by dropping the oldest first; with maxLines
     * 300 and 300 buffered, one is removed before the new line is added.
     */
    public static void appendLine(ChatSession session, String line) {
        if (session == null) {
            return;
        }
        Vector lines = session.pendingLines;
        while (lines.size() > maxLines - 1) {
            lines.removeElementAt(0);
        }
        lines.addElement(line);
    }

    public final void saveChatLines(ChatSession session) {
        if (!ChatConfig.enabled || session == null) {
            return;
        }
        // Nothing is saved for an empty buffer or a hidden peer.
        if (session.pendingLines.isEmpty() || session.peer.isHidden()) {
            return;
        }

        Vector pending = session.pendingLines;
        ChatRecord temp = new ChatRecord(-1);
        temp.title = session.peer.getName((byte) 0);

        ChatRecord existing = (ChatRecord) findItem(temp);
        ChatRecord target = existing != null ? existing : temp;
        if (existing != null) {
            loadRecord(target);
        }

        Vector targetLines = target.lines;
        // Trims stored lines so stored plus pending fit maxLines; with maxLines 300, 280 stored
        // and 50 pending, the 30 oldest go, leaving 250, and the total becomes 300.
        while (targetLines.size() > maxLines - pending.size()) {
            targetLines.removeElementAt(0);
        }
        for (int i = 0; i < pending.size(); i++) {
            targetLines.addElement(pending.elementAt(i));
        }
        pending.removeAllElements();
        target.timestamp = System.currentTimeMillis();

        // A new record is inserted; an existing one is written back in place. In both cases its
        // lines are then freed.
        if (existing == null) {
            insertItem(target);
        } else {
            updateRecord(target, true);
        }
        target.clearLines();
    }
}
