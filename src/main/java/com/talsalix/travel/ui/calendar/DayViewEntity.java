/*
 * Records where one day's grid cell lives: the id of its month view, its adapter position, and its
 * date data. CalendarAdapter stores one per date in a shared map, and the activity uses the id and
 * position to find the cell and click it.
 */
package com.talsalix.travel.ui.calendar;

/**
 * 每个item 对应的实体类，为了state的保存
 * 
 * **/
public class DayViewEntity {
	/**
	 * 月视图（gridview 的父视图）的id
	 * */
	private int parentId;
	/**
	 * gridview-item 的位置
	 * */
	private int childPosition;
	
	private DateEntity dateEntity;

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getChildPosition() {
		return childPosition;
	}

	public void setChildPosition(int childPosition) {
		this.childPosition = childPosition;
	}

	@Override
	public String toString() {
		return "ViewEntity=[parentId=" + parentId + " childPosition=" + childPosition + "]";
	}

	public DateEntity getDateEntity() {
		return dateEntity;
	}

	public void setDateEntity(DateEntity dateEntity) {
		this.dateEntity = dateEntity;
	}
}
