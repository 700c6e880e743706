package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.BaseResponse;
import net.BaseCallback;

/**
 * Order-cancel reply of OrderInfoActivity: status 0 shows the message and reloads the order
 * without the loading indicator, status 1 shows the message.
 */
class CancelOrderCallback extends BaseCallback {

	final OrderInfoActivity activity;

	CancelOrderCallback(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		BaseResponse reply = BaseResponse.parse(response);
		if (reply != null && reply.status == 0) {
			activity.showMessage(reply.message);
			activity.loadOrderInfo(false);
		} else if (reply != null && reply.status == 1) {
			activity.showMessage(reply.message);
		}
	}

	@Override
	public void onFailure(Throwable t, String response) {
		super.onFailure(t, response);
		activity.showMessage(activity.stringOf(R.string.error_message));
	}
}
