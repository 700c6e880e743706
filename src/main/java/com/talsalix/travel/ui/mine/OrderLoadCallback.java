/*
 * Loads a group order's details into the activity. Status 0 refreshes the views, status 1 shows
 * the server message, and a failure shows the generic error text. The progress indicator is shown
 * on start and hidden on finish only when the constructor flag is true.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import net.BaseCallback;

import app.response.OrderInfo;

class OrderLoadCallback extends BaseCallback {

	final OrderInfoGroupActivity activity;
	private final boolean showProgress;

	OrderLoadCallback(OrderInfoGroupActivity activity, boolean showProgress) {
		this.activity = activity;
		this.showProgress = showProgress;
	}

	@Override
	public void onSuccess(String body) {
		super.onSuccess(body);
		// The field is assigned before the status check, so a null or error reply also replaces
		// the previously loaded order.
		activity.orderInfo = OrderInfo.parse(body);
		if (activity.orderInfo != null && activity.orderInfo.status == 0) {
			activity.refreshViews();

		} else if (activity.orderInfo != null && activity.orderInfo.status == 1) {
			activity.showMessage(activity.orderInfo.message);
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
		if (showProgress) {
			activity.hideProgress();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (showProgress) {
			activity.showProgress();
		}
	}
}
