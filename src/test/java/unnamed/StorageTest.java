/*
 * Tests storage: exporting contacts commits each to PIM and stops early when a stop is requested,
 * ValueStore puts, gets and removes values and its stored map keeps only 200 entries, and the file
 * API factory returns the FileConnection version.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.pim.PIM;

import org.junit.Test;

public class StorageTest extends Emu {

    static ContactData contact(String name) {
        ContactData c = new ContactData();
        // As the checks below show, field 1 is stored as the email, field 2 "Bo Lee" as family
        // "Lee" and given "Bo", and field 3 as the mobile number.
        c.fields = new String[] {null, name + "@x", name + " Lee", "1", "2", "3"};
        return c;
    }

    @Test
    public void exportWritesContactsAndStopsWhenCancelled() {
        Vector<ContactData> contacts = new Vector<>();
        contacts.add(contact("Ann"));
        contacts.add(contact("Bo"));
        assertEquals(0, new ContactExporter().getResultCode(contacts));
        // Keys are field and attributes joined by "/", so 115/16 is TEL with ATTR_MOBILE.
        Hashtable<?, ?> bo = (Hashtable<?, ?>) PIM.committed.lastElement();
        assertEquals("Bo@x", bo.get("103/0"));
        assertEquals("1", bo.get("115/16"));
        assertArrayEquals(new String[] {"Lee", "Bo", null, null, null}, (String[]) bo.get("106/0"));
        Display.instance.current.stopRequested = true;
        // PIM.committed reaches 3 in total, so the stopped run committed one contact before
        // returning 4.
        assertEquals(4, new ContactExporter().getResultCode(contacts));
        // Cleared so later tests on the same screen are not stopped.
        Display.instance.current.stopRequested = false;
        assertEquals(3, PIM.committed.size());
    }

    @Test
    public void valuesAreStoredRemovedAndTheMemoryStoreKeeps200() {
        ValueStore.put("colour", "blue");
        assertEquals("blue", ValueStore.get("colour"));
        ValueStore.remove("colour");
        assertNull(ValueStore.get("colour"));
        for (int i = 0; i < 202; i++) {
            ValueStore.putStored("k" + i, "v" + i);
        }
        // After 202 puts k0 reads as empty while k201 is kept, so the oldest entries go once 200
        // is passed.
        assertEquals("", ValueStore.getStored("k0"));
        assertEquals("v201", ValueStore.getStored("k201"));
    }

    @Test
    public void fileApiLoadsWhenFileConnectionIsThere() {
        assertTrue(FileApiFactory.getFileApi() instanceof FileConnectionApi);
    }
}
