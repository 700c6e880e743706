/*
 * Click listener that only dismisses the dialog it was built with, leaving the hotel order page
 * and its state untouched.
 */
package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.view.View;

class HotelDismissDialogListener implements View.OnClickListener {

	final OrderInfoHotelActivity activity;
	private final Dialog dialog;

	HotelDismissDialogListener(OrderInfoHotelActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
