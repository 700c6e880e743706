/*
 * Month grid that filters every item click, real or programmatic, before GridView applies its
 * choice handling and calls the listener, based on the mode and range kept in CalendarState.
 */
package com.talsalix.travel.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * 日历的月份网格，拦截不可用日期的点击
 */
public class CustomGridView extends GridView {

	public CustomGridView(Context context) {
		super(context);
	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private String lastClickedDate;

	// 如果某日期(无效或不在选择范围内)不可用,禁止点击
	@Override
	public boolean performItemClick(View view, int position, long id) {
		CalendarAdapter.DayViewHolder holder = (CalendarAdapter.DayViewHolder) view.getTag();
		// Returning false here means no check change and no onItemClick call for inactive cells or
		// cells without a date.
		if (!holder.layout.isActivated() || holder.dateEntity == null) {
			return false;
		}

		CalendarState state = CalendarState.getInstance();

		// 单选 && 清除选择 -->重置状态
		if ((state.getChoiceMode() == GridView.CHOICE_MODE_SINGLE) && id == -1) {
			// In single mode a click with id -1 from deselectDate clears every choice in this grid
			// and redraws it, rather than toggling one cell.
			clearChoices();
			((BaseAdapter) this.getAdapter()).notifyDataSetChanged();
			return false;
		} else if ((state.getChoiceMode() == GridView.CHOICE_MODE_MULTIPLE) && state.isRangeSelected()) {
			lastClickedDate = holder.dateEntity.getDate();
			// While a range is set, only its start and end cells respond, so tapping an endpoint
			// can undo the range and the other days stay fixed.
			if (lastClickedDate.equals(state.getRangeDates()[0]) || lastClickedDate.equals(state.getRangeDates()[1]))
				return super.performItemClick(view, position, id);
			else
				return false;
		}

		return super.performItemClick(view, position, id);
	}
}
