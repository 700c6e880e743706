/*
 * Handles the WeChat pay preorder response for the ticket order screen. The loading indicator is
 * shown on start and hidden again on failure and on finish. On status 0 the parsed parameters are
 * kept on the activity, the order's number, title, paid fee and catalog id go into PayPrefs, and
 * then sendWxPayRequest is called.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.wxapi.PayPrefs;

import app.response.WechatPayParams;
import net.JsonApiCallback;

import org.json.JSONObject;

class OrderInfoTicketPayCallback extends JsonApiCallback {

    final OrderInfoTicketActivity activity;

    OrderInfoTicketPayCallback(OrderInfoTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        activity.wxPayParams = WechatPayParams.parse(response.toString());
        if (activity.wxPayParams != null && activity.wxPayParams.status == 0) {
            // The prefs are cleared and then written, both before the pay request is sent, so the
            // saved order details are in place when the request leaves.
            PayPrefs.getInstance(activity).clear();
            // orderInfo must already be loaded here; catalogId is saved as its String form.
            PayPrefs.getInstance(activity).save(activity.orderInfo.orderNo, activity.orderInfo.title, activity.orderInfo.paidFee, String.valueOf(activity.orderInfo.catalogId));
            activity.sendWxPayRequest(activity.wxPayParams);
        }
    }

    @Override
    public void onFailure(Throwable t, String strResponse) {
        super.onFailure(t, strResponse);
        activity.showMessage(activity.getString(R.string.error_message));
        activity.hideLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }
}
