package com.talsalix.travel.ui;

import app.response.PaymentParams;
import net.JsonApiCallback;
import org.json.JSONObject;

class OrderSubmitInfoHandler extends JsonApiCallback
{
    final MultipleProOrderSubmitActivity activity;

    OrderSubmitInfoHandler(MultipleProOrderSubmitActivity multipleproordersubmitactivity)
    {
    	activity = multipleproordersubmitactivity;    
    }

    public void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
    }

    public void onFinish()
    {
        super.onFinish();
    }

    public void onStart()
    {
        super.onStart();
    }

    public void onSuccess(JSONObject jsonobject)
    {
        super.onSuccess(jsonobject);
        // The prepay parameters are stored even when the status is non-zero. Only status 0 starts
        // Alipay.
        activity.alipayParams = PaymentParams.parse(jsonobject.toString());
        if (activity.alipayParams != null && activity.alipayParams.status == 0)
            activity.payWithAlipay(activity.alipayParams);
    }
}
