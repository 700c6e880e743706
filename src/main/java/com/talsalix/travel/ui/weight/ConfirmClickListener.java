/*
 * Passes a confirm click to the dialog's listener, then dismisses the static shared dialog; with
 * no listener set the click is ignored.
 */
package com.talsalix.travel.ui.weight;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final CustomButtonDialog dialog;

    ConfirmClickListener(CustomButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener == null)
            return;
        dialog.listener.onConfirm();
        CustomButtonDialog.instance.dismiss();
    }
}
