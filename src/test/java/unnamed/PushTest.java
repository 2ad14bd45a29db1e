/*
 * Tests push handling: a push for a session the manager knows is listed and alerted, and opening
 * it shows that session's chat window and empties both lists; a push for an unknown session is
 * reported back to the server; only the OpenPushList link shows the push list.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.ImServer;

public class PushTest extends Emu {

    @Test
    public void pushForAKnownSessionIsListedAlertedAndOpensInItsController() throws Exception {
        PushManager pushes = PushManager.getInstance();
        ChatWindow window = new ChatWindow("w", null);
        // Registers s1 directly so the server's push can be matched to this window.
        pushes.sessions.put("s1", new PushSession(new ChatController(window)));
        // Arguments are session, address, then text; the server writes them as session, text,
        // address.
        ImServer.command("push s1 http://x hello");
        until(() -> pushes.items.size() == 1 && AlertList.getInstance().items.size() == 1);
        pushes.openItem((PushEvent) pushes.items.firstElement());
        assertSame(window, current());
        assertTrue(pushes.items.isEmpty() && AlertList.getInstance().items.isEmpty());
    }

    @Test
    public void pushForAnUnknownSessionIsReported() throws Exception {
        ImServer.command("push nobody x hi");
        // The server records the id when the client reports it as unknown.
        until(() -> ImServer.pushSessions.contains("nobody"));
    }

    @Test
    public void onlyTheOpenListLinkShowsTheList() {
        PushManager pushes = PushManager.getInstance();
        assertFalse(pushes.handleLink("_pushport:Other"));
        assertTrue(pushes.handleLink("_pushport:OpenPushList"));
        assertSame(pushes, current());
    }
}
