/*
 * Click handler for the Alipay choice in a dialog on the hotel order page: it closes the dialog
 * first, then asks the activity to request Alipay prepay data.
 */
package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.view.View;

class HotelAlipayClickListener implements View.OnClickListener {

	final OrderInfoHotelActivity activity;
	private final Dialog dialog;

	HotelAlipayClickListener(OrderInfoHotelActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.requestAlipayPrePay();
	}
}
