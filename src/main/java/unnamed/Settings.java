/*
 * Looks a key up in ValueStore, then in system properties, then falls back to the default; put
 * writes only to ValueStore.
 */
package unnamed;

public class Settings {

    public static String getString(String key, String def) {
        String value = ValueStore.get(key);
        if (value == null) {
            value = System.getProperty(key);
        }
        return value == null ? def : value;
    }

    public static void put(String key, String value) {
        ValueStore.put(key, value);
    }
}
