/*
 * Closes the dialog it was given and submits the order with the PAY_YINLIAN pay type, which the
 * order-submit callback routes to requestUnionPay.
 */
package com.talsalix.travel.ui;

import android.app.Dialog;
import android.view.View;

import app.util.AppUtils;

class YinlianPayClickListener implements View.OnClickListener {
    final SingleProHotelOrderSubmitActivity activity;
    private final Dialog dialog;

    YinlianPayClickListener(SingleProHotelOrderSubmitActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.submitOrder(AppUtils.PayType.PAY_YINLIAN);
    }
}
