/*
 * Handles the UnionPay prepay reply on the payment-fail screen. The JSON is parsed into
 * UnionPayParams and kept in payData. At status 0, respCode "00" with a non-empty tn starts
 * UnionPay in payMode, and "22" tells the user the order was submitted twice and must be
 * resubmitted. Other codes show nothing, and a network failure shows the error text.
 */
package com.talsalix.travel.ui;

import android.text.TextUtils;

import app.response.UnionPayParams;
import net.JsonApiCallback;
import org.json.JSONObject;

class PaymentFailInfoHandler extends JsonApiCallback
{
    final PaymentFailActivity activity;

    PaymentFailInfoHandler(PaymentFailActivity activity)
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
        activity.payData = UnionPayParams.parse(response.toString());
        if (activity.payData != null && activity.payData.status == 0)
            if (activity.payData.respCode.equals("00") && !TextUtils.isEmpty(activity.payData.tn))
                activity.startUnionPay(activity, activity.payData.tn, activity.payMode);
            else
            if (activity.payData.respCode.equals("22"))
                activity.showMessage("重复提交订单,请重新提交订单支付.");// 提示重新提交订单
    }
}
