/*
 * Click handler that closes the dialog and then submits the ticket order with PAY_YINLIAN, which
 * PayTypeCallback maps to requestUnionPay.
 */
package com.talsalix.travel.ui;

import android.app.Dialog;
import android.view.View;

import app.util.AppUtils.PayType;

class YinlianPayClickListener2 implements View.OnClickListener {
	final SingleProOrderSubmitActivity activity;
	private final Dialog dialog;
	YinlianPayClickListener2(SingleProOrderSubmitActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
		activity.submitTicketOrder(PayType.PAY_YINLIAN);
	}
	
}
