/*
 * Closes the contact-add screen's open dialog on click, leaving every chosen value as it was.
 */
package com.talsalix.travel.ui.mine;

import android.view.View;

class ContactAddDismissListener implements View.OnClickListener {
	
	final ContactAddActivity  activity;

	ContactAddDismissListener(ContactAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}

}
