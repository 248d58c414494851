/*
 * Holds one month of the schedule as read from the server: its year and month, a schedule text,
 * and the list of per-day DayOccupy entries.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;
import java.util.List;

/**
 * 月嫂档期: one month of the calendar (qryYuesaoCalendar)
 */
public class DayOccupyResult implements Serializable {

	private int year;
	private int month;
	private String scheduleInfo;
	private List<DayOccupy> calendarList;

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public String getScheduleInfo() {
		return scheduleInfo;
	}

	public List<DayOccupy> getCalendarList() {
		return calendarList;
	}
}
