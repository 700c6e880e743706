package com.talsalix.travel.ui;

import app.response.CouponListResponse;
import net.BaseCallback;

class OrderSubmitPayMethodHandler extends BaseCallback
{
    final MultipleProOrderSubmitActivity activity;

    OrderSubmitPayMethodHandler(MultipleProOrderSubmitActivity multipleproordersubmitactivity)
    {
    	activity = multipleproordersubmitactivity;
    }

    public void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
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

    public void onSuccess(String s)
    {
        super.onSuccess(s);
        // Stores the coupon list result without checking it, replacing any earlier one. Request
        // failures show the generic error.
        activity.couponResult = CouponListResponse.parse(s);
    }
}
