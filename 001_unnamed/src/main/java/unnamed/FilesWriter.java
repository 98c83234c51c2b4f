package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Files as <files><file filepath size date isdirectory/></files>. */
public class FilesWriter {
	public static String filesToXml(List files) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Object o : files) {
			File f = (File) o;
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("filepath", f.getAbsolutePath());
			row.put("size", f.length());
			row.put("date", f.lastModified());
			row.put("isdirectory", f.isDirectory() ? 1 : 0);
			rows.add(row);
		}
		return XmlWriter.rows("files", "file", rows, true);
	}
}
