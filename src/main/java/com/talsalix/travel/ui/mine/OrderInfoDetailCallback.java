/*
 * Handles the response of a payment-parameter request for the ticket order screen. The JSON is
 * parsed into PaymentParams and stored on the activity, and it is handed to payWithAlipay only
 * when status is 0. A request failure shows the generic error string.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.PaymentParams;
import net.JsonApiCallback;

import org.json.JSONObject;

class OrderInfoDetailCallback extends JsonApiCallback {

    final OrderInfoTicketActivity activity;

    OrderInfoDetailCallback(OrderInfoTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        // The field is overwritten before the check, so a null parse result also replaces any
        // earlier parameters.
        activity.alipayParams = PaymentParams.parse(response.toString());
        if (activity.alipayParams != null && activity.alipayParams.status == 0) {
            activity.payWithAlipay(activity.alipayParams);
        }
    }

    @Override
    public void onFailure(Throwable t, String strResponse) {
        super.onFailure(t, strResponse);
        activity.showMessage(activity.getString(R.string.error_message));
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
