/*
 * Holds a packet reader payload together with a table of named entries.
 */
package unnamed;

import java.util.Hashtable;

public final class Bundle
{
	public PacketReader payload;
	public Hashtable entries;
	
	public Bundle()
	{
		// The entries table starts empty and is ready for use as soon as the object is built.
		entries = new Hashtable();
	}
}
