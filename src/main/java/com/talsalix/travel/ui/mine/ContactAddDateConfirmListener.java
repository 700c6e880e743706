/*
 * Applies the date chosen in the contact-add birthday picker when confirm is clicked, and refuses
 * any date after the activity's today.
 */
package com.talsalix.travel.ui.mine;

import android.view.View;
import android.widget.DatePicker;
import app.util.AppUtils;
import app.util.Logger;

import java.util.Calendar;

class ContactAddDateConfirmListener implements View.OnClickListener {
	
	final ContactAddActivity activity;
	private final DatePicker picker;
	ContactAddDateConfirmListener(ContactAddActivity activity, DatePicker picker) {
		this.activity = activity;
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		// Builds a year-month-day string with no zero padding. DatePicker months start at 0, so
		// month index 2 is written as 3 and day 5 stays 5.
		final StringBuilder sb = new StringBuilder().append(picker.getYear()).append("-")
				.append(picker.getMonth() + 1).append("-").append(picker.getDayOfMonth());
		Logger.debug("=sdfsd=====sd"+sb.toString());
		Calendar calendar = AppUtils.parseCalendar(sb.toString());
		Logger.debug("====="+(calendar.getTime().getTime() - activity.birthCalendar.getTime().getTime()));
		
		// a birthday after today is rejected
		if(calendar.getTime().getTime() - activity.today.getTime().getTime() > 0){
			activity.showToast("日期选择不正确!");
		}else{
			activity.birthCalendar = AppUtils.parseCalendar(sb.toString());
			activity.birthdayView.setText(sb.toString());
			activity.dialog.dismiss();
		}
	}

}
