/*
 * Handles a JSON reply that carries Alipay payment parameters. The parameters are parsed, stored
 * on the activity, and passed to payWithAlipay when the status is 0.
 */
package com.talsalix.travel.ui;

import org.json.JSONObject;

import app.response.PaymentParams;
import net.JsonApiCallback;

class OrderSubmitCallback extends JsonApiCallback {
    final SingleProHotelOrderSubmitActivity activity;

    OrderSubmitCallback(SingleProHotelOrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        // The JSON object is turned back into text for the parser. A null parse or any status
        // other than 0 ends here without a toast, and request failures only reach the base class.
        activity.paymentParams = PaymentParams.parse(response
                .toString());
        if (activity.paymentParams != null
                && activity.paymentParams.status == 0) {
            activity.payWithAlipay(activity.paymentParams);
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
