/*
 * Handles a tap on the WeChat choice in the order submit screen's dialog. WeChat must be installed
 * and report an API level of at least 0x22000001. Then the dialog closes and the order is
 * submitted for WeChat payment.
 */
package com.talsalix.travel.ui;

import android.app.Dialog;
import android.view.View;
import app.util.AppUtils;

class WxPayClickListener implements android.view.View.OnClickListener
{
    final MultipleProOrderSubmitActivity activity;
    private final Dialog dialog;

    WxPayClickListener(MultipleProOrderSubmitActivity activity, Dialog dialog)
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
        // If either check fails, the tap is ignored without a message and the dialog stays open.
        if (!wxInstalled)
            return;
        if (!paySupported)
            return;
        if (paySupported && wxInstalled)
        {
            dialog.dismiss();
            activity.requestSubmitOrder(AppUtils.PayType.PAY_WX);
        }
    }
}
