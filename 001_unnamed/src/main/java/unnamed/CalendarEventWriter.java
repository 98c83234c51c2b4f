package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Calendar events in EventParser's form: <events><event title location .../></events> or JSON. */
public class CalendarEventWriter {
	public static String eventsToString(List events, boolean xml) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Object o : events) {
			CalendarEvent e = (CalendarEvent) o;
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("title", e.getTitle());
			row.put("location", e.getLocation());
			row.put("description", e.getDescription());
			row.put("allday", e.getAllDay());
			row.put("starttime", e.getStart());
			row.put("endtime", e.getEnd());
			row.put("hasalarm", e.getHasAlarm());
			row.put("rrule", e.getRrule());
			rows.add(row);
		}
		return XmlWriter.rows("events", "event", rows, xml);
	}

	public static String countToString(int count, boolean xml) {
		return XmlWriter.count("events", count, xml);
	}
}
