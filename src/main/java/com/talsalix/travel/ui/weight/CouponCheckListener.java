/*
 * Handles a tap on a coupon row's check box: if the owning dialog has a listener, it ticks the
 * box, reports the coupon bound to that row and dismisses CouponDialog.instance; without a
 * listener, this handler does nothing.
 */
package com.talsalix.travel.ui.weight;

import android.view.View;

class CouponCheckListener implements android.view.View.OnClickListener {

    final com.talsalix.travel.ui.weight.CouponDialog.CouponHolder holder;

    CouponCheckListener(com.talsalix.travel.ui.weight.CouponDialog.CouponHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.dialog.listener != null) {
            holder.checkBox.setChecked(true);
            holder.dialog.listener.onCouponSelected(holder.coupon);
            CouponDialog.instance.dismiss();
        }
    }
}
