/*
 * Keeps the list of pending push events and routes incoming push notices. If a notice's session is
 * known and its chat is showing, either as the controller's active chat with items or as its
 * overlay, the payload is wrapped in a packet reader and dispatched. Otherwise the event replaces
 * any matching list item and raises an alert and a notifier entry. If the session is unknown, its
 * id is sent to the client with command 50. The shared sessions table maps session ids to
 * sessions, and removing an event always updates both this list and the alert list.
 */
package unnamed;

import Main.MORANGE;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public final class PushManager extends ListScreen implements LinkHandler
{
	
	/**
	 * PORT is the key this screen registers under as a link handler, and PORT_PREFIX is the part
	 * that handleLink strips off.
	 */
	static final String PORT = "_pushport";
	static final String PORT_PREFIX = "_pushport:";
	
	private static final String OPEN_PUSH_LIST = "OpenPushList";
	private static final Byte ONE = new Byte((byte)1);
	
	private Dispatcher sender;
	public Hashtable sessions;
	
	public static PushManager instance;
	
	private PushManager()
	{
		super(Strings.get("Push Notifications"), 1);
		sender = new Dispatcher();
		sessions = new Hashtable();
		
		instance = this;
		
		defaultCommand = null;
		
		border = null;
		banner = null;
		
		// Links are handled only after getInstance has built the screen, because the handler is
		// registered here.
		ScreenBase.registerLinkHandler(PORT, this);
	}
	
	public synchronized static PushManager getInstance()
	{
		return (instance == null) ? new PushManager() : instance;
	}

	public boolean isAutoHidden()
	{
		return false;
	}

	/**
	 * Example: "_pushport:OpenPushList" becomes "OpenPushList", shows the screen and returns true,
	 * while "_pushport:" leaves an empty string and returns false.
	 */
	public boolean handleLink(String cmd)
	{
		if (StringUtil.startsWith(cmd, PORT_PREFIX))
		{
			cmd = cmd.substring(PORT_PREFIX.length());
			if (StringUtil.isEmpty(cmd))
			{
				return false;
			}
			
			if (StringUtil.startsWith(cmd, OPEN_PUSH_LIST))
			{
				show();
				return true;
			}
		}
		
		return false;
	}
	
	private void removeEvent(PushEvent event)
	{
		removeItem(event);
		AlertList.getInstance().removeAlert(event);
	}
	
	public void openItem(ListItem li)
	{
		if (!(li instanceof PushEvent))
		{
			return;
		}
		
		PushEvent event = (PushEvent) li;
		// The event is removed before the session lookup, so it leaves the list even if no session
		// matches.
		removeEvent(event);

		PushSession session = 
			(PushSession) sessions.get(event.sessionId);
		
		if (session != null)
		{
			session.controller.open(null, event.link, 1, null);
		}
	}
	
	public void syncEvent(String sessionId)
	{
		if (StringUtil.isEmpty(sessionId))
		{
			return;
		}
		
		// The items lock is held for the whole scan. The break stops after the first match, so the
		// loop never reads past the item it just removed.
		synchronized (items)
		{
			int count = items.size();
			for (int i = 0; i < count; i++)
			{
				PushEvent event = (PushEvent) 
					items.elementAt(i);
				
				if (sessionId.equals(event.sessionId))
				{
					removeEvent(event);
					break;
				}
			}
		}
	}
	
	/**
	 * Only the first event in the notice is handled.
	 */
	public void handleIncoming(PushNotice notice) throws IOException
	{
		// Get the push event
		PushEvent event = (PushEvent)
			notice.events.firstElement();
			
		if (event == null || StringUtil.isEmpty(event.sessionId))
		{
			return;
		}
		
		/* Is this push for a known session? */
		PushSession session = 
			(PushSession) sessions.get(event.sessionId);
		
		if (session != null)
		{
			// Find the chat that shows this session
			ChatView chat = null;
			ChatController controller = session.controller;
			
			// The active chat is used only when its id matches and it already has items; otherwise
			// the overlay screen is checked.
			if (event.sessionId.equals(
				((ScreenBase)controller.activeChat).chatId) &&
				!((ScreenBase)controller.activeChat).items.isEmpty())
			{
				chat = controller.activeChat;
			}
			else if (
				controller.overlay != null &&
				event.sessionId.equals(controller.overlay.screen.chatId))
			{
				chat = controller.overlay.screen;
			}
			
			if (chat != null)
			{
				// Pass the payload to the chat
				PacketReader reader =
					new PacketReader(chat, 
						new ByteArrayInputStream(event.payload));
					
				Bundle message = new Bundle();
				message.payload = reader;
		
				sender.dispatch(message, null);
			}
			else
			{
				// Any item that findItem returns for this event is removed first, so the new event
				// takes its place rather than adding a second copy.
				PushEvent existing = (PushEvent) findItem(event);
				
				if (existing != null)
				{
					// Remove the duplicate
					removeEvent(existing);
				}
				
				insertItem(event);
				
				refresh();
				canvas.repaint();
				
				// Display an alert
				MORANGE.alerter.alert(60 * 1000, 1000, MORANGE.vibrateEnabled, 
					MORANGE.lightEnabled, MORANGE.volume, 
					// We need a sound?
					MORANGE.soundEnabled ? "/web/alert.amr" : null);
					
				Notifier.getInstance().showAlert(Strings.get("You have a new event"), event.text, event);
				AlertList.getInstance().addAlert(event, true);
			}
		}
		else
		{
			// Unknown session: hand the session id to the controller
			Vector params = new Vector();
			// The request carries the session id followed by the byte 1.
			params.addElement(event.sessionId);
			params.addElement(ONE);
			
			Client.getInstance().send(
				null, (byte)50,
				params, null, 0, null, false);
		}
	}
}
