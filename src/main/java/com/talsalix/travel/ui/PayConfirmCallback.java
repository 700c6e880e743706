/*
 * Handles the union pay parameter response and stores the parsed result in unionPayParams. On
 * status 0 it either launches the union payment or, for respCode 22, shows a duplicate-submission
 * message.
 */
package com.talsalix.travel.ui;

import android.text.TextUtils;

import org.json.JSONObject;

import app.response.UnionPayParams;
import net.JsonApiCallback;

class PayConfirmCallback extends JsonApiCallback {
	final SingleProOrderSubmitActivity activity;
	PayConfirmCallback(SingleProOrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		activity.unionPayParams = UnionPayParams.parse(response.toString());
		if (activity.unionPayParams != null
				&& activity.unionPayParams.status == 0) {

			// "00" with a non-empty tn starts the union payment in payMode.
			if (activity.unionPayParams.respCode.equals("00")
					&& (!TextUtils.isEmpty(activity.unionPayParams.tn) && activity.unionPayParams.tn
							.length() > 0)) {
				activity.startUnionPay(activity,
						activity.unionPayParams.tn,
						activity.payMode);
			} else if (activity.unionPayParams.respCode.equals("22")) {
				// The message tells the user the order was submitted twice and must be submitted
				// again to pay.
				activity.showMessage("重复提交订单,请重新提交订单支付.");
			}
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
