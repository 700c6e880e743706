/*
 * Click handler for the Alipay option: it closes the dialog and submits the ticket order with
 * PAY_ALI, which PayTypeCallback maps to requestAlipayPrepay.
 */
package com.talsalix.travel.ui;

import android.app.Dialog;
import android.view.View;

import app.util.AppUtils.PayType;

class AliPayClickListener3 implements View.OnClickListener {
	final SingleProOrderSubmitActivity activity;
	private final Dialog dialog;
	AliPayClickListener3(SingleProOrderSubmitActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		// The dialog closes before submitTicketOrder starts the Alipay flow.
		dialog.dismiss();
		activity.submitTicketOrder(PayType.PAY_ALI);
	}
}
