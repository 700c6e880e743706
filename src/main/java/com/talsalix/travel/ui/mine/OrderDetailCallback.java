/*
 * Fetches Alipay payment parameters for the selected order: on parsed status 0 they are stored on
 * the activity and passed to payWithAlipay; otherwise the server's message is shown, and transport
 * failures show the generic error string.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.PaymentParams;
import net.JsonApiCallback;

import org.json.JSONObject;

class OrderDetailCallback extends JsonApiCallback {
    final UserOrderActivity activity;

    OrderDetailCallback(UserOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);

        activity.paymentParams =
                PaymentParams.parse(response.toString());

        if (activity.paymentParams != null && activity.paymentParams.status == 0) {
            activity.payWithAlipay(activity.paymentParams);
        } else {
            // optString falls back to the generic error string when the response has no "message"
            // field, which also covers a null parse.
            activity.showMessage(response.optString("message", activity.getString(R.string.error_message)));
        }
    }

    @Override
    public void onFailure(Throwable throwable, String errorMessage) {
        super.onFailure(throwable, errorMessage);
        activity.showMessage(activity.getString(R.string.error_message));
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
