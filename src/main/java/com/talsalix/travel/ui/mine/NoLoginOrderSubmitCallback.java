/*
 * Receives the UnionPay parameters for a guest order, stores them on the activity, and starts
 * UnionPay with the returned tn and the activity's pay mode. Start, finish and failure add nothing
 * to the base callback.
 */
package com.talsalix.travel.ui.mine;

import android.text.TextUtils;

import app.response.UnionPayParams;
import net.JsonApiCallback;

import org.json.JSONObject;

class NoLoginOrderSubmitCallback extends JsonApiCallback {
    final UserNoLoginOrderActivity activity;

    NoLoginOrderSubmitCallback(UserNoLoginOrderActivity context) {
        this.activity = context;
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);

        activity.unionPayInfo =
                UnionPayParams.parse(response.toString());

        // Only a parsed status 0 is acted on; a null parse or other status shows nothing. Within
        // it, respCode "00" also needs a non-empty tn, "22" is reported as a duplicate submission,
        // and other codes are ignored.
        if (activity.unionPayInfo != null && activity.unionPayInfo.status == 0) {
            if (activity.unionPayInfo.respCode.equals("00")
                    && !TextUtils.isEmpty(activity.unionPayInfo.tn)) {
                activity.startUnionPay(activity, activity.unionPayInfo.tn, activity.payMode);
            } else if (activity.unionPayInfo.respCode.equals("22")) {
                activity.showMessage("重复提交订单,请重新提交订单支付.");
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, String errorMessage) {
        super.onFailure(throwable, errorMessage);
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
