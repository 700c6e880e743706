package com.talsalix.travel.ui;

import android.app.Dialog;
import android.view.View;

class WxInstallCheckListener
    implements android.view.View.OnClickListener
{
    final PaymentFailActivity activity;
    private final Dialog dialog;

    WxInstallCheckListener(PaymentFailActivity paymentfailactivity, Dialog dialog1)
    {
    	activity = paymentfailactivity;
        dialog = dialog1;
    }

    public void onClick(View view)
    {
        boolean flag;
        if (FApplication.getInstance().getWxApi().getWXAppSupportAPI() >=  0x22000001)
            flag = true;
        else
            flag = false;
        boolean flag1 = FApplication.getInstance().getWxApi().isWXAppInstalled();
        // A missing WeChat app is reported before an unsupported version. In both cases the dialog
        // stays open.
        if (!flag1)
            activity.showMessage("您还未安装微信！");
        else
        if (!flag)
            activity.showMessage("您安装的微信不支持支付，请安装最新版本的微信！");
        else
        if (flag && flag1)
        {
            dialog.dismiss();
            activity.requestWxPay();
        }
    }
}
