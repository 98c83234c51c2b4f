package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.ContactsContract;

public class ContactDeleter {

	private ContentResolver resolver;
	
	public ContactDeleter(Context context){
		resolver = context.getContentResolver();
	}
	
	/**
	 * Matches on CONTACT_ID, so every raw contact of the contact is deleted. Returns true if at
	 * least one row was removed.
	 */
	public boolean deleteRawContact(int entryId){
		return resolver.delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts.CONTACT_ID+"=?", new String[]{StringUtils.stringOf(entryId)})>0;
	}
	
	public boolean deleteGroup(StatusInfo status){
		return resolver.delete(ContactsContract.Groups.CONTENT_URI, ContactsContract.Groups._ID+"=?", new String[]{StringUtils.stringOf(status.getProgress())})>0;
	}
	
	public boolean deleteDataItem(int entryId){
		return resolver.delete(ContactsContract.Data.CONTENT_URI,  ContactsContract.Data._ID+"=?", new String[]{StringUtils.stringOf(entryId)})>0;
	}
	
	/**
	 * Runs the same delete as deleteDataItem: one Data row by its _ID.
	 */
	public boolean deleteDataRow(int entryId){
		return resolver.delete(ContactsContract.Data.CONTENT_URI,  ContactsContract.Data._ID+"=?", new String[]{StringUtils.stringOf(entryId)})>0;
	}
	
}
