/*
 * Handles a click on CustomButtonDialog's cancel button: with a ButtonListener set, it calls
 * onCancel and then dismisses the static instance; without one, this handler does nothing.
 */
package com.talsalix.travel.ui.weight;

import android.view.View;

class CancelClickListener
        implements android.view.View.OnClickListener {

    final CustomButtonDialog owner;

    CancelClickListener(CustomButtonDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {

        if (owner.listener != null) {
            owner.listener.onCancel();
            CustomButtonDialog.instance.dismiss();
        }
    }
}
