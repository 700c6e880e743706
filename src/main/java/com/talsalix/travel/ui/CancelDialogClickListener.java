/*
 * Closes the given dialog when tapped and does nothing else. The order submit screen it holds is
 * left untouched.
 */
package com.talsalix.travel.ui;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener
    implements android.view.View.OnClickListener
{
    final MultipleProOrderSubmitActivity activity;
    private final Dialog dialog;

    CancelDialogClickListener(MultipleProOrderSubmitActivity activity, Dialog dialog)
    {
    	this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
