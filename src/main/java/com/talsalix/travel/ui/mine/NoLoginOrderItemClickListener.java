/*
 * Click handler for an order row in the guest order list: it records the row's order as the
 * activity's current order and opens the pay dialog only when that order can be paid.
 */
package com.talsalix.travel.ui.mine;

import android.view.View;

class NoLoginOrderItemClickListener implements View.OnClickListener {
    final UserNoLoginOrderActivity.OrderViewHolder item;

    NoLoginOrderItemClickListener(UserNoLoginOrderActivity.OrderViewHolder item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        item.outer.currentOrder = item.order;

        if (item.order.canPay) {
            item.outer.showPayDialog(item.order);
        }
    }
}
