/*
 * Handles the WeChat prepay reply on the order submit screen. The JSON is parsed into
 * WechatPayParams. At status 0 the current order is saved to PayPrefs, and then payWithWeixin
 * starts the payment.
 */
package com.talsalix.travel.ui;

import app.response.WechatPayParams;
import com.talsalix.travel.ui.wxapi.PayPrefs;
import net.JsonApiCallback;
import org.json.JSONObject;

class OrderSubmitWxHandler extends JsonApiCallback
{
    final MultipleProOrderSubmitActivity activity;

    OrderSubmitWxHandler(MultipleProOrderSubmitActivity activity)
    {
    	this.activity = activity;
    }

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
        activity.weixinParams = WechatPayParams.parse(response.toString());
        if (activity.weixinParams != null && activity.weixinParams.status == 0)
        {
            // Clears PayPrefs, then saves the order's number, title, paid fee and catalog id
            // before payment starts. activity.order must already be set, which happens when the
            // submit reply is parsed.
            PayPrefs.getInstance(activity).clear();
            PayPrefs.getInstance(activity).save(activity.order.orderNo, activity.order.title, activity.order.paidFee, String.valueOf(activity.order.catalogId));
            activity.payWithWeixin(activity.weixinParams);
        }
    }
}
