package unnamed;

import java.io.File;

class DeleteFileThread extends Thread {
	private final File file;
	
	DeleteFileThread(DeletePkgClickListener2 arg2, File paramFile) {
		owner = arg2;
		this.file = paramFile;
	}

	public void run() {
		if (this.file.exists())
			this.file.delete();
	}
	
	final DeletePkgClickListener2 owner;
}
