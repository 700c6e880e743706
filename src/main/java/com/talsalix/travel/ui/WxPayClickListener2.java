/*
 * Starts a WeChat order only when the WeChat app is installed and reports a support API level of
 * at least 0x22000001. In that case it closes the dialog and submits with the WeChat pay type.
 */
package com.talsalix.travel.ui;

import android.app.Dialog;
import android.view.View;

import app.util.AppUtils;

class WxPayClickListener2 implements View.OnClickListener {
    final SingleProHotelOrderSubmitActivity activity;
    private final Dialog dialog;

    WxPayClickListener2(SingleProHotelOrderSubmitActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        boolean wxSppSupportAPI = FApplication.getInstance().getWxApi()
                .getWXAppSupportAPI() >= 0x22000001;
        boolean isWxInstalled = FApplication.getInstance().getWxApi()
                .isWXAppInstalled();
        // If either check fails, the click does nothing: the dialog stays open and no message is
        // shown.
        if (isWxInstalled && wxSppSupportAPI && wxSppSupportAPI
                && isWxInstalled) {
            dialog.dismiss();
            activity.submitOrder(AppUtils.PayType.PAY_WX);
        }
    }
}
