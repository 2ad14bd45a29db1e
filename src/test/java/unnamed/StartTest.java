package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends Emu {

    @Test
    public void startsOnTheChatsViewWithItsCommands() throws Exception {
        assertTrue(ChatScreen.instance.isChatsGroup());
        press(ChatScreen.instance, "Accounts");
        press(ChatScreen.instance, "Add friend");
    }
}
