/*
 * Turns a stream of calendar events, given either as XML or as a JSON array, into CalendarEvent
 * objects; parse picks the format from its flag. The XML path uses EventSaxHandler and keeps the
 * events completed before any failure. The JSON path reads the whole stream as text and fills one
 * event per array element.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventParser {
	
	private List <CalendarEvent> parseXml(InputStream input) {
		
		EventSaxHandler sxh = new EventSaxHandler(this);
		
		List <CalendarEvent> events = null;
		
		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			try {
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (Exception ignored) {
				// feature not supported by this parser implementation
			}

			SAXParser saxParser = factory.newSAXParser();

	        saxParser.parse(input, sxh);
	        
			input.close();
			
			events = sxh.getEvents();
			
		} catch (Exception ex) {
			
			ex.printStackTrace();
			
			events = sxh.getEvents();
		}

		return events;
	}
	
	private List <CalendarEvent> parseJson(InputStream input) {
	
		List <CalendarEvent> events = new ArrayList<CalendarEvent>();
		
		try {
			// StringUtils.readString consumes the whole stream, so the array is parsed from
			// memory. Any failure here or in the loop keeps the events added so far.
			JSONArray root = new JSONArray(StringUtils.readString(input));
			
			int count = root.length();
			
			for (int i = 0; i < count; i++) {
				CalendarEvent event = new CalendarEvent();
				
				// A non-object element throws ClassCastException and ends the loop at that index,
				// so a bad third element returns the first two events.
				JSONObject ob = (JSONObject) root.get(i);
				
				// The opt getters fall back to the empty string or 0 for a missing key. The XML
				// path instead passes null for a missing text attribute and skips the setter for a
				// missing number.
				String title = ob.optString("title");				
				String location = ob.optString("location");
				
				String description = ob.optString("description");
				
				int allDay = ob.optInt("allday");
				
				long start = ob.optLong("starttime");
				long end = ob.optLong("endtime");
				
				int hasAlarm = ob.optInt("hasalarm");
				
				String rrule = ob.optString("rrule");
				
				event.setTitle(title);
				event.setLocation(location);
				
				event.setDescription(description);
				
				event.setAllDay(allDay);
				
				event.setStart(start);
				event.setEnd(end);
				
				event.setHasAlarm(hasAlarm);
				
				event.setRrule(rrule);	
				
				events.add(event);
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return events;
	}
	
	/**
	 * When xml is true the stream goes through EventSaxHandler; when false it must hold a JSON
	 * array at the top level.
	 */
	public List<CalendarEvent> parse(InputStream input, boolean xml) {
		
		return xml ? parseXml(input) : parseJson(input);
	}

}
