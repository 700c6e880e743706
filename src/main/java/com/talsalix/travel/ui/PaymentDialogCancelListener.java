/*
 * Closes the given dialog when tapped and does nothing else. The payment-fail screen it holds is
 * left untouched.
 */
package com.talsalix.travel.ui;

import android.app.Dialog;
import android.view.View;

class PaymentDialogCancelListener
    implements android.view.View.OnClickListener
{
    final PaymentFailActivity activity;
    private final Dialog dialog;

    PaymentDialogCancelListener(PaymentFailActivity activity, Dialog dialog)
    {
    	this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
