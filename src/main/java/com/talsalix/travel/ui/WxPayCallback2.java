package com.talsalix.travel.ui;

import org.json.JSONObject;

import app.response.WechatPayParams;
import com.talsalix.travel.ui.wxapi.PayPrefs;
import net.JsonApiCallback;

class WxPayCallback2 extends JsonApiCallback {
	final SingleProOrderSubmitActivity activity;
	WxPayCallback2(SingleProOrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		activity.weixinPayParams = WechatPayParams.parse(response.toString());
		if(activity.weixinPayParams != null && activity.weixinPayParams.status == 0) {
			// The order details come from activity.order, which PayTypeCallback sets when the order
			// is submitted. They are stored before invokeWeixinPay runs, with catalogId saved as a
			// String.
			PayPrefs.getInstance(activity).clear();
			PayPrefs.getInstance(activity).save(activity.order.orderNo, activity.order.title, activity.order.paidFee, String.valueOf(activity.order.catalogId));
			activity.invokeWeixinPay(activity.weixinPayParams);
		}
	}

	@Override
	public void onFailure(Throwable e, String response) {
		super.onFailure(e, response);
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
