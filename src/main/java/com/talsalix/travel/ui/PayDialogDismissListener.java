package com.talsalix.travel.ui;

import android.content.DialogInterface;
import app.util.Logger;

class PayDialogDismissListener
    implements android.content.DialogInterface.OnDismissListener
{
    final MultipleProOrderSubmitActivity activity;

    PayDialogDismissListener(MultipleProOrderSubmitActivity multipleproordersubmitactivity)
    {
    	activity = multipleproordersubmitactivity;
    }

    /**
     * Only logs the dismissal. It changes no order or coupon state.
     */
    public void onDismiss(DialogInterface dialoginterface)
    {
        Logger.log(activity.TAG, "=====3333333333333333333==========");
    }
}
