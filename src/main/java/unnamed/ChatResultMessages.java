/*
 * Defines a byte result code computed from a vector of entries, plus four fixed message texts.
 */
package unnamed;

import java.util.Vector;

public abstract interface ChatResultMessages {

    /**
     * Each text comes from Strings.get once, when the interface is initialized.
     */
    public static final String[] messages = {
            Strings.get("Writing finished."),
            Strings.get("Morange has no permission to access local phone book."),
            Strings.get("Memory not enough."),
            Strings.get("Cancelled by user.")
    };

    public abstract byte getResultCode(Vector entries);
}
