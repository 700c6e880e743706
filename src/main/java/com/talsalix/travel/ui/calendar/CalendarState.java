/*
 * Holds calendar selection state shared by the whole process: the choice mode, whether a range is
 * selected, and the range's two end dates. It is created lazily through getInstance.
 */
package com.talsalix.travel.ui.calendar;

public class CalendarState {

	private int choiceMode;
	private boolean rangeSelected;
	private String[] rangeDates;
	private static CalendarState instance;

	public static CalendarState getInstance() {
		if (instance == null) {
			instance = new CalendarState();
		}
		return instance;
	}

	public boolean isRangeSelected() {
		return rangeSelected;
	}

	public void setRangeSelected(boolean rangeSelected) {
		this.rangeSelected = rangeSelected;
	}

	public String[] getRangeDates() {
		// Created lazily with two slots and returned by reference, so callers write the start and
		// end dates straight into it.
		if (rangeDates == null) {
			rangeDates = new String[2];
		}
		return rangeDates;
	}

	public void setRangeDates(String[] rangeDates) {
		this.rangeDates = rangeDates;
	}

	public void reset() {
		// Drops the shared instance, so the next getInstance builds a fresh one with default
		// values.
		instance = null;
	}

	public int getChoiceMode() {
		return choiceMode;
	}

	public void setChoiceMode(int choiceMode) {
		this.choiceMode = choiceMode;
	}
}
