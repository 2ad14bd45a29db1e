/*
 * Creates the file API once and caches it, and only if the device supports file connections;
 * otherwise it returns null. The implementation is created by class name, so its class is loaded
 * only when the platform class exists.
 */
package unnamed;

public final class FileApiFactory {

    private static FileApi fileApi;

    public static boolean isSupported() {
        // Only checks the platform property and loads no classes.
        return System.getProperty("microedition.io.file.FileConnection.version") != null;
    }


    public static FileApi getFileApi() {
        return loadFileApi(false);
    }

    /**
     * If loading fails the cache stays null, so later calls try again. Only explicit calls tell
     * the user the feature is unsupported; getFileApi fails silently.
     */
    public static synchronized FileApi loadFileApi(boolean explicit) {
        if (fileApi == null) {

            try {
                // Looked up first so that a missing platform class is caught here as a Throwable.
                Class.forName("javax.microedition.io.file.FileConnection");
                fileApi = (FileApi) Class.forName("unnamed.FileConnectionApi").newInstance();
            } catch (Throwable e) {
                fileApi = null;
                if (explicit) {
                    Display.instance.current.showMessage(Strings.get("Your device does not support this function."), 1);
                }
            }
        }
        return fileApi;
    }

}
