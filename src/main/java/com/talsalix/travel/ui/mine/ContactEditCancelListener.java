/*
 * Closes the contact-edit screen's open dialog when cancel is clicked, leaving every chosen value
 * unchanged.
 */
package com.talsalix.travel.ui.mine;

import android.view.View;

class ContactEditCancelListener implements View.OnClickListener {
	final ContactEditActivity activity;

	ContactEditCancelListener(ContactEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}

}
