/*
 * Keeps one shared session in a static field; reset swaps in a fresh one, whose key stays null
 * until sync sets it.
 */
package unnamed;

public class Sessions {

    private static Sessions session = new Sessions();
    public String key;

    public static void reset() {
        session = new Sessions();
    }

    public static Sessions getSession() {
        return session;
    }

    public void sync() {
        if (key == null) {
            key = "s" + System.currentTimeMillis();
        }
    }
}
