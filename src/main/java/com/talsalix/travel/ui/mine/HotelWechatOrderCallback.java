/*
 * Handles the WeChat Pay order reply for a hotel order. On status 0 it caches the order summary in
 * PayPrefs and sends the pay request. Otherwise it shows the server's message or the generic error
 * text. A progress indicator covers the request from start to finish.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.wxapi.PayPrefs;

import net.JsonApiCallback;

import org.json.JSONObject;

import app.response.WechatPayParams;

class HotelWechatOrderCallback extends JsonApiCallback {

	final OrderInfoHotelActivity activity;

	HotelWechatOrderCallback(OrderInfoHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject body) {
		super.onSuccess(body);
		activity.wxPayInfo = WechatPayParams.parse(body.toString());
		if (activity.wxPayInfo != null && activity.wxPayInfo.status == 0) {
			// 缓存微信支付的订单信息
			PayPrefs.getInstance(activity).clear();
			// The clear runs before the save, so only this order is cached, and the save comes
			// before sendWxPay. activity.orderInfo must already be loaded here, because it is read
			// without a null check.
			PayPrefs.getInstance(activity).save(activity.orderInfo.orderNo, activity.orderInfo.title, activity.orderInfo.paidFee,
					String.valueOf(activity.orderInfo.catalogId));

			activity.sendWxPay(activity.wxPayInfo);
		} else {
			// optString falls back to the generic error text when the reply has no message field.
			activity.showMessage(body.optString("message", activity.getString(R.string.error_message)));
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.showMessage(activity.getString(R.string.error_message));
		activity.hideProgress();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgress();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideProgress();
	}
}
