/*
 * Handles the Alipay prepay reply on the payment-fail screen. The JSON is parsed into
 * PaymentParams, kept in alipayInfo, and passed to startAlipay when its status is 0.
 */
package com.talsalix.travel.ui;

import app.response.PaymentParams;
import net.JsonApiCallback;
import org.json.JSONObject;

class PaymentFailOrderHandler extends JsonApiCallback
{
    final PaymentFailActivity activity;

    PaymentFailOrderHandler(PaymentFailActivity activity)
    {
    	this.activity = activity;
    }

    public void onFailure(Throwable error, String content)
    {
        super.onFailure(error, content);
        activity.showMessage(activity.getString(R.string.error_message));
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
        // A null parse or a nonzero status stops here without a message. Only a network failure
        // shows the error text.
        activity.alipayInfo = PaymentParams.parse(response.toString());
        if (activity.alipayInfo != null && activity.alipayInfo.status == 0)
            activity.startAlipay(activity.alipayInfo);
    }
}
