package com.talsalix.travel.ui.mine;

import java.util.function.Consumer;

import org.json.JSONObject;

import android.text.TextUtils;

import app.response.UnionPayParams;
import net.JsonApiCallback;

/**
 * UnionPay purchase reply of the old generic order screens. The params are stored on the screen;
 * the UnionPay plugin starts only on status 0 with respCode "00" and a transaction number.
 */
class UnionPayCallback extends JsonApiCallback {

	private final Consumer<UnionPayParams> store;
	private final Consumer<String> pay;

	UnionPayCallback(OrderInfoActivity activity) {
		this(p -> activity.unionPayInfo = p, tn -> activity.startUnionPay(activity, tn, activity.payMode));
	}

	UnionPayCallback(PayOrderInfoActivity activity) {
		this(p -> activity.unionPayInfo = p, tn -> activity.payUnionPay(activity, tn, activity.payMode));
	}

	private UnionPayCallback(Consumer<UnionPayParams> store, Consumer<String> pay) {
		this.store = store;
		this.pay = pay;
	}

	@Override
	public void onSuccess(JSONObject body) {
		super.onSuccess(body);
		UnionPayParams params = UnionPayParams.parse(body.toString());
		store.accept(params);
		if (params != null && params.status == 0 && "00".equals(params.respCode) && !TextUtils.isEmpty(params.tn)) {
			pay.accept(params.tn);
		}
	}
}
