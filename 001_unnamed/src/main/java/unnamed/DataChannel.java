/*
 * Abstract contract for storage that is addressed by numbered blocks and also holds a list of
 * entries, with pending and completed views; subclasses define the semantics.
 */
package unnamed;

import java.util.List;

public abstract class DataChannel {
	
	public abstract void writeBlock(int blockNo, byte [] data);

	public abstract byte [] readBlock(int blockNo);

	public abstract int countBlocks();
	public abstract void replaceEntries(List entries);
	/**
	 * Unlike replaceEntries, reports an outcome as a boolean.
	 */
	public abstract boolean appendEntries(List entries);
	public abstract List listEntries();
	public abstract List listPending();
	public abstract List listCompleted();
	public abstract int countEntries();


	
}
