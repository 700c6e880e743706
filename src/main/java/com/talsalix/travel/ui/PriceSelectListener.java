/*
 * Applies a coupon picked from the coupon dialog to one coupon row and recomputes the order's
 * discount and total price.
 */
package com.talsalix.travel.ui;

import app.response.CouponListResponse;
import app.util.Logger;
import com.talsalix.travel.ui.weight.CouponDialog;

class PriceSelectListener implements CouponDialog.CouponSelectListener {
	final SingleProOrderSubmitActivity activity;
	private final SingleProOrderSubmitActivity.CouponItem info;
	PriceSelectListener(SingleProOrderSubmitActivity activity, SingleProOrderSubmitActivity.CouponItem info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onCouponSelected(CouponListResponse.Coupon coupon) {
		Logger.log(activity.tag, "========================" + coupon.title);

		activity.favourType = 2;
		activity.selectedCoupon = coupon;
		
		// info.selected is read after resetCoupon runs; if it is false, favourType goes back to 0
		// even though selectedCoupon remains set.
		activity.resetCoupon(info);
		if(info.selected == false) {
			activity.favourType = 0;
		}
		
		info.description = coupon.title;
		activity.couponAdapter.notifyDataSetChanged();
		activity.updateDiscountText();
		activity.updateTotalPrice();
	}
}
