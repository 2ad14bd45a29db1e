/*
 * Singleton list screen of history entries, limited to 200 items. Opening an entry hides the
 * screen and opens a chat with that entry's address. Deleting an entry removes both its stored
 * record and its row.
 */
package unnamed;

import javax.microedition.lcdui.Command;

public final class HistoryList extends ListScreen
{
	public static HistoryList instance;
	
	private HistoryList()
	{
		super(Strings.get("History"), 1);
		
		// getInstance is synchronized and the constructor stores itself here, so at most one
		// screen is created.
		instance = this;
		
		defaultCommand = null;
	}
	
	public synchronized static HistoryList getInstance()
	{
		return (instance == null) ? 
			new HistoryList() : instance;
	}
	
	public ListItem createItem(int index)
	{
		return new HistoryItem(index);
	}
	
	public boolean handleCommand(Command cmd)
	{
		return false;
	}
	
	public void deleteItem(ListItem li, 
		boolean byUser)
	{
		// Any item that is null or not a history entry is ignored.
		if (li == null || 
			!(li instanceof HistoryItem))
		{
			return;
		}
		
		HistoryItem hi = (HistoryItem) li;
		
		deleteRecord(hi);
		
		removeItem(hi);
	}
	
	public void onStart()
	{
		// Nothing to do
	}
	
	public void openItem(ListItem listItem)
	{
		if (!(listItem instanceof HistoryItem))
		{
			return;
		}
		
		if (isShown())
		{
			hide();
		}
		
		ContactItem item = (HistoryItem) listItem;
		Client.getInstance().openChat(item.address, 
			true);
	}

	public int addItem(ListItem li)
	{
		// When 200 items are already held, the list is trimmed to 199 before the add, so the count
		// never goes above 200.
		if (items.size() > 200 - 1)
		{
			// Remove the oldest
			trimTo(200 - 1);
		}
		
		return super.addItem(li);
	}
}
