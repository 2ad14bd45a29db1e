package unnamed;

import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.microemu.app.Headless;

import server.ImServer;

public abstract class Emu {

    @BeforeClass
    public static void boot() throws Exception {
        System.setProperty("SERVER", "127.0.0.1:" + ImServer.start(0));
        System.setProperty("user.home", Files.createTempDirectory("morange").toString());
        Headless.main(new String[] {"--usesystemclassloader", "Main.MORANGE"});
        until(() -> ChatScreen.instance != null && ChatScreen.instance.isShown());
    }

    static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }
}
