package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.view.View;

import app.response.OrderListItem;

class GuestOrderUnionPayClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final OrderListItem order;
	final UserNoLoginOrderActivity activity;

	GuestOrderUnionPayClickListener(UserNoLoginOrderActivity activity, Dialog dialog, OrderListItem order) {
		super();
		this.activity = activity;
		this.dialog = dialog;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed before the UnionPay request runs on the order captured when this listener was
		// made.
		dialog.dismiss();
		activity.requestUnionPayOrder(order);

	}

}
