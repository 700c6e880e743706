package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.view.View;

/** Pay dialog of the old generic order screens. UnionPay choice: closes the dialog, then requests the UnionPay transaction number. */
class UnionPayClickListener implements View.OnClickListener {

	private final Dialog dialog;
	private final Runnable request;

	UnionPayClickListener(OrderInfoActivity activity, Dialog dialog) {
		this.dialog = dialog;
		this.request = activity::requestUnionPay;
	}

	UnionPayClickListener(PayOrderInfoActivity activity, Dialog dialog) {
		this.dialog = dialog;
		this.request = activity::requestUnionPayOrder;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		request.run();
	}
}
