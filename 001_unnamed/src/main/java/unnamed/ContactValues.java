package unnamed;

import android.content.ContentValues;
import android.provider.ContactsContract;

/**
 * Builds ContentValues for rows of the contacts Data table.
 */
public class ContactValues {

	public static ContentValues groupMembershipValues(long entryId, IntTriple status){
		ContentValues values = new ContentValues();
		values.put(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, entryId);
		values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
		// Only getThird(), the group row id, is stored. The code in getFirst() and the row id in
		// getSecond() are not written.
		values.put(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, status.getThird()); 
		return values;
	}
	
	/**
	 * getFailed() picks the kind: 1 phone, 2 email, 3 IM, 4 postal, 5 organization. Any other
	 * value returns only the raw contact id, with no MIME type.
	 */
	public static ContentValues dataItemValues(long entryId, TransferState status){
		ContentValues values = new ContentValues();
		// Every kind shares this raw contact id column of the Data table.
		values.put(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, entryId);
		String label = status.getText();
		switch(status.getFailed()){
		case 1:
			values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
			values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, status.getDetail());
			values.put(ContactsContract.CommonDataKinds.Phone.TYPE, status.getSkipped());
			values.put(ContactsContract.Data.IS_PRIMARY, status.getCode());
			// A label is stored only for type 0, the custom type, and only if it is not blank. For
			// example, type 0 with label "  " stores no label.
			if(status.getSkipped()==0){
				if(label!=null && !label.trim().equals(""))
					values.put(ContactsContract.CommonDataKinds.Phone.LABEL, label);
			}
			break;
		case 2:
			values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
			values.put(ContactsContract.CommonDataKinds.Email.ADDRESS, status.getDetail());
			values.put(ContactsContract.CommonDataKinds.Email.TYPE, status.getSkipped());
			values.put(ContactsContract.Data.IS_PRIMARY, status.getCode());
			if(status.getSkipped()==0){
				if(label!=null && !label.trim().equals(""))
					values.put(ContactsContract.CommonDataKinds.Email.LABEL, label);
			}
			break;
		case 3:
			values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE);
			values.put(ContactsContract.CommonDataKinds.Im.DATA, status.getDetail());
			values.put(ContactsContract.CommonDataKinds.Im.PROTOCOL, status.getSkipped());
			values.put(ContactsContract.Data.IS_PRIMARY, status.getCode());
			// IM ties its label to the protocol rather than the type, so the test is against
			// PROTOCOL_CUSTOM.
			if(status.getSkipped()==ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM){
				if(label!=null && !label.trim().equals(""))
					values.put(ContactsContract.CommonDataKinds.Im.LABEL, label);
			}
			break;
		case 4:
			values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
			values.put(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, status.getDetail());
			values.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, status.getSkipped());
			values.put(ContactsContract.Data.IS_PRIMARY, status.getCode());
			if(status.getSkipped()==0){
				if(label!=null && !label.trim().equals(""))
					values.put(ContactsContract.CommonDataKinds.StructuredPostal.LABEL, label);
			}
			break;
		case 5:
			values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
			values.put(ContactsContract.CommonDataKinds.Organization.COMPANY, status.getDetail());
			// The organization title comes from getHint(), next to the company in getDetail().
			values.put(ContactsContract.CommonDataKinds.Organization.TITLE, status.getHint());
			values.put(ContactsContract.CommonDataKinds.Organization.TYPE, status.getSkipped());
			values.put(ContactsContract.Data.IS_PRIMARY, status.getCode());
			if(status.getSkipped()==0){
				if(label!=null && !label.trim().equals(""))
					values.put(ContactsContract.CommonDataKinds.Organization.LABEL, label);
			}
			break;
		}
		return values;
	}
	
}
