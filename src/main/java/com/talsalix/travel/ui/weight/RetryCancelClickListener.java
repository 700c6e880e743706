/*
 * Passes a cancel click to the dialog's listener, then dismisses the static shared dialog; with no
 * listener set the click does nothing.
 */
package com.talsalix.travel.ui.weight;

import android.view.View;

class RetryCancelClickListener implements View.OnClickListener {
    final CustomButtonDialog dialog;

    RetryCancelClickListener(CustomButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener == null)
            return;
        dialog.listener.onCancel();
        CustomButtonDialog.instance.dismiss();
    }
}
