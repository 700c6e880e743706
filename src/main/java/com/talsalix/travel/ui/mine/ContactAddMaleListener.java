/*
 * Sets the contact-add sex to 2, shows the matching label in the sex field and closes the dialog.
 * The female listener uses 1.
 */
package com.talsalix.travel.ui.mine;

import android.view.View;

class ContactAddMaleListener implements View.OnClickListener {
	
	final ContactAddActivity activity;

	ContactAddMaleListener(ContactAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sex = 2;
		activity.sexView.setText("男");
		activity.dialog.dismiss();
	}

}
