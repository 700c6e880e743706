/*
 * Loads the coupon list for the order submit screen. On success the reply text is parsed into
 * CouponListResponse and kept in couponResult, and on failure the error text is shown.
 */
package com.talsalix.travel.ui;

import app.response.CouponListResponse;
import net.BaseCallback;

class OrderSubmitPayMethodHandler extends BaseCallback
{
    final MultipleProOrderSubmitActivity activity;

    OrderSubmitPayMethodHandler(MultipleProOrderSubmitActivity activity)
    {
    	this.activity = activity;
    }

    public void onFailure(Throwable error, String content)
    {
        super.onFailure(error, content);
        activity.showMessage(activity.getResources().getString(R.string.error_message));
    }

    public void onFinish()
    {
        super.onFinish();
    }

    public void onStart()
    {
        super.onStart();
    }

    public void onSuccess(String content)
    {
        super.onSuccess(content);
        // Kept as parsed, without a status check, replacing any earlier couponResult.
        activity.couponResult = CouponListResponse.parse(content);
    }
}
