package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The file at a path, or the files directly inside it when it is a folder. */
public class FileListReader {
	public List readFileAsList(String path) {
		List files = new ArrayList();
		File f = new File(path);
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				files.add(c);
			}
		} else if (f.exists()) {
			files.add(f);
		}
		return files;
	}
}
