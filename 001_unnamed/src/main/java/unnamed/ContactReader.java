package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads contacts, groups and SIM entries into transfer objects. Row ids are read as int.
 */
public class ContactReader {

	private ContentResolver resolver;
	private TelephonyManager telephony;
	
	public ContactReader(Context context){
		resolver = context.getContentResolver();
		telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	/**
	 * Builds one TransferTask from the current row of a Contacts cursor, then runs one query per
	 * data kind for that contact. A null string skips its setter and leaves the object's default.
	 */
	private TransferTask readContact(Cursor cursor){
		TransferTask entry = new TransferTask();
		List dataItems = entry.getItems();
		List groupMemberships = entry.getErrors();

		// The contact id, used as the key for every follow-up query below.
		int entryId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));
		entry.setProgress(entryId);
		
		String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
		if(displayName!=null){
			entry.setName(displayName);
		}
		
		int photoId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_ID));
		entry.setPriority(photoId);
		
		String customRingtone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.CUSTOM_RINGTONE));
		if(customRingtone!=null){
			entry.setLabel(customRingtone);
		}
		
		// The starred flag is kept in retries. appendEntries passes getRetries() back to the
		// starred setter.
		int starred = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.STARRED));
		entry.setRetries(starred);
		
		// Times contacted goes into state, and last time contacted goes into createdAt.
		int timesContacted = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.TIMES_CONTACTED));
		entry.setState(timesContacted);
		long lastTimeContacted = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts.LAST_TIME_CONTACTED));
		entry.setCreatedAt(lastTimeContacted);
		
		Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID+" =?" ,new String[]{StringUtils.stringOf(entryId)},null);
		while(phoneCursor.moveToNext()){
			int id = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
			// DATA2 is the type, DATA1 the number and DATA3 the label. dataItemValues writes them
			// back from skipped, detail and text.
			int type = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.Data.DATA2));
			int isPrimary = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.Data.IS_PRIMARY));
			String data = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.Data.DATA1));
			String label = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.Data.DATA3));

			TransferState item = new TransferState();
			item.setDone(id);
			// Kind codes 1 to 5 set here must match the cases in ContactValues.dataItemValues.
			item.setFailed(1);
			item.setSkipped(type);
			if(data!=null){
				item.setDetail(data);
			}
			if(label!=null){
				item.setText(label);
			}
			item.setCode(isPrimary);
			
			dataItems.add(item);
		}
		phoneCursor.close();
		
		// Emails use the same layout as phones, with kind 2.
		Cursor emailCursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID+" =?" ,new String[]{StringUtils.stringOf(entryId)},null);
		while(emailCursor.moveToNext()){
			int emailId = emailCursor.getInt(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email._ID));
			int type = emailCursor.getInt(emailCursor.getColumnIndex(ContactsContract.Data.DATA2));
			int isPrimary = emailCursor.getInt(emailCursor.getColumnIndex(ContactsContract.Data.IS_PRIMARY));
			String data = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.Data.DATA1));
			String label = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.Data.DATA3));

			TransferState item = new TransferState();
			item.setDone(emailId);
			item.setFailed(2);
			item.setSkipped(type);
			if(data!=null){
				item.setDetail(data);
			}
			if(label!=null){
				item.setText(label);
			}
			item.setCode(isPrimary);
			
			dataItems.add(item);
		}
		emailCursor.close();
		
		// IM rows are read from the Data table filtered by MIME type. The value in skipped comes
		// from DATA5, the protocol, not DATA2.
		Cursor imCursor = resolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.CommonDataKinds.Im.CONTACT_ID+" =? AND "+ContactsContract.Data.MIMETYPE+"=?" ,new String[]{StringUtils.stringOf(entryId), ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE},null);
		while(imCursor.moveToNext()){
			int imId = imCursor.getInt(imCursor.getColumnIndex(ContactsContract.CommonDataKinds.Im._ID));
			int protocol = imCursor.getInt(imCursor.getColumnIndex(ContactsContract.Data.DATA5));
			int isPrimary = imCursor.getInt(imCursor.getColumnIndex(ContactsContract.Data.IS_PRIMARY));
			String data = imCursor.getString(imCursor.getColumnIndex(ContactsContract.Data.DATA1));
			String label = imCursor.getString(imCursor.getColumnIndex(ContactsContract.Data.DATA3));

			TransferState item = new TransferState();
			item.setDone(imId);
			item.setFailed(3);
			item.setSkipped(protocol);
			if(data!=null){
				item.setDetail(data);
			}
			if(label!=null){
				item.setText(label);
			}
			item.setCode(isPrimary);
			
			dataItems.add(item);
		}
		imCursor.close();
		// Postal rows have kind 4, and DATA1 holds the formatted address.
		Cursor postalCursor = resolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID+" =? AND "+ContactsContract.Data.MIMETYPE+"=?" ,new String[]{StringUtils.stringOf(entryId), ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE},null);

		while(postalCursor.moveToNext()){
			int addressId = postalCursor.getInt(postalCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal._ID));
			int type = postalCursor.getInt(postalCursor.getColumnIndex(ContactsContract.Data.DATA2));
			int isPrimary = postalCursor.getInt(postalCursor.getColumnIndex(ContactsContract.Data.IS_PRIMARY));
			String data = postalCursor.getString(postalCursor.getColumnIndex(ContactsContract.Data.DATA1));
			String label = postalCursor.getString(postalCursor.getColumnIndex(ContactsContract.Data.DATA3));

			TransferState item = new TransferState();
			item.setDone(addressId);
			item.setFailed(4);
			item.setSkipped(type);
			if(data!=null){
				item.setDetail(data);
			}
			if(label!=null){
				item.setText(label);
			}
			item.setCode(isPrimary);
		
			dataItems.add(item);
		}
		postalCursor.close();
		
		Cursor orgCursor = resolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.CommonDataKinds.Organization.CONTACT_ID+" =? AND "+ContactsContract.Data.MIMETYPE+"=?" ,new String[]{StringUtils.stringOf(entryId), ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE},null);

		while(orgCursor.moveToNext()){
			int orgId = orgCursor.getInt(orgCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization._ID));
			int type = orgCursor.getInt(orgCursor.getColumnIndex(ContactsContract.Data.DATA2));
			int isPrimary = orgCursor.getInt(orgCursor.getColumnIndex(ContactsContract.Data.IS_PRIMARY));
			// DATA1 holds the company, DATA4 the title and DATA3 the label. These map to detail,
			// hint and text, which dataItemValues writes back as COMPANY, TITLE and LABEL.
			String company = orgCursor.getString(orgCursor.getColumnIndex(ContactsContract.Data.DATA1));
			String title = orgCursor.getString(orgCursor.getColumnIndex(ContactsContract.Data.DATA4));
			String label = orgCursor.getString(orgCursor.getColumnIndex(ContactsContract.Data.DATA3));
			
			TransferState item = new TransferState();
			item.setDone(orgId);
			item.setFailed(5);
			item.setSkipped(type);
			if(company!=null){
				item.setDetail(company);
			}
			if(title!=null){
				item.setHint(title);
			}
			if(label!=null){
				item.setText(label);
			}
			item.setCode(isPrimary);
			
			dataItems.add(item);
		}
		orgCursor.close();
		
		Cursor groupCursor = resolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.CommonDataKinds.GroupMembership.CONTACT_ID+" =? AND "+ContactsContract.Data.MIMETYPE+"=?" ,new String[]{StringUtils.stringOf(entryId), ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE},null);
		
		while(groupCursor.moveToNext()){
			int _idx = groupCursor.getInt(groupCursor.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership._ID));
			// For a membership row, DATA1 is the group row id. first is never set, so entries read
			// here carry no code.
			int groupRowId = groupCursor.getInt(groupCursor.getColumnIndex(ContactsContract.Data.DATA1));
			
			IntTriple item = new IntTriple();
			item.setSecond(_idx);
			item.setThird(groupRowId);
			
			groupMemberships.add(item);
		}
		groupCursor.close();
		
		Cursor noteCursor = resolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.CommonDataKinds.Note.CONTACT_ID+" =? AND "+ContactsContract.Data.MIMETYPE+"=?" ,new String[]{StringUtils.stringOf(entryId), ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE},null);
		// If several note rows exist, the last non-null one wins.
		while(noteCursor.moveToNext()){
			String note = noteCursor.getString(noteCursor.getColumnIndex(ContactsContract.Data.DATA1));
			if(note!=null){
				entry.setPath(note);
			}
		}
		noteCursor.close();
		return entry;
	}

	// Id of the first raw contact belonging to the contact, or 0 if none
	public int getRawContactId(int entryId){
		Cursor cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID+" =?", new String[]{StringUtils.stringOf(entryId)}, null);
		while(cursor.moveToNext()){
			String string = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts._ID));
			if(string!=null){
				return Integer.parseInt(string);
			}
		}
		cursor.close();
		return 0;
	} 
	
	/**
	 * One TransferTask per contact. Each contact runs seven more queries.
	 */
	public List readAllContacts(){
		List entries = new ArrayList();
		Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null,null, null);
		while(cursor.moveToNext()){
			entries.add(readContact(cursor));
		}
		cursor.close();
		return entries;
	}
	
	public int countContacts(){
		// Runs the same query as readAllContacts but only counts the rows.
		return resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null,null, null).getCount();
	}
	
	/**
	 * If several photo rows match, the last one's blob is returned. Returns null when there is
	 * none.
	 */
	public byte[] getPhotoBytes(int entryId){
		byte[] bData = null;
		Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.CommonDataKinds.Photo.CONTACT_ID+" =? AND "+ContactsContract.Data.MIMETYPE+"=?", new String[]{StringUtils.stringOf(entryId), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE},null);
		while(cursor.moveToNext()){
			bData = cursor.getBlob(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
		}
		return bData;
	}
	
	public List readSimContacts(){
		List entries = new ArrayList();
		// SIM entries are read only when the SIM is ready, otherwise the list is empty. A null
		// cursor from the provider also gives an empty list.
		if(telephony.getSimState()==TelephonyManager.SIM_STATE_READY){
			Uri uri = Uri.parse("content://icc/adn");
			Cursor cursor = resolver.query(uri, null, null,null, null);
			if(cursor!=null){
				while(cursor.moveToNext()){
					// The name goes into first and the number into second.
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String number = cursor.getString(cursor.getColumnIndex("number"));
					StringPair entry = new StringPair();
					if(name!=null){
						entry.setFirst(name);
					}
					if(number!=null){
						entry.setSecond(number);
					}
					entries.add(entry);
				}
				cursor.close();
			}
		}
		return entries;
	}
	
	public int countSimContacts(){
		// Returns 0 when the SIM is not ready or the provider returns no cursor.
		if(telephony.getSimState()==TelephonyManager.SIM_STATE_READY){
			Uri uri = Uri.parse("content://icc/adn");
			Cursor cursor = resolver.query(uri, null, null,null, null);
			if(cursor!=null){
				return cursor.getCount();
			}
		}
		return 0;
	}
	
	
	public List readGroups(){
		List list = new ArrayList();
		Cursor cursor = resolver.query(ContactsContract.Groups.CONTENT_URI, null, null,null, null);
		
		while(cursor.moveToNext()){
			int _idx = cursor.getInt(cursor.getColumnIndex(ContactsContract.Groups._ID));
			String title = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups.TITLE));
			// SYSTEM_ID goes into detail and may be null.
			String systId = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups.SYSTEM_ID));
			StatusInfo entry = new StatusInfo();
			entry.setProgress(_idx);
			entry.setMessage(title);
			entry.setDetail(systId);
			list.add(entry);
		}
		cursor.close();
		return list;
	}
	
}
