/*
 * On the payment-fail screen, closes the dialog and asks the screen to request Alipay prepay data
 * again for another Alipay attempt.
 */
package com.talsalix.travel.ui;

import android.app.Dialog;
import android.view.View;

class PaymentFailAlipayClickListener
    implements android.view.View.OnClickListener
{
    final PaymentFailActivity activity;
    private final Dialog dialog;

    PaymentFailAlipayClickListener(PaymentFailActivity paymentfailactivity, Dialog dialog1)
    {
    	activity = paymentfailactivity;
        dialog = dialog1;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
        activity.requestAlipayPrePay();
    }
}
