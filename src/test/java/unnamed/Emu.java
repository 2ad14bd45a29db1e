/*
 * Base for the integration tests: before each test class it starts the in-memory server, points
 * the app at it through the SERVER property and a new temporary user.home, boots the MIDlet
 * headless and waits until the chat screen is shown and connected; press and until then drive
 * screens and wait on results.
 */
package unnamed;

import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.microemu.app.Headless;

import server.ImServer;

public abstract class Emu {

    @BeforeClass
    public static void boot() throws Exception {
        // Port 0 lets the system pick a free port, which start returns.
        System.setProperty("SERVER", "127.0.0.1:" + ImServer.start(0));
        System.setProperty("user.home", Files.createTempDirectory("morange").toString());
        Headless.main(new String[] {"--usesystemclassloader", "Main.MORANGE"});
        until(() -> ChatScreen.instance != null && ChatScreen.instance.isShown() && ChatScreen.instance.isConnected());
    }

    static ScreenBase current() {
        return (ScreenBase) Display.instance.current;
    }

    static void press(ScreenBase screen, String label) {
        // Commands folded into a MoreCommand are added too, so labels behind a more menu can be
        // pressed.
        Vector<Object> all = new Vector<>(screen.commands);
        for (Object c : screen.commands) {
            if (c instanceof MoreCommand) {
                all.addAll(((MoreCommand) c).commands);
            }
        }
        for (Object c : all) {
            if (((Command) c).getLabel().equals(label)) {
                // The action is called directly on the test thread, with a null displayable.
                screen.commandAction((Command) c, null);
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    static void until(Callable<Boolean> condition) throws Exception {
        // Checks first, then sleeps 50 ms between tries; once 100 sleeps, about five seconds, have
        // passed without success, it fails.
        for (int i = 0; !condition.call(); i++) {
            if (i == 100) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }
}
