package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Uses the same dispatch codes as PhoneContactStore, but through the second set of helpers. Ids
 * are passed straight through, with no raw contact lookup.
 */
public class SimContactStore extends DataChannel{

	private ContactInserter writer;
	private ContactReader reader;
	private ContactsUpdater updater;
	private ContactDeleter deleter;
	
	public SimContactStore(Context context){
		writer = new ContactInserter(context);
		reader = new ContactReader(context);
		updater = new ContactsUpdater(context);
		deleter = new ContactDeleter(context);
	}
	
	@Override
	public List listEntries() {
		return reader.readAllContacts();
	}

	@Override
	public void writeBlock(int id, byte[] content) {
		writer.replacePhoto(id, content);
	}
	
	/**
	 * Item codes from getTotal() are 1 add, 2 delete and 3 update, all keyed by the contact id in
	 * getProgress(). Any other code is skipped.
	 */
	public void saveDataItems(TransferTask entry){
		List list = entry.getItems();
		TransferState item;
		for (int i = 0; i < list.size(); i++) {
			item = (TransferState) list.get(i);
			switch(item.getTotal()){
			case 1:
				writer.insertDataItem(entry.getProgress(), item);
				break;
			case 2:
				deleter.deleteDataItem(item.getDone());
				break;
			case 3:
				updater.updateMethod(entry.getProgress(), item);
				break;
			}
		}
	}
	
	/**
	 * A non-empty list returns true whatever its codes are, and a null or empty list returns
	 * false.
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
					writer.insertContact(task);
					break;
				case 2:
					deleter.deleteRawContact(task.getProgress());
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
		return false;
	}

	/**
	 * Group codes are 1 add, 2 delete and 3 rename. The list must not be null.
	 */
	@Override
	public void replaceEntries(List statuses) {
		StatusInfo status;
		for(int i = 0; i < statuses.size(); i++){
			status = (StatusInfo) statuses.get(i);
			switch(status.getStatus()){
			case 1:
				writer.insertGroup(status);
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
		
		return reader.getPhotoBytes(entryId);
	}

	@Override
	public int countEntries() {
		
		return reader.countContacts();
	}

	/**
	 * Membership codes from getFirst(): 1 adds for the contact in getProgress(), 2 deletes by
	 * getSecond(). Any other code is ignored.
	 */
	public void saveGroupMemberships(TransferTask entry){
		List list = entry.getErrors();
		IntTriple membership;
		for(int i = 0; i < list.size(); i++){
			membership = (IntTriple) list.get(i);
			
			switch(membership.getFirst()){
			case 1:
				writer.insertGroupMembership(entry.getProgress(), membership);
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
