/*
 * Handles the WeChat prepay reply for OrderInfoActivity and PayOrderInfoActivity, which share this
 * logic and differ only in the lambdas the constructors pass: where the params are stored and
 * which method starts payment. A loading indicator is shown in onStart and hidden in onFinish. A
 * failed request or a non-zero status shows an error message instead of paying.
 */
package com.talsalix.travel.ui.mine;

import java.util.function.Consumer;
import java.util.function.Supplier;

import org.json.JSONObject;

import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.wxapi.PayPrefs;

import app.response.OrderDetail;
import app.response.WechatPayParams;
import net.JsonApiCallback;

/**
 * WeChat prepay reply of the old generic order screens. The params are stored on the screen; on
 * status 0 the order is saved for the WeChat result screen, then WeChat Pay starts. A loading
 * indicator shows until the request finishes.
 */
class WxPrePayCallback extends JsonApiCallback {

	private final BaseActivity activity;
	/**
	 * Read only at success time, so it sees the screen's orderDetail as it is when the reply
	 * arrives.
	 */
	private final Supplier<OrderDetail> order;
	private final Consumer<WechatPayParams> store;
	private final Consumer<WechatPayParams> pay;

	WxPrePayCallback(OrderInfoActivity activity) {
		this(activity, () -> activity.orderDetail, p -> activity.wxPayInfo = p, activity::startWxPay);
	}

	WxPrePayCallback(PayOrderInfoActivity activity) {
		this(activity, () -> activity.orderDetail, p -> activity.wxPayInfo = p, activity::payWx);
	}

	private WxPrePayCallback(BaseActivity activity, Supplier<OrderDetail> order, Consumer<WechatPayParams> store,
			Consumer<WechatPayParams> pay) {
		this.activity = activity;
		this.order = order;
		this.store = store;
		this.pay = pay;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onSuccess(JSONObject body) {
		super.onSuccess(body);
		WechatPayParams params = WechatPayParams.parse(body.toString());
		store.accept(params);
		// A null params, from a reply that does not parse, takes the error branch like a non-zero
		// status.
		if (params != null && params.status == 0) {
			// The screen's orderDetail must already be loaded here, since its number, title, fee
			// and catalog id are read unchecked.
			OrderDetail o = order.get();
			// Stored payment data is cleared and this order saved before pay.accept, so the data
			// is in place before WeChat Pay starts.
			PayPrefs.getInstance(activity).clear();
			PayPrefs.getInstance(activity).save(o.orderNo, o.title, o.paidFee, String.valueOf(o.catalogId));
			pay.accept(params);
		} else {
			// optString falls back to the app's generic error text when the reply carries no
			// message.
			activity.showMessage(body.optString("message", activity.stringOf(R.string.error_message)));
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.showMessage(activity.stringOf(R.string.error_message));
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}
}
