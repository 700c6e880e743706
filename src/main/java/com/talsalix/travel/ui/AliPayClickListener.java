/*
 * Handles a tap on the Alipay choice in a payment dialog. It closes the dialog, then asks the
 * order submit screen to submit the order for Alipay payment.
 */
package com.talsalix.travel.ui;

import android.app.Dialog;
import android.view.View;
import app.util.AppUtils;

class AliPayClickListener
    implements android.view.View.OnClickListener
{
    final MultipleProOrderSubmitActivity activity;
    private final Dialog dialog;

    AliPayClickListener(MultipleProOrderSubmitActivity activity, Dialog dialog)
    {
    	this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
        activity.requestSubmitOrder(AppUtils.PayType.PAY_ALI);
    }
}
