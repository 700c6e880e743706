package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.view.View;

/** Close button of OrderInfoActivity's pay dialog: only closes the dialog. */
class PayDialogCloseListener implements View.OnClickListener {

	private final Dialog dialog;

	PayDialogCloseListener(OrderInfoActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	PayDialogCloseListener(PayOrderInfoActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
