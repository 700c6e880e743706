/*
 * Click handler that dismisses the MapNavigationDialog it holds; the dialog attaches it to its
 * close image.
 */
package com.talsalix.travel.ui.weight;

import android.view.View;

class DismissClickListener
    implements android.view.View.OnClickListener {
    final MapNavigationDialog dialog;

    public void onClick(View view) {
        dialog.dismiss();
    }

    DismissClickListener(MapNavigationDialog dialog) {
        this.dialog = dialog;
    }
}
