/*
 * Reads and writes events in the device calendar content provider through a ContentResolver
 * obtained from AppContext when the store is created. The constructor picks the events URI for the
 * platform level. queryEvents turns each row into a CalendarEvent with readEvent, insertEvents
 * writes each list element with insertEvent, and countEvents counts the rows. All three use the
 * same URI, and queries pass no selection, so they cover every event the provider returns.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CalendarEventStore {
	private ContentResolver cr = AppContext.getContext()
			.getContentResolver();

	private Uri eventsUri= null;
	
	public CalendarEventStore(){
    	// SDK 7 and below use the "calendar" authority. Later versions use "com.android.calendar".
    	if (Build.VERSION.SDK_INT <= 7) {
    		eventsUri = Uri.parse("content://calendar/events");
		} else {
			eventsUri = Uri.parse("content://com.android.calendar/events");
		}
	}
	
	private CalendarEvent readEvent(Cursor c) {
		// Each column is looked up by name, so the cursor's projection must include all eight
		// columns. Values are read as strings and converted by StringUtils with fallbacks.
		String title = c.getString(c.getColumnIndex("title"));
		String location = c.getString(c.getColumnIndex("eventLocation"));
		String description = c.getString(c.getColumnIndex("description"));
		String allDay = c.getString(c.getColumnIndex("allDay"));
		String dtstart = c.getString(c.getColumnIndex("dtstart"));
		String dtend = c.getString(c.getColumnIndex("dtend"));
		String hasAlarm = c.getString(c.getColumnIndex("hasAlarm"));
		String rrule = c.getString(c.getColumnIndex("rrule"));

		CalendarEvent e = new CalendarEvent();
		e.setTitle(title);
		e.setLocation(location);
		e.setDescription(description);
		e.setAllDay(StringUtils.parseInt(allDay, 0));
		// A missing or unparsable dtstart or dtend becomes the current time rather than failing
		// the read.
		e.setStart(StringUtils.parseLong(dtstart, System.currentTimeMillis()));
		e.setEnd(StringUtils.parseLong(dtend, System.currentTimeMillis()));
		e.setHasAlarm(StringUtils.parseInt(hasAlarm, 0));
		e.setRrule(rrule);

		return e;
	}

	private boolean insertEvent(CalendarEvent ce) {
		ContentValues events = new ContentValues();
		// Every inserted event goes to the calendar with id "1", whatever calendar it came from.
		events.put("calendar_id", "1");
		events.put("title", ce.getTitle());
		events.put("description", ce.getDescription());
		events.put("eventLocation", ce.getLocation());
		events.put("allDay", ce.getAllDay());
		events.put("dtstart", ce.getStart());
		events.put("dtend", ce.getEnd());
		events.put("hasAlarm", ce.getHasAlarm());
		events.put("rrule", ce.getRrule());
		Uri u = cr.insert(eventsUri, events);
		// Reports success as a non-null URI from the provider. insertEvents ignores this result.
		return (u != null);
	}

	public List queryEvents() {
		List events = new ArrayList();
		String[] projection = new String[] { "title", "eventLocation",
				"description", "allDay", "dtstart", "dtend", "hasAlarm",
				"rrule", };
 
		Cursor c = cr.query(eventsUri, projection, null, null, null);

		try {
			while (c.moveToNext()) {
				events.add(readEvent(c));
			}
		} finally {
			// The cursor is closed in finally even if readEvent throws partway through.
			c.close();
		}
		return events;
	}
 

	public void insertEvents(List eventList) {
		for (Iterator it = eventList.iterator(); it.hasNext();) {
			// Each element is cast to CalendarEvent. A wrong type throws and stops the loop,
			// leaving earlier inserts in place.
			insertEvent((CalendarEvent) it.next());
		}
	}

	public int countEvents() {
		String[] projection = new String[] { "title", "eventLocation",
				"description", "allDay", "dtstart", "dtend", "hasAlarm",
				"rrule", };

		Cursor c = cr.query(eventsUri, projection, null, null, null);
		try {
			// The count is taken before the finally block closes the cursor.
			return c.getCount();
		} finally {
			c.close();
		}
	}
	
}
