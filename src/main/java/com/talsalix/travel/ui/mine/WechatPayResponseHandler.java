/*
 * Handles the WeChat payment-parameter reply for one order. Loading shows at start, and the body
 * is parsed into activity.wxPayInfo. On status 0 the order's details are written to PayPrefs
 * before payWithWeixin runs. Failures show the shared error string.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.OrderListItem;
import app.response.WechatPayParams;
import com.talsalix.travel.ui.wxapi.PayPrefs;
import net.JsonApiCallback;

import org.json.JSONObject;

class WechatPayResponseHandler extends JsonApiCallback {
	
	/**
	 * Captured at construction, so PayPrefs gets the order this request was made for even if
	 * activity state changes meanwhile.
	 */
	private final OrderListItem order;
	final UserNoLoginOrderActivity activity;
	
	WechatPayResponseHandler(UserNoLoginOrderActivity activity, OrderListItem order) {
		super();
		this.activity = activity;
		this.order = order;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		activity.showLoading();
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		activity.wxPayInfo = WechatPayParams.parse(response.toString());
		if (activity.wxPayInfo != null && activity.wxPayInfo.status == 0) {
			// PayPrefs is reset with clear and then given this order's number, title, fee and
			// catalog id, the last as a String, before WeChat pay starts.
			PayPrefs.getInstance(activity).clear();
			PayPrefs.getInstance(activity).save(order.orderNo, order.title, order.paidFee, String.valueOf(order.catalogId));
			activity.payWithWeixin(activity.wxPayInfo);
		}
		
	}
	
	@Override
	public void onFailure(Throwable e, String response) {
		super.onFailure(e, response);
		activity.showMessage(activity.getString(R.string.error_message));
		
		activity.hideLoading();
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}
	
}
