/*
 * Close-button handler that dismisses the TrafficDialog it was built with, on every click.
 */
package com.talsalix.travel.ui.weight;

import android.view.View;

class TrafficCloseListener implements View.OnClickListener {
    final TrafficDialog dialog;
    
    TrafficCloseListener(TrafficDialog dialog) {
        this.dialog =dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
