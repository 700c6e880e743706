/*
 * Click handler for the Alipay choice in the dialog: it dismisses the dialog first and then starts
 * the Alipay prepay request through prepayAlipay.
 */
package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.view.View;

class TicketAlipayClickListener implements View.OnClickListener {

    private final Dialog dialog;

    final OrderInfoTicketActivity activity;

    TicketAlipayClickListener(OrderInfoTicketActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.prepayAlipay();
    }
}
