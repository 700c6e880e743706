/*
 * UnionPay choice of a UserOrderActivity pay dialog for a single list order; a click closes the
 * dialog, then asks the screen for that order's UnionPay prepay.
 */
package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.view.View;

import app.response.OrderListItem;

class OrderListUnionPayClickListener implements View.OnClickListener {
    final UserOrderActivity activity;
    private final Dialog dialog;
    private final OrderListItem order;

    OrderListUnionPayClickListener(UserOrderActivity a, Dialog d, OrderListItem o) {
        this.activity = a;
        this.dialog = d;
        this.order = o;

    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.requestUnionPrepay(order);
    }
}
