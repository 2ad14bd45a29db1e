/*
 * Tests chats: after a frame on service 99, a message from bob still raises an alert that opens
 * bob's chat with the line and then clears the bar; and a closed chat is kept in the chat records
 * with only its last maxLines lines, reopens with them and can be deleted together with its stored
 * record.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import server.ImServer;

public class ChatTest extends Emu {

    @Test
    public void messageAfterAnUnknownFrameMakesChatPendingAndTheAlertOpensIt() throws Exception {
        ChatScreen.instance.show();
        Client.getInstance().addFriendById("ann", null);
        press(ChatScreen.instance, "Login");
        // Waits for the login reply to set the last group's type to 1 before sending anything.
        until(() -> ((PacketWrapper) Client.getInstance().groups.lastElement()).type == 1);
        // Service 99 comes before the message, so the client must get past a frame it has no use
        // for.
        ImServer.toAll(99, new ImServer.Out().b(1));
        ImServer.command("say bob ann hi");
        until(() -> AlertList.getInstance().items.size() == 1);
        assertTrue(AlertList.getInstance().onKeyPressed(35));
        assertEquals("bob", current().chatId);
        assertTrue(current().items.contains("<< bob: hi"));
        assertTrue(AlertList.getInstance().items.isEmpty());
    }

    @Test
    public void closedChatIsRecordedCappedAndDeletable() throws Exception {
        // With maxLines 2, the three lines below leave only "2" and "3".
        ChatRecordList.maxLines = 2;
        PacketField zed = new PacketField();
        zed.setField((byte) 0, "zed");
        ChatScreen.instance.openItem(zed);
        for (String text : new String[] {"1", "2", "3"}) {
            zed.chatSession.setLastMessage(text);
        }
        // Going back closes the chat, which puts it in the chat records.
        press(current(), "Back");
        ChatRecordList records = ChatRecordList.getInstance();
        ChatRecord record = records.findRecord("zed");
        records.openItem(record);
        assertEquals(Arrays.asList("<< zed: 2", "<< zed: 3"), current().items);
        records.deleteItem(record, true);
        assertNull(records.findRecord("zed"));
        // Deleting the row also empties the "Chat Records" store.
        assertEquals(0, RecordStore.openRecordStore("Chat Records", false).getNumRecords());
    }
}
