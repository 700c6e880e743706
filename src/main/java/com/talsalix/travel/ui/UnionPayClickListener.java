/*
 * Handles a tap on the UnionPay choice in a payment dialog. It closes the dialog, then asks the
 * order submit screen to submit the order for UnionPay payment.
 */
package com.talsalix.travel.ui;

import android.app.Dialog;
import android.view.View;
import app.util.AppUtils;

class UnionPayClickListener
    implements android.view.View.OnClickListener
{

    private final Dialog dialog;
    final MultipleProOrderSubmitActivity activity;

    UnionPayClickListener(MultipleProOrderSubmitActivity activity, Dialog dialog)
    {
    	this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
        activity.requestSubmitOrder(AppUtils.PayType.PAY_YINLIAN);
    }
}
