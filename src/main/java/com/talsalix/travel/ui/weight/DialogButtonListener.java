/*
 * Forwards every click to the action-menu callback with the fixed argument 0, then dismisses the
 * dialog, so the callback runs while the dialog is still showing.
 */
package com.talsalix.travel.ui.weight;

import android.app.Dialog;
import android.view.View;

class DialogButtonListener implements View.OnClickListener {
    private final CallDialog.ActionMenuListener callback;
    private final Dialog dialog;
    
    DialogButtonListener(CallDialog.ActionMenuListener callback,
            Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
       
        	callback.onClick( 0);
        
        dialog.dismiss();
    }
}
