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
		List list = entry.getItems();
		List _list = entry.getErrors();

		// The contact id, used as the key for every follow-up query below.
		int entryId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));
		entry.setProgress(entryId);
		
		String string = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
		if(string!=null){
			entry.setName(string);
		}
		
		int int1 = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_ID));
		entry.setPriority(int1);
		
		String string1 = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.CUSTOM_RINGTONE));
		if(string1!=null){
			entry.setLabel(string1);
		}
		
		// The starred flag is kept in retries. appendEntries passes getRetries() back to the
		// starred setter.
		int int3 = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.STARRED));
		entry.setRetries(int3);
		
		// Times contacted goes into state, and last time contacted goes into createdAt.
		int int4 = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.TIMES_CONTACTED));
		entry.setState(int4);
		long long1 = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts.LAST_TIME_CONTACTED));
		entry.setCreatedAt(long1);
		
		Cursor cursor1 = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID+" =?" ,new String[]{StringUtils.stringOf(entryId)},null);
		while(cursor1.moveToNext()){
			int id = cursor1.getInt(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
			// DATA2 is the type, DATA1 the number and DATA3 the label. dataItemValues writes them
			// back from skipped, detail and text.
			int int5 = cursor1.getInt(cursor1.getColumnIndex(ContactsContract.Data.DATA2));
			int int6 = cursor1.getInt(cursor1.getColumnIndex(ContactsContract.Data.IS_PRIMARY));
			String string2 = cursor1.getString(cursor1.getColumnIndex(ContactsContract.Data.DATA1));
			String string3 = cursor1.getString(cursor1.getColumnIndex(ContactsContract.Data.DATA3));

			TransferState _entry = new TransferState();
			_entry.setDone(id);
			// Kind codes 1 to 5 set here must match the cases in ContactValues.dataItemValues.
			_entry.setFailed(1);
			_entry.setSkipped(int5);
			if(string2!=null){
				_entry.setDetail(string2);
			}
			if(string3!=null){
				_entry.setText(string3);
			}
			_entry.setCode(int6);
			
			list.add(_entry);
		}
		cursor1.close();
		
		// Emails use the same layout as phones, with kind 2.
		Cursor _cursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID+" =?" ,new String[]{StringUtils.stringOf(entryId)},null);
		while(_cursor.moveToNext()){
			int emailId = _cursor.getInt(_cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email._ID));
			int int5 = _cursor.getInt(_cursor.getColumnIndex(ContactsContract.Data.DATA2));
			int int6 = _cursor.getInt(_cursor.getColumnIndex(ContactsContract.Data.IS_PRIMARY));
			String string2 = _cursor.getString(_cursor.getColumnIndex(ContactsContract.Data.DATA1));
			String string3 = _cursor.getString(_cursor.getColumnIndex(ContactsContract.Data.DATA3));

			TransferState _entry = new TransferState();
			_entry.setDone(emailId);
			_entry.setFailed(2);
			_entry.setSkipped(int5);
			if(string2!=null){
				_entry.setDetail(string2);
			}
			if(string3!=null){
				_entry.setText(string3);
			}
			_entry.setCode(int6);
			
			list.add(_entry);
		}
		_cursor.close();
		
		// IM rows are read from the Data table filtered by MIME type. The value in skipped comes
		// from DATA5, the protocol, not DATA2.
		Cursor cursor2 = resolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.CommonDataKinds.Im.CONTACT_ID+" =? AND "+ContactsContract.Data.MIMETYPE+"=?" ,new String[]{StringUtils.stringOf(entryId), ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE},null);
		while(cursor2.moveToNext()){
			int imId = cursor2.getInt(cursor2.getColumnIndex(ContactsContract.CommonDataKinds.Im._ID));
			int int5 = cursor2.getInt(cursor2.getColumnIndex(ContactsContract.Data.DATA5));
			int int6 = cursor2.getInt(cursor2.getColumnIndex(ContactsContract.Data.IS_PRIMARY));
			String string2 = cursor2.getString(cursor2.getColumnIndex(ContactsContract.Data.DATA1));
			String string3 = cursor2.getString(cursor2.getColumnIndex(ContactsContract.Data.DATA3));

			TransferState _entry = new TransferState();
			_entry.setDone(imId);
			_entry.setFailed(3);
			_entry.setSkipped(int5);
			if(string2!=null){
				_entry.setDetail(string2);
			}
			if(string3!=null){
				_entry.setText(string3);
			}
			_entry.setCode(int6);
			
			list.add(_entry);
		}
		cursor2.close();
		// Postal rows have kind 4, and DATA1 holds the formatted address.
		Cursor cursor6 = resolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID+" =? AND "+ContactsContract.Data.MIMETYPE+"=?" ,new String[]{StringUtils.stringOf(entryId), ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE},null);

		while(cursor6.moveToNext()){
			int addressId = cursor6.getInt(cursor6.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal._ID));
			int int5 = cursor6.getInt(cursor6.getColumnIndex(ContactsContract.Data.DATA2));
			int int6 = cursor6.getInt(cursor6.getColumnIndex(ContactsContract.Data.IS_PRIMARY));
			String string2 = cursor6.getString(cursor6.getColumnIndex(ContactsContract.Data.DATA1));
			String string3 = cursor6.getString(cursor6.getColumnIndex(ContactsContract.Data.DATA3));

			TransferState _entry = new TransferState();
			_entry.setDone(addressId);
			_entry.setFailed(4);
			_entry.setSkipped(int5);
			if(string2!=null){
				_entry.setDetail(string2);
			}
			if(string3!=null){
				_entry.setText(string3);
			}
			_entry.setCode(int6);
		
			list.add(_entry);
		}
		cursor6.close();
		
		Cursor cursor7 = resolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.CommonDataKinds.Organization.CONTACT_ID+" =? AND "+ContactsContract.Data.MIMETYPE+"=?" ,new String[]{StringUtils.stringOf(entryId), ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE},null);

		while(cursor7.moveToNext()){
			int orgId = cursor7.getInt(cursor7.getColumnIndex(ContactsContract.CommonDataKinds.Organization._ID));
			int int5 = cursor7.getInt(cursor7.getColumnIndex(ContactsContract.Data.DATA2));
			int int6 = cursor7.getInt(cursor7.getColumnIndex(ContactsContract.Data.IS_PRIMARY));
			// DATA1 holds the company, DATA4 the title and DATA3 the label. These map to detail,
			// hint and text, which dataItemValues writes back as COMPANY, TITLE and LABEL.
			String string3 = cursor7.getString(cursor7.getColumnIndex(ContactsContract.Data.DATA1));
			String string4 = cursor7.getString(cursor7.getColumnIndex(ContactsContract.Data.DATA4));
			String string2 = cursor7.getString(cursor7.getColumnIndex(ContactsContract.Data.DATA3));
			
			TransferState _entry = new TransferState();
			_entry.setDone(orgId);
			_entry.setFailed(5);
			_entry.setSkipped(int5);
			if(string3!=null){
				_entry.setDetail(string3);
			}
			if(string4!=null){
				_entry.setHint(string4);
			}
			if(string2!=null){
				_entry.setText(string2);
			}
			_entry.setCode(int6);
			
			list.add(_entry);
		}
		cursor7.close();
		
		Cursor cursor3 = resolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.CommonDataKinds.GroupMembership.CONTACT_ID+" =? AND "+ContactsContract.Data.MIMETYPE+"=?" ,new String[]{StringUtils.stringOf(entryId), ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE},null);
		
		while(cursor3.moveToNext()){
			int _idx = cursor3.getInt(cursor3.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership._ID));
			// For a membership row, DATA1 is the group row id. first is never set, so entries read
			// here carry no code.
			int int5 = cursor3.getInt(cursor3.getColumnIndex(ContactsContract.Data.DATA1));
			
			IntTriple _entry = new IntTriple();
			_entry.setSecond(_idx);
			_entry.setThird(int5);
			
			_list.add(_entry);
		}
		cursor3.close();
		
		Cursor cursor4 = resolver.query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.CommonDataKinds.Note.CONTACT_ID+" =? AND "+ContactsContract.Data.MIMETYPE+"=?" ,new String[]{StringUtils.stringOf(entryId), ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE},null);
		// If several note rows exist, the last non-null one wins.
		while(cursor4.moveToNext()){
			String string2 = cursor4.getString(cursor4.getColumnIndex(ContactsContract.Data.DATA1));
			if(string2!=null){
				entry.setPath(string2);
			}
		}
		cursor4.close();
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
			byte[] bytes = cursor.getBlob(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
			bData = bytes;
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
					String _name = cursor.getString(cursor.getColumnIndex("name"));
					String _number = cursor.getString(cursor.getColumnIndex("number"));
					StringPair entry = new StringPair();
					if(_name!=null){
						entry.setFirst(_name);
					}
					if(_number!=null){
						entry.setSecond(_number);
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
