/*
 * Closes the contact-add screen's open dialog when cancel is clicked, leaving every chosen value
 * unchanged.
 */
package com.talsalix.travel.ui.mine;

import android.view.View;

class ContactAddCancelListener implements View.OnClickListener {
	
	final ContactAddActivity activity;

	ContactAddCancelListener(ContactAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}

}
