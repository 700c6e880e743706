/*
 * Applies a coupon picked in the coupon dialog to one coupon row of the order submit screen. It
 * then refreshes the coupon list, the discount text and the price text.
 */
package com.talsalix.travel.ui;

import app.response.CouponListResponse;
import app.util.Logger;
import com.talsalix.travel.ui.weight.CouponDialog;

class PayItemSelectListener implements CouponDialog.CouponSelectListener
{
    final MultipleProOrderSubmitActivity activity;
    private final MultipleProOrderSubmitActivity.CouponItem item;

    PayItemSelectListener(MultipleProOrderSubmitActivity activity, MultipleProOrderSubmitActivity.CouponItem item)
    {
    	this.activity = activity;
        this.item = item;
        
    }

    public void onCouponSelected(CouponListResponse.Coupon coupon)
    {
        Logger.log(activity.TAG, (new StringBuilder("========================")).append(coupon.title).toString());
		// favourType becomes 2 before toggleCoupon runs. If the toggle leaves the row unselected
		// it drops back to 0, so deselecting also clears the discount type.
		activity.favourType = 2;
		activity.selectedCoupon = coupon;
		activity.toggleCoupon(item);//添加删除优惠
        if(!item.selected)activity.favourType = 0;
		item.name = coupon.title;
		activity.couponAdapter.notifyDataSetChanged();
		activity.updateMinusText();
		activity.updatePriceText();
        
    }
}
