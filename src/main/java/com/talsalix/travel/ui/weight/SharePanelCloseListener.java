/*
 * Close-button handler that dismisses the SharePanelDialog it was built with, on every click.
 */
package com.talsalix.travel.ui.weight;

import android.view.View;

class SharePanelCloseListener implements View.OnClickListener {
    final SharePanelDialog dialog;
    
    SharePanelCloseListener(SharePanelDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
