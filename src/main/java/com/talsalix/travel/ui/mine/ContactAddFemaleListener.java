/*
 * Sets the contact-add sex to 1, shows the matching label in the sex field and closes the dialog.
 * The male listener uses 2.
 */
package com.talsalix.travel.ui.mine;

import android.view.View;

class ContactAddFemaleListener implements View.OnClickListener {
	
	final ContactAddActivity activity;

	ContactAddFemaleListener(ContactAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sex = 1;
		activity.sexView.setText("女");
		activity.dialog.dismiss();
	}

}
