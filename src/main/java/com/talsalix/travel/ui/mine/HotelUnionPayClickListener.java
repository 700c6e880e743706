/*
 * UnionPay button of OrderInfoHotelActivity's pay dialog; it keeps the screen and its dialog from
 * construction and acts only when tapped.
 */
package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog, then starts the UnionPay request.
 */
class HotelUnionPayClickListener implements View.OnClickListener {

	final OrderInfoHotelActivity activity;
	private final Dialog dialog;

	HotelUnionPayClickListener(OrderInfoHotelActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.requestUnionPay();
	}
}
