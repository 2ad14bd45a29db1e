/*
 * Drives the test server with info, text, entry and avatar commands and polls until the chat
 * manager's entries show the result: an entry appears holding its text, a state change from 0 to 1
 * raises an alert that opens the entry's view, and a served avatar is set on the entry.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

import server.ImServer;

public class ChatServiceTest extends Emu {

    static ChatEntry entry(int id) {
        return ChatManager.getInstance().findEntry(id);
    }

    @Test
    public void entryInfoThenTextFillsItsConversation() throws Exception {
        ImServer.command("info 7 Eve");
        ImServer.command("text 7 hello");
        // until polls every 50 ms for about five seconds, since server frames are handled on
        // another thread.
        until(() -> entry(7) != null && entry(7).view != null && ((ScreenBase) entry(7).view).items.contains("hello"));
    }

    @Test
    public void newOnlineStateAlerts() throws Exception {
        ImServer.command("info 8 Max");
        ImServer.command("entry 8 0 Max");
        until(() -> entry(8) != null && entry(8).state == 0);
        ImServer.command("entry 8 1 Max");
        // onKeyPressed(35) returns true only once an alert is in the bar, so this also waits for
        // the alert.
        until(() -> AlertList.getInstance().onKeyPressed(35));
        assertSame(entry(8).view, current());
    }

    @Test
    public void avatarReplySetsAndStoresTheEntrysAvatar() throws Exception {
        File png = File.createTempFile("avatar", ".png");
        // Writes a 4 by 4 transparent PNG to a temporary file, whose path the server reads for id
        // 5.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", png);
        ImServer.command("avatar 5 " + png);
        ImServer.command("info 5 Ava");
        // Waits for both the avatar and a positive record number on the entry.
        until(() -> entry(5) != null && entry(5).avatar != null && entry(5).record > 0);
    }
}
