// Stand-in for JSR-75 javax.microedition.pim.Contact.
package javax.microedition.pim;

public interface Contact {
    int EMAIL = 103, FORMATTED_NAME = 105, NAME = 106, TEL = 115;
    int ATTR_NONE = 0, ATTR_HOME = 8, ATTR_MOBILE = 16, ATTR_WORK = 512;
    int NAME_FAMILY = 0, NAME_GIVEN = 1;

    void addString(int field, int attributes, String value);

    void addStringArray(int field, int attributes, String[] value);

    void commit() throws PIMException;
}
