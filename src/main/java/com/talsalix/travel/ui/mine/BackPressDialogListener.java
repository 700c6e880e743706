/*
 * Confirm-button handler for the group order's back-press dialog: confirming cancels the order and
 * then leaves the page, while cancelling does nothing and keeps the user here.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.weight.CustomButtonDialog;

class BackPressDialogListener implements CustomButtonDialog.ButtonListener {

	final OrderInfoGroupActivity activity;

	BackPressDialogListener(OrderInfoGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.cancelOrder();
		activity.onBackPressed();
	}

	@Override
	public void onCancel() {

	}
}
