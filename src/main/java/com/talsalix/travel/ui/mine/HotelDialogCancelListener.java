package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog, then starts the UnionPay request.
 */
class HotelDialogCancelListener implements View.OnClickListener {

	final OrderInfoHotelActivity activity;
	private final Dialog dialog;

	HotelDialogCancelListener(OrderInfoHotelActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.requestUnionPay();
	}
}
