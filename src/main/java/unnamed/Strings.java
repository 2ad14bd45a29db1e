/*
 * get returns its argument unchanged; labels and command names pass through it.
 */
package unnamed;

public class Strings {

    public static String get(String text) {
        return text;
    }
}
