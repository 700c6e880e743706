/*
 * Handles a payment-parameter reply on UserNoLoginOrderActivity. The body is parsed into
 * activity.alipayInfo, and on status 0 it is passed to payWithAlipay. No loading indicator is
 * shown or hidden here, and a network failure shows the shared error string.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.PaymentParams;
import net.JsonApiCallback;

import org.json.JSONObject;

class OrderSubmitResponseHandler extends JsonApiCallback {

	final UserNoLoginOrderActivity activity;

	OrderSubmitResponseHandler(UserNoLoginOrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		activity.alipayInfo = PaymentParams.parse(response.toString());
		// A nonzero status ends here without any message.
		if (activity.alipayInfo != null && activity.alipayInfo.status == 0) {
			activity.payWithAlipay(activity.alipayInfo);
		}

	}

	@Override
	public void onFailure(Throwable e, String response) {
		super.onFailure(e, response);
		activity.showMessage(activity.getString(R.string.error_message));
	}

	@Override
	public void onFinish() {
		super.onFinish();
		
	}

}
