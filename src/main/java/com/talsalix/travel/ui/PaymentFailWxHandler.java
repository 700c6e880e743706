/*
 * Handles the WeChat prepay reply on the payment-fail screen, showing the loading indicator on
 * start and hiding it on finish and on failure. At status 0 the order is saved to PayPrefs, and
 * then startWxPay begins the payment.
 */
package com.talsalix.travel.ui;

import app.response.WechatPayParams;
import com.talsalix.travel.ui.wxapi.PayPrefs;
import net.JsonApiCallback;
import org.json.JSONObject;

class PaymentFailWxHandler extends JsonApiCallback
{
    final PaymentFailActivity activity;
    
    PaymentFailWxHandler(PaymentFailActivity activity)
    {
    	this.activity = activity;
      
    }

    public void onFailure(Throwable error, String content)
    {
        super.onFailure(error, content);
        activity.showMessage(activity.getString(R.string.error_message));
       activity.hideLoading();
    }

    public void onFinish()
    {
        super.onFinish();
        activity.hideLoading();
    }

    public void onStart()
    {
        super.onStart();
        activity.showLoading();
    }

    public void onSuccess(JSONObject response)
    {
        super.onSuccess(response);
        activity.wxPayInfo = WechatPayParams.parse(response.toString());
        if (activity.wxPayInfo != null && activity.wxPayInfo.status == 0)
        {
            // PayPrefs is cleared, then given the order's number, title, paid fee and catalog id
            // before startWxPay runs. activity.order must already be set.
            PayPrefs.getInstance(activity).clear();
            PayPrefs.getInstance(activity).save(activity.order.orderNo, activity.order.title, activity.order.paidFee, String.valueOf(activity.order.catalogId));
           activity.startWxPay(activity.wxPayInfo);
        }
    }
}
