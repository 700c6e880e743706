/*
 * Sets the contact-edit sex to 1, shows the matching label in the sex text and closes the dialog.
 * The male listener uses 2.
 */
package com.talsalix.travel.ui.mine;

import android.view.View;

class ContactEditFemaleListener implements View.OnClickListener {
	final ContactEditActivity activity;

	ContactEditFemaleListener(ContactEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sex = 1;
		activity.sexText.setText("女");
		activity.dialog.dismiss();
	}

}
