/*
 * Runs in name order against one server state: alice logs in and sees only online bob, add friend
 * ignores an empty id, reports a duplicate and adds a new one, showing offline contacts brings in
 * dave, deleting carol tells the server, and logout marks bob's group offline.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import server.ImServer;

/**
 * Methods run by name, a_ to e_, because each builds on the login and contacts left by the one
 * before.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ContactListTest extends Emu {

    static ChatScreen chats = ChatScreen.instance;

    /**
     * The probe is given a group from findGroup but is never returned; only a row already in the
     * chat screen's items with a matching field 0 is.
     */
    static PacketField contact(String id) {
        PacketField probe = new PacketField();
        probe.setField((byte) 0, id);
        probe.setGroup(Client.getInstance().findGroup(new PacketWrapper(probe)));
        for (Object item : ChatScreen.instance.items) {
            if (id.equals(((PacketField) item).getField((byte) 0))) {
                return (PacketField) item;
            }
        }
        return null;
    }

    @Test
    public void a_loginListsTheServersContacts() throws Exception {
        ImServer.command("add alice bob");
        ImServer.command("add alice dave");
        // Only bob is forced online, so dave stays out of the list until offline contacts are
        // shown.
        ImServer.command("online bob");
        Client.getInstance().addFriendById("alice", null);
        press(ChatScreen.instance, "Login");
        until(() -> contact("bob") != null);
        // dave is on alice's server list but offline, so he is not shown yet.
        assertNull(contact("dave"));
    }

    @Test
    public void b_addFriendIgnoresEmptyRefusesDuplicateAndAddsNew() throws Exception {
        ChatScreen chats = ChatScreen.instance;
        int size = chats.items.size();
        chats.addFriendById("", null);
        assertEquals(size, chats.items.size());
        chats.addFriendById("bob", null);
        assertTrue(current().items.contains("This friend is already in your list."));
        // The duplicate notice opens its own screen, which goBack closes before the next add.
        current().goBack();
        chats.addFriendById("carol", null);
        assertTrue(contact("carol") != null);
        // The new friend appears in the list at once but reaches the server's list for alice
        // later.
        until(() -> ImServer.contacts.get("alice").contains("carol"));
    }

    @Test
    public void c_showOfflineAddsOfflineContacts() throws Exception {
        press(ChatScreen.instance, "Show offline contacts");
        // Confirms the prompt that the show-offline command opens.
        press(current(), "Yes");
        until(() -> contact("dave") != null);
    }

    @Test
    public void d_deleteTellsTheServer() throws Exception {
        ChatScreen.instance.deleteItem(contact("carol"), true);
        assertNull(contact("carol"));
        until(() -> !ImServer.contacts.get("alice").contains("carol"));
    }

    @Test
    public void e_logoutAfterConfirmMarksGroupOffline() throws Exception {
        press(ChatScreen.instance, "Logout");
        press(current(), "Yes");
        until(() -> Client.getInstance().findGroup(contact("bob").group).type == 0);
        assertFalse(contact("bob").isOnline());
    }
}
