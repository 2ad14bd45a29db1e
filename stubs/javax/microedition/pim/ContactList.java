// Stand-in for JSR-75 javax.microedition.pim.ContactList.
package javax.microedition.pim;

public interface ContactList {
    Contact createContact();

    boolean isSupportedField(int field);

    boolean isSupportedArrayElement(int field, int element);

    int stringArraySize(int field);

    void close() throws PIMException;
}
