/*
 * Receives the Alipay payment parameters for a hotel order, stores them in activity.alipayInfo and
 * starts Alipay when status is 0. A null parse or a non-zero status does nothing visible, while a
 * request failure shows the generic error text.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import net.JsonApiCallback;

import org.json.JSONObject;

import app.response.PaymentParams;

class HotelPaymentInfoCallback extends JsonApiCallback {

	final OrderInfoHotelActivity activity;

	HotelPaymentInfoCallback(OrderInfoHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject body) {
		super.onSuccess(body);
		activity.alipayInfo = PaymentParams.parse(body.toString());
		if (activity.alipayInfo != null && activity.alipayInfo.status == 0) {
			activity.startAlipay(activity.alipayInfo);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.showMessage(activity.getString(R.string.error_message));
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
