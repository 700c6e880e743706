/*
 * Fetches WeChat Pay parameters for the selected order. On status 0 the order's number, title, fee
 * and catalog id are written to PayPrefs, replacing earlier contents, before payWithWeixin starts
 * the payment; otherwise the server message or the generic error is shown, and transport failures
 * show the generic error.
 */
package com.talsalix.travel.ui.mine;

import net.JsonApiCallback;

import app.response.WechatPayParams;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.wxapi.PayPrefs;

import org.json.JSONObject;

class WeChatPayCallback extends JsonApiCallback {
    final UserOrderActivity activity;

    WeChatPayCallback(UserOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        activity.wechatPayParams =
                WechatPayParams.parse(response.toString());

        if (activity.wechatPayParams != null && activity.wechatPayParams.status == 0) {
            // Clearing first drops any order saved by an earlier payment, so only the current one
            // is stored.
            PayPrefs.getInstance(activity).clear();
            // selectedOrder is set by the row click before this request; catalogId is stored as a
            // string.
            PayPrefs.getInstance(activity).save(
                    activity.selectedOrder.orderNo, activity.selectedOrder.title,
                    activity.selectedOrder.paidFee,
                    String.valueOf(activity.selectedOrder.catalogId));

            activity.payWithWeixin(activity.wechatPayParams);
        } else {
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
