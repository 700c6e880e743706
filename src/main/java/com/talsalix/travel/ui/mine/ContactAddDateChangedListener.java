/*
 * Receives date-picker change events for the contact-add screen. The picked date is applied by the
 * confirm listener, which reads the picker itself.
 */
package com.talsalix.travel.ui.mine;

import android.widget.DatePicker;

class ContactAddDateChangedListener implements DatePicker.OnDateChangedListener {
	final ContactAddActivity activity;

	ContactAddDateChangedListener(ContactAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		
	}
	
}
