/*
 * Closes the activity's shared dialog on click, the same as CancelDialogClickListener, and stores
 * nothing.
 */
package com.talsalix.travel.ui.mine;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

	final UserInfoActivity activity;

	DismissDialogClickListener(UserInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.dialog.dismiss();

	}

}
