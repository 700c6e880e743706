/*
 * Parses a UnionPay confirmation reply for a hotel order into activity.unionPayInfo and, when the
 * reply qualifies, launches UnionPay with its tn value and the activity's payMode.
 */
package com.talsalix.travel.ui.mine;

import android.text.TextUtils;

import net.JsonApiCallback;

import org.json.JSONObject;

import app.response.UnionPayParams;

class HotelPayConfirmCallback extends JsonApiCallback {

	final OrderInfoHotelActivity activity;

	HotelPayConfirmCallback(OrderInfoHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject body) {
		super.onSuccess(body);
		activity.unionPayInfo = UnionPayParams.parse(body.toString());
		if (activity.unionPayInfo != null && activity.unionPayInfo.status == 0) {
			// UnionPay starts only when status is 0, respCode is "00" and tn is non-empty; any
			// other reply changes nothing beyond unionPayInfo.
			if (activity.unionPayInfo.respCode.equals("00") && (!TextUtils.isEmpty(activity.unionPayInfo.tn) && activity.unionPayInfo.tn.length() > 0)) {
				activity.startUnionPay(activity, activity.unionPayInfo.tn, activity.payMode);
			} else if (activity.unionPayInfo.respCode.equals("22")) {
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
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
