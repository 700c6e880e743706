/*
 * Applies a coupon chosen in the coupon dialog: it records the coupon, toggles the given list
 * item, renames the item to the coupon title, and refreshes the list, the discount view and the
 * total.
 */
package com.talsalix.travel.ui;

import app.response.CouponListResponse;
import app.util.Logger;
import com.talsalix.travel.ui.weight.CouponDialog;

class RoomSelectListener implements CouponDialog.CouponSelectListener {
    final SingleProHotelOrderSubmitActivity activity;
    private final SingleProHotelOrderSubmitActivity.CouponItem item;

    RoomSelectListener(SingleProHotelOrderSubmitActivity activity, SingleProHotelOrderSubmitActivity.CouponItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onCouponSelected(CouponListResponse.Coupon coupon) {
        Logger.log(activity.tag, "========================" + coupon.title);
        // The type is set to 2 before the toggle and reset to 0 if the toggle left the item
        // unselected. For example, choosing a coupon on an already selected item deselects it,
        // giving type 0, although selectedCoupon still holds that coupon.
        activity.discountType = 2;
        activity.selectedCoupon = coupon;
        activity.toggleCouponItem(item);
        if (!item.selected) {
            activity.discountType = 0;
        }
        item.name = coupon.title;
        activity.couponAdapter.notifyDataSetChanged();
        activity.updateDiscountView();
        activity.updateTotalPrice();
    }
}
