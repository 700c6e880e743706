/*
 * Click listener that only dismisses the dialog it was built with, leaving the group order page
 * and its state untouched.
 */
package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final OrderInfoGroupActivity activity;
	private final Dialog dialog;

	DismissDialogListener(OrderInfoGroupActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
