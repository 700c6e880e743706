/*
 * Close-button handler that dismisses the ReservationDialog it was built with, on every click.
 */
package com.talsalix.travel.ui.weight;

import android.view.View;

class ReservationCloseListener implements View.OnClickListener {
    final ReservationDialog dialog;
    
    ReservationCloseListener(ReservationDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
