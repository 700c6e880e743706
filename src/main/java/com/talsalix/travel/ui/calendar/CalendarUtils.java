/*
 * Date arithmetic for laying out a month view: the leap-year test, days in a month, and the
 * weekday of the 1st.
 */
package com.talsalix.travel.ui.calendar;

import java.util.Calendar;

public class CalendarUtils {

	// 当前月的天数
	private int daysInMonth = 0;

	// 每月的第一天是星期几
	private int firstWeekday = 0;
	
	/**
	 * @param year
	 *            某年
	 * 
	 * @return 该年是否闰年
	 */
	public boolean isLeapYear(int year) {
		
		// Century years are leap years only when divisible by 400: 1900 is not, 2000 is, and 2024
		// is.
		return (year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0);
	}

	/**
	 * @param isLeapyear
	 *            当前年是否闰年
	 * 
	 * @return 当前月的天数
	 */
	public int getDaysOfMonth(boolean isLeapyear, int month) {
		// For a month outside 1–12 no case matches. The method then returns the value from this
		// instance's previous call, or 0 on a fresh instance.
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysInMonth = 31;
			break;
		case 2:
			if (isLeapyear) {
				daysInMonth = 29;
			} else {
				daysInMonth = 28;
			}
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			daysInMonth = 30;
			break;
		}
		return daysInMonth;
	}

	/**
	 * @param year
	 *            某年
	 * 
	 * @param month
	 *            某月
	 * 
	 * @return 某个月的第一天是星期几
	 */
	public int getFirstWeekday(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// Calendar months are zero-based, hence month - 1.
		cal.set(year, month - 1, 1);
		// DAY_OF_WEEK runs from SUNDAY = 1, so subtracting one gives 0 for Sunday through 6 for
		// Saturday.
		firstWeekday = cal.get(Calendar.DAY_OF_WEEK) - 1;
		return firstWeekday;
	}
}
