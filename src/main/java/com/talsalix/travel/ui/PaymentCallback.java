/*
 * Handles the UnionPay pre-pay reply. The parsed parameters are stored on the activity, and when
 * the status is 0 the response code decides the next step: "00" with a non-empty tn launches the
 * payment with the activity's payMode, and "22" shows a toast.
 */
package com.talsalix.travel.ui;

import android.text.TextUtils;

import org.json.JSONObject;

import app.response.UnionPayParams;
import net.JsonApiCallback;

class PaymentCallback extends JsonApiCallback {
    final SingleProHotelOrderSubmitActivity activity;

    PaymentCallback(SingleProHotelOrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        activity.unionPayParams = UnionPayParams.parse(response
                .toString());
        if (activity.unionPayParams != null
                && activity.unionPayParams.status == 0) {
            if(activity.unionPayParams.respCode.equals("00")
                    && !TextUtils.isEmpty(activity.unionPayParams.tn)
                    && activity.unionPayParams.tn.length()>0){
                activity.payWithUnionPay(activity, activity.unionPayParams.tn, activity.payMode);
            }else if(activity.unionPayParams.respCode.equals("22")){
                activity.showToast("重复提交订单,请重新提交订单支付.");
            }

        }
    }

    @Override
    public void onFailure(Throwable e, String res) {
        super.onFailure(e, res);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
