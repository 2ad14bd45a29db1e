/*
 * Tests the history list: opening a chat puts kim at the top, 200 more inserts push kim out so the
 * list stays at 200, and a row opens its chat and can be deleted, leaving 199 records in the
 * "History" store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class HistoryTest extends Emu {

    @Test
    public void openingChatsAddsRowsKeeps200AndRowsOpenAndDelete() throws Exception {
        HistoryList history = HistoryList.getInstance();
        PacketField kim = new PacketField();
        kim.setField((byte) 0, "kim");
        ChatScreen.instance.openItem(kim);
        // The newest row is first.
        HistoryItem first = (HistoryItem) history.items.firstElement();
        assertEquals("kim", first.address);
        for (int i = 0; i < 200; i++) {
            HistoryItem item = new HistoryItem(-1);
            item.address = item.name = "a" + i;
            history.insertItem(item);
        }
        assertEquals(200, history.items.size());
        assertFalse(history.items.contains(first));
        // The last one inserted, a199, is now first.
        HistoryItem last = (HistoryItem) history.items.firstElement();
        history.openItem(last);
        assertEquals("a199", current().chatId);
        history.deleteItem(last, true);
        assertFalse(history.items.contains(last));
        // 199 records remain after the delete, matching the list.
        assertEquals(199, RecordStore.openRecordStore("History", false).getNumRecords());
    }
}
