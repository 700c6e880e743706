/*
 * Holds a UserInfoActivity but ignores every date change the picker reports; no field or view is
 * updated.
 */
package com.talsalix.travel.ui.mine;

import android.widget.DatePicker;

class BirthdayDateChangedListener implements DatePicker.OnDateChangedListener {

	final UserInfoActivity activity;

	BirthdayDateChangedListener(UserInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

	}

}
