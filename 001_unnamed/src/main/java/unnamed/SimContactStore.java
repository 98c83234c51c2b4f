package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Uses the same dispatch codes as PhoneContactStore, but through the second set of helpers. Ids
 * are passed straight through, with no raw contact lookup.
 */
public class SimContactStore extends DataChannel{

	private ContactWriter writer;
	private ContactReader2 reader;
	private ContactsUpdater updater;
	private ContactDeleter2 deleter;
	
	public SimContactStore(Context context){
		writer = new ContactWriter(context);
		reader = new ContactReader2(context);
		updater = new ContactsUpdater(context);
		deleter = new ContactDeleter2(context);
	}
	
	@Override
	public List listEntries() {
		return reader.getAllContacts();
	}

	@Override
	public void writeBlock(int id, byte[] content) {
		writer.updatePhoto(id, content);
	}
	
	/**
	 * Item codes from getTotal() are 1 add, 2 delete and 3 update, all keyed by the contact id in
	 * getProgress(). Any other code is skipped.
	 */
	public void saveDataItems(TransferTask entry){
		List list = entry.getItems();
		TransferState error;
		for (int state = 0; state < list.size(); state++) {
			error = (TransferState) list.get(state);
			switch(error.getTotal()){
			case 1:
				writer.addContactDetail(entry.getProgress(), error);
				break;
			case 2:
				// This delete gets both the contact id and the whole item, not just the item's row
				// id.
				deleter.deleteContactDetail(entry.getProgress(),error);
				break;
			case 3:
				updater.updateMethod(entry.getProgress(), error);
				break;
			}
		}
	}
	
	/**
	 * result is never set. A non-empty list returns true whatever its codes are, and a null or
	 * empty list returns false.
	 */
	@Override
	public boolean appendEntries(List entries) {
		int size = entries!=null?entries.size():0;
		boolean result = false;
		if(size!=0){
			TransferTask task;
			for(int state = 0; state < size; state++){
				task = (TransferTask) entries.get(state);
				switch(task.getTotal()){
				case 1:
					writer.addContact(task);
					break;
				case 2:
					deleter.deletePerson(task.getProgress());
					break;
				case 3:
					updater.setName(task.getProgress(), task.getName());
					updater.setNotes(task.getProgress(), task.getPath());
					updater.setStarred(task.getProgress(), task.getRetries());
					updater.setCustomRingtone(task.getProgress(), task.getLabel());
					saveDataItems(task);
					saveGroupMemberships(task);
					break;
				}
			}
			return true;
		}
		return result;
	}

	/**
	 * Group codes are 1 add, 2 delete and 3 rename. The list must not be null.
	 */
	@Override
	public void replaceEntries(List statuses) {
		StatusInfo status;
		for(int state = 0; state < statuses.size(); state++){
			status = (StatusInfo) statuses.get(state);
			switch(status.getStatus()){
			case 1:
				writer.addGroup(status);
				break;
			case 2:
				deleter.deleteGroup(status);
				break;
			case 3:
				updater.renameGroup(status);
				break;
			}
		}
	}

	@Override
	public byte[] readBlock(int entryId) {
		
		return reader.getPhoto(entryId);
	}

	@Override
	public int countEntries() {
		
		return reader.getContactCount();
	}

	/**
	 * Membership codes from getFirst(): 1 adds for the contact in getProgress(), 2 deletes by
	 * getSecond(). Any other code is ignored.
	 */
	public void saveGroupMemberships(TransferTask entry){
		List list = entry.getErrors();
		IntTriple error;
		for(int second = 0; second < list.size(); second++){
			error = (IntTriple) list.get(second);
			
			switch(error.getFirst()){
			case 1:
				writer.addGroupMembership(entry.getProgress(), error);
				break;
			case 2:
				deleter.deleteGroupMembership(error.getSecond());
				break;
			}
		}
	}
	
	@Override
	public List listPending() {
		return reader.getSimContacts();
	}

	@Override
	public int countBlocks() {
		return reader.getSimContactCount();
	}

	@Override
	public List listCompleted() {
		return reader.getGroups();
		
	}

	
}
