/*
 * Click handler whose only action is to dismiss the dialog it was built with.
 */
package com.talsalix.travel.ui;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final SingleProOrderSubmitActivity activity;
	private final Dialog dialog;
	DismissDialogListener(SingleProOrderSubmitActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
	}
}
