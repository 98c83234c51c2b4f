package unnamed;

import java.io.File;

/**
 * The request queue's store for replies, one folder on disk. The log requests switch caching off, so the
 * queue only readies the folder and keeps no reply in it.
 */
public class BufferedFileStore {
	private final File root;

	public BufferedFileStore(File root, int maxSizeInBytes) {
		this.root = root;
	}

	public synchronized void initialize() {
		if (!root.exists())
			root.mkdirs();
	}
}
