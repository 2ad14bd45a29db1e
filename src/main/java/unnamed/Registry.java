package unnamed;

import java.util.Hashtable;

public class Registry {

    private static Hashtable modules = new Hashtable();

    public static Object get(String name) {
        return modules.get(name);
    }

    public static void put(String name, Object module) {
        modules.put(name, module);
    }
}
