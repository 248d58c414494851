/*
 * One day of a schedule, given as an int date and an int occupied flag. It is Comparable on date,
 * so sorting a list of these puts the days in ascending date order.
 */
package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * 月嫂日程安排
 */
public class DayOccupy implements Serializable, Comparable<DayOccupy>{

	private int date;
	private int isOccupy;

	public DayOccupy() {}

	public DayOccupy(int date, int isOccupy) {
		this.date = date;
		this.isOccupy = isOccupy;
	}

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public int getIsOccupy() {
		return isOccupy;
	}

	public void setIsOccupy(int isOccupy) {
		this.isOccupy = isOccupy;
	}

	@Override
	public String toString() {
		return "DayOccupy{" +
				"date=" + date +
				", isOccupy=" + isOccupy +
				'}';
	}

	/**
	 * Orders by subtracting dates. For example, comparing date 3 with 10 returns -7, so 3 sorts
	 * first, and equal dates return 0.
	 */
	@Override
	public int compareTo(DayOccupy another) {
		return this.getDate() - another.getDate();
	}
}
