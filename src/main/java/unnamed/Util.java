/*
 * itemAt gives the item at index, or null when items is null or index is past the end.
 */
package unnamed;

public class Util {

    public static String itemAt(String[] items, int index) {
        return items != null && index < items.length ? items[index] : null;
    }
}
