/*
 * Handles the reply to a hotel order status change: status 0 shows the server message and reloads
 * the order, status 1 only shows the message, and a failure shows the generic error text.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import net.BaseCallback;

import app.response.BaseResponse;

class HotelOrderStatusCallback extends BaseCallback {

	final OrderInfoHotelActivity activity;

	HotelOrderStatusCallback(OrderInfoHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String body) {
		super.onSuccess(body);
		// A null parse result or any other status shows nothing and skips the reload.
		BaseResponse response = BaseResponse.parse(body);
		if (response != null && response.status == 0) {
			activity.showMessage(response.message);
			// 刷新当前页
			activity.loadOrderInfo(false);
		} else if (response != null && response.status == 1) {
			activity.showMessage(response.message);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.showMessage(activity.getResString(R.string.error_message));
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
