package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Contact store backed by the device contacts provider. Each DataChannel call goes to one of four
 * helpers built from the same Context.
 */
public class PhoneContactStore extends DataChannel{

	private ContactInserter inserter;
	private ContactReader reader;
	private ContactUpdater updater;
	private ContactDeleter deleter;
	
	public PhoneContactStore(Context context){
		inserter = new ContactInserter(context);
		reader = new ContactReader(context);
		updater = new ContactUpdater(context);
		deleter = new ContactDeleter(context);
	}
	
	@Override
	public List listEntries() {
		return reader.readAllContacts();
	}

	@Override
	public void writeBlock(int id, byte[] content) {
		// The id given is a contact id, but photo rows belong to a raw contact, so the raw contact
		// id is looked up first.
		inserter.replacePhoto(reader.getRawContactId(id), content);
	}

	/**
	 * Applies the item changes of one contact. Codes from getTotal(): 1 inserts into the contact's
	 * raw contact, 2 deletes by the item's row id, 3 updates. Any other code is skipped.
	 */
	public void saveDataItems(TransferTask entry){
		List list = entry.getItems();
		TransferState item;
		for (int i = 0; i < list.size(); i++) {
			item = (TransferState) list.get(i);
			switch(item.getTotal()){
			case 1:
				inserter.insertDataItem(reader.getRawContactId(entry.getProgress()), item);
				break;
			case 2:
				deleter.deleteDataItem(item.getDone());
				break;
			case 3:
				updater.updateDataItem(reader.getRawContactId(entry.getProgress()), item);
				break;
			}
		}
	}
	
	/**
	 * Codes are 1 add, 2 delete by contact id, and 3 update the fields, then the items, then the
	 * memberships. Returns false only for a null or empty list. Returns true even if every code is
	 * unknown.
	 */
	@Override
	public boolean appendEntries(List entries) {
		int size = entries!=null?entries.size():0;
		if(size!=0){
			TransferTask task;
			for(int i = 0; i < size; i++){
				task = (TransferTask) entries.get(i);
				switch(task.getTotal()){
				case 1:
					inserter.insertContact(task);
					break;
				case 2:
					deleter.deleteRawContact(task.getProgress());
					break;
				case 3:
					updater.updateName(task.getProgress(), task.getName());
					updater.updateNote(task.getProgress(), task.getPath());
					updater.updateStarred(task.getProgress(), task.getRetries());
					updater.updateRingtone(task.getProgress(), task.getLabel());
					saveDataItems(task);
					saveGroupMemberships(task);
					break;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Group codes are 1 insert by title, 2 delete by id and 3 rename. The list must not be null.
	 */
	@Override
	public void replaceEntries(List statuses) {
		StatusInfo status;
		for(int i = 0; i < statuses.size(); i++){
			status = (StatusInfo) statuses.get(i);
			switch(status.getStatus()){
			case 1:
				inserter.insertGroup(status);
				break;
			case 2:
				deleter.deleteGroup(status);
				break;
			case 3:
				updater.updateGroup(status);
				break;
			}
		}
	}

	@Override
	public byte[] readBlock(int entryId) {
		return reader.getPhotoBytes(entryId);
	}

	@Override
	public int countEntries() {
		return reader.countContacts();
	}

	/**
	 * Membership codes from getFirst(): 1 adds a membership to the contact's raw contact, 2
	 * deletes the data row with id getSecond(). Any other code is ignored.
	 */
	public void saveGroupMemberships(TransferTask entry){
		List list = entry.getErrors();
		IntTriple membership;
		for(int i = 0; i < list.size(); i++){
			membership = (IntTriple) list.get(i);
			switch(membership.getFirst()){
			case 1:
				inserter.insertGroupMembership(reader.getRawContactId(entry.getProgress()), membership);
				break;
			case 2:
				deleter.deleteDataRow(membership.getSecond());
				break;
			}
		}
	}
	
	@Override
	public List listPending() {
		return reader.readSimContacts();
	}

	@Override
	public int countBlocks() {
		return reader.countSimContacts();
	}

	@Override
	public List listCompleted() {
		return reader.readGroups();
	}

	
}
