/*
 * Click handler that closes the BannerDialog it was built with; BannerDialog attaches it to its
 * close button.
 */
package com.talsalix.travel.ui.weight;

import android.view.View;

class BannerCloseClickListener
    implements android.view.View.OnClickListener {
    final BannerDialog owner;

    public void onClick(View view) {
        owner.dismiss();
    }

    BannerCloseClickListener(BannerDialog dialog) {
        owner = dialog;
    }
}
