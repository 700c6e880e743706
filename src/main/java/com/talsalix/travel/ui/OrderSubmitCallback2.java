/*
 * Parses the Alipay parameter response into the activity's alipayParams and, when the status is 0,
 * starts the Alipay payment with them.
 */
package com.talsalix.travel.ui;

import org.json.JSONObject;

import app.response.PaymentParams;
import net.JsonApiCallback;

class OrderSubmitCallback2 extends JsonApiCallback {
	final SingleProOrderSubmitActivity activity;
	OrderSubmitCallback2(SingleProOrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final JSONObject response) {
		super.onSuccess(response);
		activity.alipayParams = PaymentParams.parse(response.toString());
		// Any other status, a null result or a failure ends silently, with no message to the user.
		if (activity.alipayParams != null && activity.alipayParams.status == 0) {
			activity.startAlipay(activity.alipayParams);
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
