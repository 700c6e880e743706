/*
 * Confirm-dialog listener for the ticket order screen: confirming cancels the order and then
 * leaves the screen through onBackPressed, while cancelling does nothing.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.weight.CustomButtonDialog;

class OrderInfoTicketBackListener implements CustomButtonDialog.ButtonListener {

    final OrderInfoTicketActivity activity;

    OrderInfoTicketBackListener(OrderInfoTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        activity.cancelOrder();
        activity.onBackPressed();
    }
}
