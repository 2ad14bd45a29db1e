/*
 * Checks that the app starts on the chats group with Accounts and Add friend commands, and that
 * going back from a confirm leaves the canvas with exactly the command set that ScreenBase holds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

import Main.MORANGE;

public class StartTest extends Emu {

    @Test
    public void startsOnTheChatsViewWithItsCommands() throws Exception {
        assertTrue(ChatScreen.instance.isChatsGroup());
        press(ChatScreen.instance, "Accounts");
        press(ChatScreen.instance, "Add friend");
    }

    @Test
    public void goingBackLeavesOnlyThatScreensCommandsOnTheCanvas() throws Exception {
        ChatScreen.instance.showConfirm("?", 0, null);
        current().goBack();
        // getCommands is not public, so it is called by reflection.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        boolean[] applied = {false};
        // callSerially runs after display work already queued, so waiting for it means the command
        // change has been applied before the comparison.
        javax.microedition.lcdui.Display.getDisplay(MORANGE.instance).callSerially(() -> applied[0] = true);
        until(() -> applied[0]);
        // Compared as sets, so order and duplicates do not matter.
        assertEquals(new HashSet<>(ScreenBase.commands),
                new HashSet<>((Vector<?>) commands.invoke(Display.instance.content)));
    }
}
