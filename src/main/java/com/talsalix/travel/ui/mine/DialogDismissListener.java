/*
 * Click listener that dismisses the dialog given at construction and does nothing else, so the
 * order screen stays as it was underneath.
 */
package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    private final Dialog dialog;

    final OrderInfoTicketActivity activity;

    DialogDismissListener(OrderInfoTicketActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
