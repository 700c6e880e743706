/*
 * Handles the union pay query response for the ticket order screen. The parsed UnionPayParams is
 * stored on the activity, and startUnionPay is called only for status 0 with response code "00"
 * and a transaction number tn. Failure and the other callbacks add nothing beyond the base class.
 */
package com.talsalix.travel.ui.mine;

import android.text.TextUtils;

import app.response.UnionPayParams;
import net.JsonApiCallback;

import org.json.JSONObject;

class OrderInfoTicketQueryCallback extends JsonApiCallback {

    final OrderInfoTicketActivity activity;

    OrderInfoTicketQueryCallback(OrderInfoTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        activity.unionPayParams = UnionPayParams.parse(response.toString());
        // Nothing happens if parsing fails or status is not 0.
        if (activity.unionPayParams != null && activity.unionPayParams.status == 0) {
            // Both tests must pass: respCode must equal "00" exactly and tn must hold at least one
            // character; respCode is expected to be non-null here because equals is called on it.
            if (activity.unionPayParams.respCode.equals("00") && (!TextUtils.isEmpty(activity.unionPayParams.tn) && activity.unionPayParams.tn.length() > 0)) {
                // The activity's current payMode is passed on unchanged.
                activity.startUnionPay(activity, activity.unionPayParams.tn, activity.payMode);
            } else if (activity.unionPayParams.respCode.equals("22")) {
            }
        }
    }

    @Override
    public void onFailure(Throwable t, String strResponse) {
        super.onFailure(t, strResponse);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
