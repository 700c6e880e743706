/*
 * Logs a fixed marker line under the order screen's TAG whenever the dialog it is attached to is
 * dismissed, and changes no state.
 */
package com.talsalix.travel.ui;

import android.content.DialogInterface;
import app.util.Logger;

class PayDialogDismissListener
    implements android.content.DialogInterface.OnDismissListener
{
    final MultipleProOrderSubmitActivity activity;

    PayDialogDismissListener(MultipleProOrderSubmitActivity activity)
    {
    	this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog)
    {
        Logger.log(activity.TAG, "=====3333333333333333333==========");
    }
}
