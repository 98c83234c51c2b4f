package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Book files in BookParser's form: <books><book filepath size date/></books>. */
public class BookListSerializer {
	public static String toXml(List books) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Object o : books) {
			MediaInfo b = (MediaInfo) o;
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("filepath", b.getPath());
			row.put("size", b.getSize());
			row.put("date", b.getDate());
			rows.add(row);
		}
		return XmlWriter.rows("books", "book", rows, true);
	}

	public static String stringify(List books) {
		return toXml(books);
	}
}
