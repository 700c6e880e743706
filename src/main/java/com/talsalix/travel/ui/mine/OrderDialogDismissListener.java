/*
 * Closes the specific dialog passed at construction, rather than a dialog field on the activity;
 * nothing else happens on click.
 */
package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.view.View;

class OrderDialogDismissListener implements View.OnClickListener {
	private final Dialog dialog;
	final UserNoLoginOrderActivity activity;

	OrderDialogDismissListener(UserNoLoginOrderActivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

	}

}
