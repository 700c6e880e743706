/*
 * Click handler that dismisses the dialog and calls prepayWxPay only when the WeChat app is
 * installed and its supported API level reaches the threshold. Otherwise the click does nothing
 * and the dialog stays open.
 */
package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.view.View;

import com.talsalix.travel.ui.FApplication;

class WechatInstallCheckListener implements View.OnClickListener {

    private final Dialog dialog;

    final OrderInfoTicketActivity activity;

    WechatInstallCheckListener(OrderInfoTicketActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // minimum WeChat API level required for payment
        boolean isPaySupported = FApplication.getInstance().getWxApi().getWXAppSupportAPI() >= 570425345;
        boolean isPayInstalled = FApplication.getInstance().getWxApi().isWXAppInstalled();
        if (isPayInstalled && isPaySupported && isPayInstalled) {
            dialog.dismiss();
            activity.prepayWxPay();
        }
    }
}
