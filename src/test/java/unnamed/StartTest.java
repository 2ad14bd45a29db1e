package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends Emu {

    @Test
    public void startsOnTheContactListWithItsCommands() throws Exception {
        until(() -> ChatScreen.instance.isConnected());
        assertTrue(ChatScreen.instance.isShown());
        assertTrue(ChatScreen.instance.isChatsGroup());
    }
}
