package com.talsalix.travel.ui.mine;

import android.app.Dialog;

/** Close button of PayOrderInfoActivity's pay dialog (see PayDialogCloseListener). */
class CloseDialogListener extends PayDialogCloseListener {

	CloseDialogListener(PayOrderInfoActivity activity, Dialog dialog) {
		super(activity, dialog);
	}
}
