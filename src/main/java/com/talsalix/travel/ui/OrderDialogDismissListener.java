/*
 * When the dialog is dismissed, this only writes a fixed marker line to the log under the order
 * activity's tag and leaves all order state untouched.
 */
package com.talsalix.travel.ui;

import android.content.DialogInterface;

import app.util.Logger;

class OrderDialogDismissListener implements DialogInterface.OnDismissListener {
    final SingleProHotelOrderSubmitActivity activity;

    OrderDialogDismissListener(SingleProHotelOrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Logger.log(activity.tag, "=====3333333333333333333==========");
    }
}
