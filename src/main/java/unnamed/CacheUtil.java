package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class CacheUtil {

    public static void addKeys(String[] keys, Vector names, String prefix) {
        for (int i = 0; i < keys.length; i++) {
            String name = prefix + Integer.toHexString(keys[i].hashCode());
            if (!names.contains(name)) {
                names.addElement(name);
            }
        }
    }

    public static void trim(Vector names, int max) {
        while (names.size() > max) {
            FileStore.open((String) names.firstElement()).delete();
            names.removeElementAt(0);
        }
    }

    public static String keyFor(String key, Hashtable cache, String prefix) {
        String name = (String) cache.get(key);
        if (name == null) {
            name = prefix + Integer.toHexString(key.hashCode());
            cache.put(key, name);
        }
        return name;
    }
}
