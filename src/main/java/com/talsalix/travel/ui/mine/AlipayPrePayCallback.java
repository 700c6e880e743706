/*
 * Turns a JSON prepay reply into PaymentParams for either of two order screens. Each public
 * constructor passes lambdas that store the params on its screen and start that screen's Alipay
 * call, so one onSuccess serves both. Storing happens before the status check, so a failed or
 * unparsable reply still overwrites the stored params. Network failures show the generic error
 * message.
 */
package com.talsalix.travel.ui.mine;

import java.util.function.Consumer;

import org.json.JSONObject;

import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;

import app.response.PaymentParams;
import net.JsonApiCallback;

/**
 * Alipay prepay reply of the old generic order screens. The params are stored on the screen;
 * only status 0 starts Alipay with them.
 */
class AlipayPrePayCallback extends JsonApiCallback {

	private final BaseActivity activity;
	private final Consumer<PaymentParams> store;
	private final Consumer<PaymentParams> pay;

	AlipayPrePayCallback(OrderInfoActivity activity) {
		this(activity, p -> activity.alipayInfo = p, activity::startAlipay);
	}

	AlipayPrePayCallback(PayOrderInfoActivity activity) {
		this(activity, p -> activity.alipayInfo = p, activity::payAlipay);
	}

	private AlipayPrePayCallback(BaseActivity activity, Consumer<PaymentParams> store, Consumer<PaymentParams> pay) {
		this.activity = activity;
		this.store = store;
		this.pay = pay;
	}

	@Override
	public void onSuccess(JSONObject body) {
		super.onSuccess(body);
		// Parsed from the body serialized back to text; a null result skips the payment step.
		PaymentParams params = PaymentParams.parse(body.toString());
		store.accept(params);
		if (params != null && params.status == 0) {
			pay.accept(params);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.showMessage(activity.stringOf(R.string.error_message));
	}
}
