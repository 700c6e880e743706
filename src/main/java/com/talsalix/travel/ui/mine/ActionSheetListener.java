package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.weight.ActionSheetDialog;

/** OrderInfoActivity's cancel sheet: the first button cancels the order; the others do nothing. */
class ActionSheetListener implements ActionSheetDialog.OnItemClickListener {

	final OrderInfoActivity activity;

	ActionSheetListener(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int index) {
		if (index == 0) {
			activity.cancelOrder();
		}
	}
}
