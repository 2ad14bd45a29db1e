/*
 * Copies a vector of contact records into the device phone book through the PIM API and reports a
 * status byte. The public method opens the contact list write-only, passes each non-null record to
 * the private helper, checks the current display's stop flag after each write and then closes the
 * list. The helper reads record fields 1 to 5 as email, full name and three phone numbers.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

public final class ContactExporter implements ChatResultMessages
{
	
	private static void writeContact(ContactData c, ContactList list)
	{
		Contact contact = list.createContact();
		
		if (list.isSupportedField(Contact.FORMATTED_NAME))
		{
			contact.addString(Contact.FORMATTED_NAME, 
				Contact.ATTR_NONE, c.getField((byte)2));
		}
		
		// The full name is split on spaces: the first chunk goes to the given name and the second
		// to the family name, so "Ann Lee Smith" gives Ann and Lee.
		String[] chunks = 
			StringUtil.split(c.getField((byte)2), " ");
		
		// The array is sized from the list's own NAME layout, so both index constants fit, and any
		// element that is not supported stays null.
		String[] names = new String[
			list.stringArraySize(Contact.NAME)];
		
		if (list.isSupportedArrayElement(
			Contact.NAME, Contact.NAME_FAMILY))
		{
			names[Contact.NAME_FAMILY] = Util.itemAt(chunks, 1);
		}
		
		if (list.isSupportedArrayElement(
			Contact.NAME, Contact.NAME_GIVEN))
		{
			names[Contact.NAME_GIVEN] = Util.itemAt(chunks, 0);
		}
		
		contact.addStringArray(Contact.NAME, 
			Contact.ATTR_NONE, names);
		
		if (list.isSupportedField(Contact.TEL))
		{
			contact.addString(Contact.TEL, 
				Contact.ATTR_HOME, c.getField((byte)4));
			
			contact.addString(Contact.TEL, 
				Contact.ATTR_WORK, c.getField((byte)5));
			
			contact.addString(Contact.TEL, 
				Contact.ATTR_MOBILE, c.getField((byte)3));
		}
		
		if (list.isSupportedField(Contact.EMAIL))
		{
			contact.addString(Contact.EMAIL, 
				Contact.ATTR_NONE, c.getField((byte)1));
		}
		
		// A failed commit is ignored, so that record is dropped without notice and the caller's
		// loop carries on.
		try
		{
			contact.commit();
		}
		catch (PIMException ex)
		{
		}
	}
	
	/**
	 * Returns 0 when every record is written, 2 or 3 when the list cannot be opened and 4 when a
	 * stop is requested.
	 */
	public byte getResultCode(Vector contacts)
	{
		Display display = Display.instance.current;
		PIM pim = PIM.getInstance();
		int error = 0;
		ContactList list;
		
		try
		{
			list = (ContactList) 
				pim.openPIMList(
					PIM.CONTACT_LIST,
					PIM.WRITE_ONLY);
		}
		catch (Exception e)
		{
			return 2;
		}
		catch (Error e)
		{
			return 3;
		}
		
		// Write the selected contacts
		for (int i = 0; i < contacts.size(); i++)
		{
			ContactData c = 
				(ContactData) contacts.elementAt(i);
				
			if (c != null) 
			{
				writeContact(c, list);
				// The stop flag is checked only after a non-null record has been written.
				if (display.stopRequested)
				{
					error = 4;
					break;
				}
			}
		}

		// The list is closed on both the finished path and the stopped path.
		try
		{
			list.close();
		}
		catch (PIMException pe) {}
		
		return (byte) error;
	}
}
