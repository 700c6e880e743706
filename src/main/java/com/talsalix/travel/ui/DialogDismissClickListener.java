/*
 * Click handler that closes the dialog it was given and has no other effect on the order screen or
 * its state.
 */
package com.talsalix.travel.ui;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final SingleProHotelOrderSubmitActivity activity;
    private final Dialog dialog;

    DialogDismissClickListener(SingleProHotelOrderSubmitActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
