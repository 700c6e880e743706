/*
 * Handles the UnionPay prepay reply on the order submit screen. The JSON is parsed into
 * UnionPayParams, kept in unionPayParams, and then used to start UnionPay or warn of a repeated
 * order. Failure, start and finish do nothing beyond the base callback.
 */
package com.talsalix.travel.ui;

import android.text.TextUtils;

import app.response.UnionPayParams;
import net.JsonApiCallback;
import org.json.JSONObject;

class OrderSubmitUnionPayHandler extends JsonApiCallback
{
    final MultipleProOrderSubmitActivity activity;
    OrderSubmitUnionPayHandler(MultipleProOrderSubmitActivity activity)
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
        // Once status is 0, respCode is read without a null check, so a status-0 reply must carry
        // it. TextUtils.isEmpty treats a null tn as empty, so UnionPay does not start then.
        activity.unionPayParams = UnionPayParams.parse(response.toString());
        // Only status 0 is handled. respCode "00" with a transaction number starts UnionPay in
        // payMode. "22" asks the user to resubmit the order. Other codes show nothing.
        if (activity.unionPayParams != null && activity.unionPayParams.status == 0)
            if (activity.unionPayParams.respCode.equals("00") && !TextUtils.isEmpty(activity.unionPayParams.tn))
                activity.startUnionPay(activity, activity.unionPayParams.tn, activity.payMode);
            else
            if (activity.unionPayParams.respCode.equals("22"))
                activity.showMessage("重复提交订单,请重新提交订单支付.");//提示重新提交订单
    }
}
