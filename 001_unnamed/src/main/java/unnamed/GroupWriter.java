package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Contact groups in GroupParser's form: <groups><group id_group title/></groups>. */
public class GroupWriter {
	public static String groupsToXml(List groups) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Object o : groups) {
			StatusInfo g = (StatusInfo) o;
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("id_group", g.getProgress());
			row.put("title", g.getMessage());
			rows.add(row);
		}
		return XmlWriter.rows("groups", "group", rows, true);
	}
}
