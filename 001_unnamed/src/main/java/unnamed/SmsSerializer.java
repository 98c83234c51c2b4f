package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Text messages as <smses><sms id address body date type read/></smses> or a JSON array. */
public class SmsSerializer {
	public static String buildList(List smses, boolean xml) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Object o : smses) {
			SmsItem s = (SmsItem) o;
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("id", s.id);
			row.put("address", s.address);
			row.put("body", s.body);
			row.put("date", s.date);
			row.put("type", s.type);
			row.put("read", s.read);
			rows.add(row);
		}
		return XmlWriter.rows("smses", "sms", rows, xml);
	}

	public static String buildCount(int count, boolean xml) {
		return XmlWriter.count("smses", count, xml);
	}
}
