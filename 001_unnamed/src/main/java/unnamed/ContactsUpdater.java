/*
 * Writes changes to the device's contacts through the android.provider.Contacts content provider,
 * with one ContentResolver.update per call. Each method builds a row URI by appending an id to a
 * content URI, fills ContentValues and reports whether any row changed. The inputs have the field
 * layout the parsers in this package produce: StatusInfo from GroupSaxHandler for group names, and
 * TransferState entries from PersonParser or PersonSaxHandler for phone, email, IM, postal and
 * organization rows.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.Contacts;

public class ContactsUpdater {
	
	/**
	 * Obtained once from the context passed to the constructor and reused for every update.
	 */
	private ContentResolver resolver;

	public ContactsUpdater(Context context) {
		
		resolver = context.getContentResolver();		
	}
	
	/**
	 * Uses the fields GroupSaxHandler fills. The title attribute, stored through setMessage,
	 * becomes the group name, and id_group, stored through setProgress, is the row id. For
	 * example, id_group 7 with title Work renames group row 7 to Work. The update count is
	 * discarded.
	 */
	public void renameGroup(StatusInfo group) {
		
		ContentValues values = new ContentValues();
		
		values.put(Contacts.GroupsColumns.NAME, group.getMessage());
				
		Uri uri = ContentUris.withAppendedId(Contacts.Groups.CONTENT_URI, group.getProgress());
		
		resolver.update(uri, values, null, null);
	}
	
	/**
	 * Sets the STARRED column of the person row with the given id. Returns true when the provider
	 * reports at least one updated row, so an unknown id gives false.
	 */
	public boolean setStarred(int id, int starred) {
		
		ContentValues values = new ContentValues();
		
		Uri uri = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, id);
		values.put(Contacts.People.STARRED, starred);
			
		return resolver.update(uri, values, null, null) > 0;
	}
		
	/**
	 * Updates one existing contact detail row of person id, choosing the table and columns from
	 * method.getFailed(), which holds the kind value the parsers read. getSkipped is the type,
	 * getDetail is data1, getHint is data2, getCode is isprimary, getText is the label, and
	 * getDone is id_method, which is appended to the URI as the row to update.
	 */
	public boolean updateMethod(int id, TransferState method) {
		Uri contact = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, id);
		
		// Phone rows live under the person's phones directory, while email, IM and postal rows
		// share its contact methods directory.
		Uri phonesUri = Uri.withAppendedPath(contact, Contacts.People.Phones.CONTENT_DIRECTORY);
		Uri methodsUri = Uri.withAppendedPath(contact, Contacts.People.ContactMethods.CONTENT_DIRECTORY);
		
		ContentValues values = new ContentValues();
		
		int num = 0;
		String label = method.getText();
		switch (method.getFailed()) {			
			case 1: 
				//phone
				values.put(Contacts.Phones.TYPE, method.getSkipped());
				values.put(Contacts.Phones.NUMBER, method.getDetail());
				values.put(Contacts.Phones.ISPRIMARY, method.getCode());
	
				// A label is written only for the custom type and only when it has non-blank text;
				// otherwise the LABEL column is left out of the update.
				if (method.getSkipped() == Contacts.Phones.TYPE_CUSTOM && label != null && !label.trim().equals("")) {
					values.put(Contacts.Phones.LABEL, label);
				}
				
				phonesUri = Uri.withAppendedPath(phonesUri, StringUtils.asString(method.getDone()));
				num = resolver.update(phonesUri, values, null, null); 
				
				break;
				
			case 2:
				//email
				values.put(Contacts.ContactMethodsColumns.KIND, Contacts.KIND_EMAIL);
				values.put(Contacts.ContactMethodsColumns.TYPE, method.getSkipped());
				values.put(Contacts.ContactMethodsColumns.DATA, method.getDetail());
				values.put(Contacts.ContactMethodsColumns.ISPRIMARY, method.getCode());
				
				if (method.getSkipped() == Contacts.ContactMethods.TYPE_CUSTOM && label != null && !label.trim().equals("")) {
					values.put(Contacts.ContactMethodsColumns.LABEL, label);
				}
				methodsUri = Uri.withAppendedPath(methodsUri, StringUtils.asString(method.getDone()));
				num = resolver.update(methodsUri, values, null, null);
				
				break;
			
			case 3:
				//instant messaging
				values.put(Contacts.ContactMethodsColumns.KIND, Contacts.KIND_IM);
				// IM rows get a fixed TYPE and carry the method's type number in AUX_DATA with the
				// prefix pre:, so type 5 is stored as pre:5.
				values.put(Contacts.ContactMethodsColumns.TYPE, 3);
				values.put(Contacts.ContactMethodsColumns.AUX_DATA, "pre:" + method.getSkipped());
				values.put(Contacts.ContactMethodsColumns.DATA, method.getDetail());
				values.put(Contacts.ContactMethodsColumns.ISPRIMARY, method.getCode());
				
				if (method.getSkipped() == Contacts.ContactMethods.TYPE_CUSTOM && label != null && !label.trim().equals("")) {
					values.put(Contacts.ContactMethodsColumns.LABEL, label);
				}
				methodsUri = Uri.withAppendedPath(methodsUri, StringUtils.asString(method.getDone()));
				num = resolver.update(methodsUri, values, null, null);
				
				break;
			
			case 4:
				//address
				values.put(Contacts.ContactMethodsColumns.KIND, Contacts.KIND_POSTAL);
				values.put(Contacts.ContactMethodsColumns.TYPE, method.getSkipped());
				values.put(Contacts.ContactMethodsColumns.DATA, method.getDetail());
				values.put(Contacts.ContactMethodsColumns.ISPRIMARY, method.getCode());
				
				if (method.getSkipped() == Contacts.ContactMethods.TYPE_CUSTOM && label != null && !label.trim().equals("")) {
					values.put(Contacts.ContactMethodsColumns.LABEL, label);
				}
				methodsUri = Uri.withAppendedPath(methodsUri, StringUtils.asString(method.getDone()));
				num = resolver.update(methodsUri, values, null, null);
				
				break;
			
			case 5:
				//org
				values.put(Contacts.Organizations.TYPE, method.getSkipped());
				// The person id is recovered from the contact URI built above: id 42 gives a URI
				// ending in 42, which becomes PERSON_ID 42.
				values.put(Contacts.Organizations.PERSON_ID, Integer.parseInt(contact.getLastPathSegment()));
				values.put(Contacts.Organizations.COMPANY, method.getDetail());
				values.put(Contacts.Organizations.TITLE, method.getHint());
				values.put(Contacts.Organizations.ISPRIMARY, method.getCode());
			
				if (method.getSkipped() == Contacts.People.ContactMethods.TYPE_CUSTOM && label != null && !label.trim().equals("")) {
					values.put(Contacts.Organizations.LABEL, label);
				}
				
				// Organization rows are addressed from the top-level organizations URI plus the
				// row id, not under the person URI; the person link is only in the PERSON_ID
				// column set above.
				Uri orgUri = Contacts.Organizations.CONTENT_URI;
				orgUri = Uri.withAppendedPath(orgUri, StringUtils.asString(method.getDone()));
				
				num = resolver.update(orgUri, values, null, null);
				
				break;
		}	
				
		// num stays 0 for a kind outside one to five, so nothing is touched and the result is
		// false; otherwise the result is true only when the provider reported an updated row.
		return num > 0;
	}
	
	public boolean setName(int id, String name) {
		
		ContentValues values = new ContentValues();
		
		Uri uri = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, id);
		values.put(Contacts.People.NAME, name);
		
		int count = 0;		
		// A null name skips the update and returns false, while an empty string still reaches the
		// provider.
		if (name != null) {
			count = resolver.update(uri, values, null, null);
		}
		
		return count > 0;
	}
	
	public boolean setNotes(int id, String notes) {
		
		ContentValues values = new ContentValues();
		
		Uri uri = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, id);
		values.put(Contacts.People.NOTES, notes);
		
		int count = 0;
		// As in setName, null skips the update and returns false.
		if (notes != null) {
			count = resolver.update(uri, values, null, null);
		}
		
		return count > 0;		
	}
	
	public boolean setCustomRingtone(int id, String crt) {		
		ContentValues values = new ContentValues();
		
		Uri uri = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, id);
		values.put(Contacts.People.CUSTOM_RINGTONE, crt);
		
		int count = 0;		
		// As in setName, null skips the update and returns false.
		if (crt != null) {
			count = resolver.update(uri, values, null, null);
		}
		
		return count > 0;
	}
	
}
