// Stand-in for JSR-75 javax.microedition.pim.PIMException.
package javax.microedition.pim;

public class PIMException extends Exception {
    public PIMException() {
    }
}
