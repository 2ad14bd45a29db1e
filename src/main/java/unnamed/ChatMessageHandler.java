/*
 * Handles chat traffic on network channel 14: it registers itself with the dispatcher, decodes
 * incoming packets and sends requests on the same channel. processPacket looks up the request
 * state by session id and branches on the packet type. Type 1 carries chat messages that create or
 * update ChatEntry objects and their views. Types 9 and 35 update an entry's state and may raise
 * an online alert, and type 28 returns an avatar image. The handler keeps the user's own avatar,
 * which requestAvatar asks for only while it is still missing.
 */
package unnamed;

import Main.MORANGE;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ChatMessageHandler implements ChatListener, PacketListener {

    public static ChatMessageHandler instance;
    public Image avatar = null;

    /**
     * Chat storage and sessions are reset before the handler registers for channel 14, so they are
     * ready before its first packet arrives.
     */
    private ChatMessageHandler() {
        instance = this;
        ChatManager.init();
        Sessions.reset();
        MORANGE.instance.network.dispatcher.register(14, this);
    }

    public static synchronized ChatMessageHandler getInstance() {
        if (instance == null) {
            new ChatMessageHandler();
        }
        return instance;
    }

    /**
     * The request goes out with a null state, which is how processPacket's type-28 case tells the
     * user's own avatar from a contact's.
     */
    public final void requestAvatar() {
        Sessions.getSession().sync();
        if (avatar == null) {
            Vector params = new Vector();
            params.addElement(new Integer(0));
            params.addElement(new Short((short) 32));
            params.addElement(new Short((short) 0));
            sendMessage((byte) 28, params, StreamUtil.getSessionKey(), 0, null);
        }
    }

    public final void onDisconnect() {
    }

    public final void onUpdate() {
    }

    public final void onMessage(String message) {
    }

    public final void onClose() {
    }

    /**
     * Wraps the built packet bytes and sends them on channel 14; state is kept with the request
     * and returned later by findRequest.
     */
    public static void sendMessage(byte type, Vector params, String sessionId, int requestId, Object state) {
        MORANGE.instance.network.send(sessionId, 14, requestId, new PacketBuilder().build(type, params), state);
    }

    /**
     * The packet type is not used here; PacketBuilder reads the type from the stream.
     */
    public final Packet readPacket(int type, InputStream is) throws IOException {
        return new PacketBuilder().readFrom(is);
    }

    /**
     * Expects params as (entry id Integer, method Byte, payload bytes). Method 3 carries entry
     * details as text and may create the entry. Methods 0 (text) and 2 (image) need a known entry
     * and a registered ChatInterface, and any other method is ignored.
     */
    private void handleChatMessage(Vector params) {
        if (params.isEmpty()) {
            return;
        }

        ChatEntry entry = ChatManager.getInstance().findEntry(((Integer) params.elementAt(0)).intValue());
        byte method = ((Byte) params.elementAt(1)).byteValue();
        byte[] payload = (byte[]) params.elementAt(2);

        if (method == 3) {
            ChatEntry incoming = new ChatEntry(StringUtil.fromBytes(payload));
            // Incoming details mark the entry as state 1 before being added or merged into an
            // existing entry.
            incoming.state = 1;
            if (entry == null) {
                entry = incoming;
                ChatManager.getInstance().addEntry(entry);
            } else {
                entry.merge(incoming);
            }
            // An entry without an avatar is refreshed, which presumably fetches it.
            if (entry.avatar == null) {
                ChatManager.refreshEntry(entry);
            }
            return;
        }

        if (entry == null) {
            return;
        }
        ChatView ui = (ChatView) Registry.get("ChatInterface");
        if (ui == null) {
            return;
        }
        // Opens the view the first time a message arrives. The icon and the user's avatar are
        // applied only to a view created here, not to one that already existed.
        if (entry.view == null) {
            ChatManager.getInstance().loadEntry(entry, false, false);
            if (entry.view != null) {
                if (entry.avatar != null) {
                    ui.setIcon(entry.view, entry.avatar);
                }
                if (avatar != null) {
                    ui.setAvatar(entry.view, avatar);
                }
            }
        }
        if (entry.view == null) {
            return;
        }
        if (method == 0) {
            ui.appendText(entry.view, StringUtil.fromBytes(payload));
        } else if (method == 2) {
            Image image = Images.createImage(payload, 0, payload.length);
            ui.addImage(entry.view, image, payload, true);
        }
    }

    /**
     * Packets that StreamUtil.matches rejects against the current screen are dropped. Any failure,
     * such as an unexpected parameter type, is logged instead of thrown, so one bad packet does
     * not stop the handler.
     */
    public final void processPacket(String sessionId, Packet packet) {
        if (!StreamUtil.matches(packet, Display.instance.current)) {
            return;
        }
        try {
            Object state = MORANGE.instance.network.findRequest(sessionId);
            Vector params = packet.params;
            switch (packet.type) {
            case 1: {
                handleChatMessage(params);
                break;
            }
            case 9:
            case 35: {
                ChatEntry parsed = (ChatEntry) params.firstElement();
                ChatEntry existing = ChatManager.getInstance().findEntry(parsed.id);
                boolean isNew = true;
                ChatEntry target = parsed;

                // An entry that is already known keeps its object and takes the new state; it
                // counts as new only if its previous state was 0. Its open view gets a line with
                // the title.
                if (existing != null) {
                    target = existing;
                    isNew = target.state == 0;
                    target.state = parsed.state;

                    Object contact = target.view;
                    if (contact != null) {
                        ChatView ui = (ChatView) Registry.get("ChatInterface");
                        if (ui != null) {
                            ui.appendText(contact, target.getTitle());
                        }
                    }
                }

                // Only type 35 with a non-zero state plays the online sound, vibration and light
                // and puts a ChatAlert on the banner. With replace false the alert is shown in the
                // banner but not added to the alert list.
                if (packet.type == 35 && parsed.state != 0) {
                    ChatEntry focus = (target == null || !isNew) ? null : target;
                    if (focus != null) {
                        MORANGE.instance.playMedia(200,
                                MORANGE.onlineVibrate, MORANGE.onlineLight, MORANGE.onlineVolume,
                                MORANGE.useOnlineMedia ? "/misc/fonline.amr" : null);
                        AlertList.getInstance().addAlert(new ChatAlert(focus), false);
                    }
                }
                break;
            }
            // A ChatEntry state means the avatar belongs to that contact and is saved with it; a
            // null state is the user's own avatar from requestAvatar. Any other state is ignored.
            case 28: {
                if (state instanceof ChatEntry) {
                    ChatEntry entry = (ChatEntry) state;
                    entry.avatar = Images.loadImage((byte[]) params.elementAt(1));
                    ChatManager.saveEntry(entry);
                } else if (state == null) {
                    avatar = Images.loadImage((byte[]) params.elementAt(1));
                    ChatManager.getInstance().setAvatar(avatar);
                }
                break;
            }
            default:
                break;
            }
        } catch (Exception e) {
            MORANGE.log("ChatMessageHandler.processPacket: " + e);
        }
    }
}
