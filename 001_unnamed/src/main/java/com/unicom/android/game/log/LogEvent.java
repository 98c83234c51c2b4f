package com.unicom.android.game.log;

/**
 * One analytics event: its key (the last path segment of the upload address), its JSON data, and the
 * row id once it has been read back from the log database.
 */
public class LogEvent {
	private Integer id;
	private String eventKey;
	private String eventData;

	public LogEvent(String eventKey, String eventData) {
		this.eventKey = eventKey;
		this.eventData = eventData;
	}

	public LogEvent(int id, String eventKey, String eventData) {
		this(eventKey, eventData);
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

	public String getEventKey() {
		return eventKey;
	}

	public String getEventData() {
		return eventData;
	}
}
