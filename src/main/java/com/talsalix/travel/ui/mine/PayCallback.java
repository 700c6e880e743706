/*
 * Handles the server reply that prepares a UnionPay payment for a member order. The parsed
 * parameters are stored on the activity, and with status 0, respCode "00" and a non-empty tn,
 * launchUnionPay starts the payment in the activity's pay mode. respCode "22" is shown as a
 * duplicate submission; a non-zero status or failed parse shows the server message or the generic
 * error.
 */
package com.talsalix.travel.ui.mine;

import android.text.TextUtils;

import app.response.UnionPayParams;
import com.talsalix.travel.ui.R;
import net.JsonApiCallback;

import org.json.JSONObject;

class PayCallback extends JsonApiCallback {

    final UserOrderActivity activity;

    PayCallback(UserOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);

        activity.unionPayParams =
                UnionPayParams.parse(response.toString());

        if (activity.unionPayParams != null && activity.unionPayParams.status == 0) {
            // With status 0, a respCode other than "00" or "22", or "00" with an empty tn, shows
            // nothing.
            if (activity.unionPayParams.respCode.equals("00")
                    && (!TextUtils.isEmpty(activity.unionPayParams.tn) && activity.unionPayParams.tn
                    .length() > 0)) {
                activity.launchUnionPay(activity, activity.unionPayParams.tn, activity.payMode);
            } else if (activity.unionPayParams.respCode.equals("22")) {
                activity.showMessage("重复提交订单,请重新提交订单支付.");
            }
        } else {
            // optString falls back to the generic error string when the reply has no "message"
            // field.
            activity.showMessage(response.optString("message", activity.stringOf(R.string.error_message)));
        }
    }

    @Override
    public void onFailure(Throwable throwable, String errorMessage) {
        super.onFailure(throwable, errorMessage);
        activity.showMessage(activity.stringOf(R.string.error_message));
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
