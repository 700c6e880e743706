/*
 * Click listener that dismisses the dialog it was created with.
 */
package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.view.View;

class OrderDialogDismissListener2 implements View.OnClickListener {
    final UserOrderActivity activity;
    private final Dialog dialog;

    OrderDialogDismissListener2(UserOrderActivity a, Dialog dialog) {
        this.activity = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
