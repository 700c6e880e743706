/*
 * Alipay choice of a UserOrderActivity pay dialog for a single list order; the order given at
 * construction is the one paid, and a click closes the dialog before the prepay request.
 */
package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.view.View;

import app.response.OrderListItem;

class OrderListAlipayClickListener implements View.OnClickListener {
    final UserOrderActivity activity;
    private final Dialog dialog;
    private final OrderListItem order;

    OrderListAlipayClickListener(UserOrderActivity activity, Dialog dialog, OrderListItem order) {
        this.activity = activity;
        this.dialog = dialog;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.requestAlipayPrepay(order);
    }
}
