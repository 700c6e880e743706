/*
 * Handles the WeChat pre-pay reply. The parsed parameters are stored on the activity, and on
 * status 0 the current order's number, title, paid fee and catalog id are saved to PayPrefs before
 * the WeChat payment is launched.
 */
package com.talsalix.travel.ui;

import org.json.JSONObject;

import com.talsalix.travel.ui.wxapi.PayPrefs;
import app.response.WechatPayParams;
import net.JsonApiCallback;

class WxPayCallback extends JsonApiCallback {
    final SingleProHotelOrderSubmitActivity activity;

    WxPayCallback(SingleProHotelOrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        activity.wechatPayParams = WechatPayParams.parse(response
                .toString());
        if (activity.wechatPayParams != null
                && activity.wechatPayParams.status == 0) {
            // The prefs are cleared and then saved before payWithWeixin, so only this order's
            // details are stored when payment starts. The save reads orderInfo, which the
            // order-submit callback stores before it requests pre-pay.
            PayPrefs.getInstance(activity).clear();
            PayPrefs.getInstance(activity).save(activity.orderInfo.orderNo,
                    activity.orderInfo.title, activity.orderInfo.paidFee,
                    String.valueOf(activity.orderInfo.catalogId));

            activity.payWithWeixin(activity.wechatPayParams);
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
