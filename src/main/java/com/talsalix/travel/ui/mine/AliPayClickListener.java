package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.view.View;

/** Pay dialog of the old generic order screens. Alipay choice: closes the dialog, then requests the Alipay prepay. */
class AliPayClickListener implements View.OnClickListener {

	private final Dialog dialog;
	private final Runnable request;

	AliPayClickListener(OrderInfoActivity activity, Dialog dialog) {
		this.dialog = dialog;
		this.request = activity::requestAlipayPrePay;
	}

	AliPayClickListener(PayOrderInfoActivity activity, Dialog dialog) {
		this.dialog = dialog;
		this.request = activity::requestAlipay;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		request.run();
	}
}
