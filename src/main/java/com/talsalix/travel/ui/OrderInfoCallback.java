/*
 * Fetches coupon data for the hotel order screen. On success the parsed coupon list is stored on
 * the activity, and on failure a generic error toast is shown.
 */
package com.talsalix.travel.ui;

import app.response.CouponListResponse;
import net.BaseCallback;

class OrderInfoCallback extends BaseCallback {
    final SingleProHotelOrderSubmitActivity activity;

    OrderInfoCallback(SingleProHotelOrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // The result is stored with no status check, so couponResponse holds whatever parse
        // returned.
        activity.couponResponse = CouponListResponse
                .parse(content);
    }

    @Override
    public void onFailure(Throwable e, String content) {
        super.onFailure(e, content);
        activity.showToast(activity.getResources()
                .getString(R.string.error_message));
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
