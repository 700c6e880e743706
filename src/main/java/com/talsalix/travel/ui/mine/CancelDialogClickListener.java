/*
 * Closes the activity's shared dialog on click and saves nothing; activity.dialog must be non-null
 * when the click arrives.
 */
package com.talsalix.travel.ui.mine;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {

	final UserInfoActivity activity;

	CancelDialogClickListener(UserInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.dialog.dismiss();
	}

}
