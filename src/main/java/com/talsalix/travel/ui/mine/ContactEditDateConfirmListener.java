/*
 * Copies the edit screen's picked date into its birthday text and closes the dialog, with no check
 * against today.
 */
package com.talsalix.travel.ui.mine;

import android.view.View;
import android.widget.DatePicker;

class ContactEditDateConfirmListener implements View.OnClickListener {
	final ContactEditActivity activity;
	private final DatePicker picker;

	ContactEditDateConfirmListener(ContactEditActivity activity, DatePicker picker) {
		this.activity = activity;
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		// DatePicker months start at 0, hence the +1. The parts are not zero padded, so month
		// index 0 is written as 1.
		final StringBuilder sb = new StringBuilder().append(picker.getYear()).append("-")
				.append(picker.getMonth() + 1).append("-").append(picker.getDayOfMonth());
		activity.birthdayText.setText(sb.toString());
		activity.dialog.dismiss();
	}

}
