/*
 * Plain holder for one calendar event's fields, filled from and written to the system calendar
 * provider by CalendarEventStore. allDay and hasAlarm are ints rather than booleans because the
 * provider stores those columns as integers.
 */
package unnamed;

public class CalendarEvent {

	private String title;// 日期名称

	private String location;// 地址

	private String description;// 描述

	/**
	 * Set to 0 by readEvent when the column value cannot be parsed.
	 */
	private int allDay;// 是否全天事件

	/**
	 * Millisecond time written to and read from the provider's dtstart column. readEvent falls
	 * back to the current time when the value cannot be parsed.
	 */
	private long start;// 指日期的起始时间

	private long end;// 指日期的结束时间

	private int hasAlarm;// 是否有闹钟

	private String rrule;// 重复规则

	public String getTitle() {
		return this.title;
	}

	public void setAllDay(int allDay) {
		this.allDay = allDay;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLocation() {
		return this.location;
	}

	public void setHasAlarm(int hadAlarm) {
		this.hasAlarm = hadAlarm;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getAllDay() {
		return this.allDay;
	}

	public void setRrule(String rrule) {
		this.rrule = rrule;
	}

	public long getStart() {
		return this.start;
	}

	public long getEnd() {
		return this.end;
	}

	public int getHasAlarm() {
		return this.hasAlarm;
	}

	public String getRrule() {
		return this.rrule;
	}

}
