/*
 * Click handler for the Alipay choice in a dialog on the group order page: it closes the dialog
 * first, then asks the activity to request Alipay prepay data.
 */
package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.view.View;

class GroupAlipayClickListener implements View.OnClickListener {

	final OrderInfoGroupActivity activity;
	private final Dialog dialog;

	GroupAlipayClickListener(OrderInfoGroupActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.requestAlipayPrepay();
	}
}
