package com.talsalix.travel.ui;

import android.app.Dialog;
import android.view.View;
import app.util.AppUtils;

class WxPayClickListener implements android.view.View.OnClickListener
{
    final MultipleProOrderSubmitActivity activity;
    private final Dialog dialog;

    WxPayClickListener(MultipleProOrderSubmitActivity multipleproordersubmitactivity, Dialog dialog1)
    {
    	activity = multipleproordersubmitactivity;
        dialog = dialog1;   
    }

    public void onClick(View view)
    {
        boolean flag;
        // The click is ignored and the dialog stays open unless WeChat is installed and reports a
        // support API of at least 0x22000001.
        if (FApplication.getInstance().getWxApi().getWXAppSupportAPI() >=  0x22000001)
            flag = true;
        else
            flag = false;
        boolean flag1 = FApplication.getInstance().getWxApi().isWXAppInstalled();
        if (!flag1)
            return;
        if (!flag)
            return;
        if (flag && flag1)
        {
            dialog.dismiss();
            activity.requestSubmitOrder(AppUtils.PayType.PAY_WX);
        }
    }
}
