package unnamed;

import java.io.File;

class DeleteFileThread extends Thread {
	private final File file;
	
	DeleteFileThread(DeletePkgClickListener2 owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	public void run() {
		if (this.file.exists())
			this.file.delete();
	}
	
	final DeletePkgClickListener2 owner;
}
