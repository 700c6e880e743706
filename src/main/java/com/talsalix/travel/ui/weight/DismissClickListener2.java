/*
 * Dismisses the CustomButtonDialog it was built with on any click; CustomButtonDialog attaches it
 * to its close icon.
 */
package com.talsalix.travel.ui.weight;

import android.view.View;

class DismissClickListener2 implements android.view.View.OnClickListener {

    final CustomButtonDialog owner;

    DismissClickListener2(CustomButtonDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
