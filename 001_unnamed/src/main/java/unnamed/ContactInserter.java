package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.List;

public class ContactInserter {

	private ContentResolver resolver;
	
	public ContactInserter(Context context){
		resolver = context.getContentResolver();
	}
	
	/**
	 * The lookup and the delete both match the same pair: raw contact id and Photo MIME type.
	 */
	public void replacePhoto(int entryId, byte[] content){
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Data.RAW_CONTACT_ID, entryId);
		values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, content);
		values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
		Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID+" =? AND "+ContactsContract.Data.MIMETYPE+"=?", new String[]{StringUtils.stringOf(entryId), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE},null);
		if(cursor.moveToNext()){
			resolver.delete(ContactsContract.Data.CONTENT_URI, ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID+"=? AND "+ContactsContract.Data.MIMETYPE+"=?", new String[]{StringUtils.stringOf(entryId), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE});
		}
		cursor.close();
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);
	}
	
	/**
	 * entryId is a raw contact id, written as the row's owner.
	 */
	public void insertGroupMembership(long entryId, IntTriple status){
		resolver.insert(ContactsContract.Data.CONTENT_URI, ContactValues.groupMembershipValues(entryId, status));
	}
	
	public void insertDataItem(long entryId, TransferState status){
		resolver.insert(ContactsContract.Data.CONTENT_URI, ContactValues.dataItemValues(entryId, status));
	}
	
	/**
	 * Only the title is set. No account columns are given.
	 */
	public void insertGroup(StatusInfo status){
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Groups.TITLE, status.getMessage());
		resolver.insert(ContactsContract.Groups.CONTENT_URI, values);
	}
	
	public void insertContact(TransferTask entry){
		List list = entry.getItems();
		List errors = entry.getErrors();
		
		// An empty raw contact is created first; its id links the data rows below
		ContentValues values = new ContentValues();
		Uri _uri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
		// The raw contact id is taken from the last segment of the returned URI. Every row below
		// links to it.
		long entryId = ContentUris.parseId(_uri);
		// values is reused. The empty map that created the raw contact now receives the name row's
		// columns.
		values.put(ContactsContract.Data.RAW_CONTACT_ID, entryId);
		values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		// The whole name is stored as the family name.
		values.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, entry.getName());
		
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);
		
		String path = entry.getPath();
		// A note row is written only for non-blank text.
		if(path!=null && !path.trim().equals("")){
			ContentValues noteValues = new ContentValues();
			noteValues.put(ContactsContract.Data.RAW_CONTACT_ID, entryId);
			noteValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
			noteValues.put(ContactsContract.CommonDataKinds.Note.NOTE, path);
			resolver.insert(ContactsContract.Data.CONTENT_URI, noteValues);
		}
		
		// Items and memberships go in after the name row, all under the same entryId.
		for(int i = 0; i < list.size(); i++){
			insertDataItem(entryId, (TransferState) list.get(i));
		}
		
		for(int i = 0; i < errors.size(); i++){
			insertGroupMembership(entryId, (IntTriple) errors.get(i));
		}
	}
	
}
