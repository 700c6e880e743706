/*
 * Closes the contact-edit screen's open dialog on click, leaving every chosen value as it was.
 */
package com.talsalix.travel.ui.mine;

import android.view.View;

class ContactEditDismissListener implements View.OnClickListener {
	final ContactEditActivity  activity;

	ContactEditDismissListener(ContactEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}

}
