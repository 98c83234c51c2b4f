/*
 * SAX callbacks that build one CalendarEvent per event element for EventParser. The start tag
 * creates and fills the event, and the end tag appends it to the list that getEvents returns.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class EventSaxHandler extends DefaultHandler {
	
	final EventParser parser;
	
	private List <CalendarEvent> events;
	private CalendarEvent event;
	
	EventSaxHandler(EventParser parser) {
		super();
		
		this.parser = parser;
		events = new ArrayList<CalendarEvent>();
	}
	
	public List<CalendarEvent> getEvents() {
		return events;
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (localName.equals("event")) {
			// Added on the close tag, after startElement has applied all the attributes.
			events.add(event);            
		}
		
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		if (localName.equals("event")) { 
			event = new CalendarEvent();
			
			String title = attributes.getValue("title");
			String location = attributes.getValue("location");
			
			String description = attributes.getValue("description");
			
			String allDay = attributes.getValue("allday");
			
			String start = attributes.getValue("starttime");
			String end = attributes.getValue("endtime");
			
			String hasAlarm = attributes.getValue("hasalarm");
			
			String rrule = attributes.getValue("rrule");
			
			// Text attributes are passed on as they are, so a missing title, location, description
			// or rrule goes to its setter as null.
			event.setTitle(title);
			event.setLocation(location);
			
			event.setDescription(description);
			
			// Numeric attributes are set only when present and non-blank; starttime and endtime
			// are parsed as long. A non-numeric value throws and ends the parse, leaving only the
			// events already closed.
			if (allDay != null && !allDay.trim().equals("")) {
				event.setAllDay(Integer.parseInt(allDay));
			}
			
			if (start != null && !start.trim().equals("")) {
				event.setStart(Long.parseLong(start));
			}
			
			if (end != null && !end.trim().equals("")) {
				event.setEnd(Long.parseLong(end));
			}
			
			if (hasAlarm != null && !hasAlarm.trim().equals("")) {
				event.setHasAlarm(Integer.parseInt(hasAlarm));
			}
			
			event.setRrule(rrule);			
		}		
	}

}
