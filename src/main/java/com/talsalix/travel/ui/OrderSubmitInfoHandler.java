/*
 * Handles the Alipay prepay reply on the order submit screen. The JSON is parsed into
 * PaymentParams, kept in alipayParams, and passed to payWithAlipay when its status is 0.
 */
package com.talsalix.travel.ui;

import app.response.PaymentParams;
import net.JsonApiCallback;
import org.json.JSONObject;

class OrderSubmitInfoHandler extends JsonApiCallback
{
    final MultipleProOrderSubmitActivity activity;

    OrderSubmitInfoHandler(MultipleProOrderSubmitActivity activity)
    {
    	this.activity = activity;    
    }

    /**
     * A failure runs only the base callback and shows no message to the user.
     */
    public void onFailure(Throwable error, String content)
    {
        super.onFailure(error, content);
    }

    public void onFinish()
    {
        super.onFinish();
    }

    public void onStart()
    {
        super.onStart();
    }

    public void onSuccess(JSONObject response)
    {
        super.onSuccess(response);
        activity.alipayParams = PaymentParams.parse(response.toString());
        if (activity.alipayParams != null && activity.alipayParams.status == 0)
            activity.payWithAlipay(activity.alipayParams);
    }
}
