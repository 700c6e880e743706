/*
 * Checks the date chosen in the picker dialog. If it is not later than activity.calendar, the date
 * is stored as birthdayCalendar, shown in birthdayView, sent through updateBirthday, and the
 * dialog is closed.
 */
package com.talsalix.travel.ui.mine;

import android.view.View;
import android.widget.DatePicker;

import app.util.AppUtils;
import app.util.Logger;

import java.util.Calendar;

class BirthdayConfirmClickListener implements View.OnClickListener {

	final UserInfoActivity activity;
	private final DatePicker picker;

	BirthdayConfirmClickListener(UserInfoActivity activity, DatePicker picker) {
		super();
		this.activity = activity;
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {

		// DatePicker months start at 0, so one is added; a picker month of 2 and day 5 end in
		// "-3-5", with no zero padding.
		String birthday = picker.getYear() + "-" + (picker.getMonth() + 1)
				+ "-" + picker.getDayOfMonth();

		Logger.log("=sdfsd=====sd" + birthday);
		final Calendar dateTime = AppUtils.parseCalendar(birthday);

		Logger.log("====="
				+ (dateTime.getTime().getTime() - activity.birthdayCalendar
						.getTime().getTime()));
		// A positive millisecond difference means the picked date is after activity.calendar, so
		// nothing is stored and the dialog stays open.
		if (dateTime.getTime().getTime()
				- activity.calendar.getTime().getTime() > 0) {
			activity.showMessage("日期选择不正确!");
			return;
		}
		activity.birthdayCalendar = AppUtils.parseCalendar(birthday);
		activity.birthdayView.setText(birthday);

		activity.updateBirthday(birthday);

		activity.dialog.dismiss();
	}

}
