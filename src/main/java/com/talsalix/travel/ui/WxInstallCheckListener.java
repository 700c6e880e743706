/*
 * On the payment-fail screen, checks that WeChat is installed and reports an API level of at least
 * 0x22000001. Only then does it close the dialog and request WeChat pay data again. Otherwise the
 * dialog stays open and a message is shown.
 */
package com.talsalix.travel.ui;

import android.app.Dialog;
import android.view.View;

class WxInstallCheckListener
    implements android.view.View.OnClickListener
{
    final PaymentFailActivity activity;
    private final Dialog dialog;

    WxInstallCheckListener(PaymentFailActivity activity, Dialog dialog)
    {
    	this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        boolean paySupported;
        if (FApplication.getInstance().getWxApi().getWXAppSupportAPI() >=  0x22000001)
            paySupported = true;
        else
            paySupported = false;
        boolean wxInstalled = FApplication.getInstance().getWxApi().isWXAppInstalled();
        // The install check comes first, so a missing app gets the install message rather than the
        // unsupported-version message.
        if (!wxInstalled)
            activity.showMessage("您还未安装微信！");
        else
        if (!paySupported)
            activity.showMessage("您安装的微信不支持支付，请安装最新版本的微信！");
        else
        if (paySupported && wxInstalled)
        {
            dialog.dismiss();
            activity.requestWxPay();
        }
    }
}
