/*
 * On the payment-fail screen, closes the dialog and asks the screen to request UnionPay purchase
 * data for another attempt.
 */
package com.talsalix.travel.ui;

import android.app.Dialog;
import android.view.View;

class PaymentFailUnionPayClickListener
    implements android.view.View.OnClickListener
{
    final PaymentFailActivity activity;
    private final Dialog dialog;

    PaymentFailUnionPayClickListener(PaymentFailActivity paymentfailactivity, Dialog dialog1)
    {
    	activity = paymentfailactivity;
        dialog = dialog1;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
        activity.requestUnionPayPurchase();
    }
}
