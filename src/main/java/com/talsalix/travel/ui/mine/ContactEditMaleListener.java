/*
 * Sets the contact-edit sex to 2, shows the matching label in the sex text and closes the dialog.
 * The female listener uses 1.
 */
package com.talsalix.travel.ui.mine;

import android.view.View;

class ContactEditMaleListener implements View.OnClickListener {
	final ContactEditActivity activity;

	ContactEditMaleListener(ContactEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sex = 2;
		activity.sexText.setText("男");
		activity.dialog.dismiss();
	}

}
