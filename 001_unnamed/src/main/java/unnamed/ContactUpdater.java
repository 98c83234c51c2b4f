package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

/**
 * Updates existing rows. Matching by contact id changes the rows of every raw contact of that
 * contact.
 */
public class ContactUpdater {

	private ContentResolver resolver;
	
	public ContactUpdater(Context context){
		resolver = context.getContentResolver();
	}
	
	public void updateGroup(StatusInfo status){
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Groups.TITLE, status.getMessage());
		resolver.update(ContactsContract.Groups.CONTENT_URI, values, ContactsContract.Groups._ID+"=?", new String[]{StringUtils.stringOf(status.getProgress())});
	}
	
	/**
	 * The starred value is written to the contact's StructuredName Data rows, matched by contact
	 * id and MIME type. Returns true if any row changed.
	 */
	public boolean updateStarred(int entryId, int state){
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Contacts.STARRED, state);
		return resolver.update(ContactsContract.Data.CONTENT_URI,values,ContactsContract.Data.CONTACT_ID+"=? AND "+ContactsContract.Data.MIMETYPE+"=?",new String[]{StringUtils.stringOf(entryId), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE})>0;
	}
	
	
	/**
	 * The row is picked by the item's own Data _ID from getDone(). entryId only fills the raw
	 * contact id column.
	 */
	public boolean updateDataItem(int entryId, TransferState status){
		return resolver.update(ContactsContract.Data.CONTENT_URI, ContactValues.dataItemValues(entryId, status), ContactsContract.Data._ID+"=?", new String[]{StringUtils.stringOf(status.getDone())})>0;
	}
	
	public boolean updateName(int entryId, String name){
		ContentValues values = new ContentValues();
		values.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, name);
		int affectedRows = 0;
		// A null name skips the update and returns false. An empty string is still written.
		if(name!=null){
			affectedRows = resolver.update(ContactsContract.Data.CONTENT_URI,values,ContactsContract.Data.CONTACT_ID+"=? AND "+ContactsContract.Data.MIMETYPE+"=?",new String[]{StringUtils.stringOf(entryId), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE});
		}
		return affectedRows>0;
	}
	
	public boolean updateNote(int entryId, String path){
		ContentValues values = new ContentValues();
		values.put(ContactsContract.CommonDataKinds.Note.NOTE, path);
		int affectedRows = 0;
		if(path!=null){
			affectedRows = resolver.update(ContactsContract.Data.CONTENT_URI,values,ContactsContract.Data.CONTACT_ID+"=? AND "+ContactsContract.Data.MIMETYPE+"=?",new String[]{StringUtils.stringOf(entryId), ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE});
		}
		return affectedRows>0;
	}
	
	/**
	 * Like starred, the ringtone is written to the contact's StructuredName Data rows. A null
	 * label returns false without an update.
	 */
	public boolean updateRingtone(int entryId, String label){
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, label);
		int affectedRows = 0;
		if(label!=null){
			affectedRows = resolver.update(ContactsContract.Data.CONTENT_URI,values,ContactsContract.Data.CONTACT_ID+"=? AND "+ContactsContract.Data.MIMETYPE+"=?",new String[]{StringUtils.stringOf(entryId), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE});
		}
		return affectedRows>0;
	}
	
}
