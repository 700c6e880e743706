/*
 * Day cell container holding the checked state the grid toggles on clicks, and mirroring it into
 * the DayViewHolder stored as its tag: the selected flag read by CalenderActivity, the oval
 * background, the text colour and the holiday label.
 */
package com.talsalix.travel.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.talsalix.travel.ui.R;

/**
 * 全体容器,以便点击任何地方，都能选中对应的日期.
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
	private boolean checked;

	public CheckableRelativeLayout(Context context) {
		super(context);
	}

	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setChecked(boolean checked) {
		// Cells whose activated flag is off ignore every check change, so their holder and look
		// stay as they are.
		if (!isActivated()) { // 如果锁定该日期
			return;
		}
		this.checked = checked;
		CalendarAdapter.DayViewHolder holder = (CalendarAdapter.DayViewHolder) getTag();
		// CalenderActivity.onItemClick reads this flag to keep its multi-date set in step with the
		// cells.
		holder.selected = checked;

		// 设置选择日期背景图和字体颜色
		holder.cellBackground
				.setBackgroundDrawable(checked ? getResources().getDrawable(R.drawable.shape_oval_check_background)
						: null);
		holder.dayLabel.setTextColor(checked ? getResources().getColor(android.R.color.white) : getResources().getColor(
				R.color.color_word_ff333333));
		if (holder.holiday) {
			// The holiday label hides while the cell is checked and shows again when unchecked.
			holder.holidayLabel.setVisibility(checked ? View.INVISIBLE : View.VISIBLE);
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
