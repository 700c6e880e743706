package com.talsalix.travel.ui;

import android.app.Dialog;
import android.view.View;

import app.util.AppUtils;

/**
 * Closes the chooser dialog, then starts the Alipay flow.
 */
class AliPayClickListener2 implements View.OnClickListener {
    final SingleProHotelOrderSubmitActivity activity;
    private final Dialog dialog;

    AliPayClickListener2(SingleProHotelOrderSubmitActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * The dialog is dismissed before submitOrder, so it is already gone when payment starts.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.submitOrder(AppUtils.PayType.PAY_ALI);
    }
}
