/*
 * Loads one message's detail for MessageInfoActivity, showing the loading view from onStart to
 * onFinish. The raw reply is logged, then parsed into activity.detail. Status 0 calls bindDetail,
 * status 1 shows the server's message, and a failed request shows the generic error.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.MessageDetailResponse;
import app.util.Logger;
import net.BaseCallback;

class MessageInfoCallback extends BaseCallback {
	final MessageInfoActivity activity;

	MessageInfoCallback(MessageInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		Logger.debug(response);
		// A null parse or any other status leaves the screen unbound.
		activity.detail = MessageDetailResponse.parse(response);
		if (activity.detail != null && activity.detail.status == 0) {
			activity.bindDetail();
		} else if (activity.detail != null && activity.detail.status == 1) {
			activity.showToast(activity.detail.message);
		}
	}

	@Override
	public void onFailure(Throwable e, String errorResponse) {
		super.onFailure(e, errorResponse);
		activity.showToast(activity.getResources().getString(R.string.error_message));
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}
}
