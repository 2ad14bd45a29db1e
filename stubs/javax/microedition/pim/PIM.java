// Stand-in for JSR-75 javax.microedition.pim.PIM, keeping committed contacts in memory.
package javax.microedition.pim;

import java.util.Hashtable;
import java.util.Vector;

public abstract class PIM {
    public static final int CONTACT_LIST = 1, WRITE_ONLY = 2;
    public static final Vector committed = new Vector();

    public static PIM getInstance() {
        // Unlike JSR-75, each call gives a new PIM, and openPIMList ignores list type and mode.
        return new PIM() {
            public ContactList openPIMList(int type, int mode) throws PIMException {
                return new Book();
            }
        };
    }

    public abstract ContactList openPIMList(int type, int mode) throws PIMException;

    private static class Book implements ContactList {
        public Contact createContact() {
            return new Card();
        }

        public boolean isSupportedField(int field) {
            return field == Contact.FORMATTED_NAME || field == Contact.NAME
                || field == Contact.TEL || field == Contact.EMAIL;
        }

        public boolean isSupportedArrayElement(int field, int element) {
            return field == Contact.NAME && (element == Contact.NAME_FAMILY || element == Contact.NAME_GIVEN);
        }

        public int stringArraySize(int field) {
            return field == Contact.NAME ? 5 : 0;
        }

        public void close() throws PIMException {
        }
    }

    private static class Card implements Contact {
        private final Hashtable data = new Hashtable();

        public void addString(int field, int attributes, String value) {
            // A repeated field and attributes replaces the earlier value here; JSR-75 adds another
            // value.
            data.put(field + "/" + attributes, value);
        }

        public void addStringArray(int field, int attributes, String[] value) {
            data.put(field + "/" + attributes, value);
        }

        public void commit() throws PIMException {
            committed.addElement(data);
        }
    }
}
