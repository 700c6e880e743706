/*
 * Loads a hotel order's details into the activity. Status 0 binds them to the views, status 1
 * shows the server message, and a failure shows the generic error text. The progress indicator is
 * shown on start and hidden on finish, but only when the constructor flag is true.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import net.BaseCallback;

import app.response.OrderDetailResult;

class HotelOrderLoadCallback extends BaseCallback {

	final OrderInfoHotelActivity activity;
	private final boolean showProgress;

	HotelOrderLoadCallback(OrderInfoHotelActivity activity, boolean showProgress) {
		this.activity = activity;
		this.showProgress = showProgress;
	}

	@Override
	public void onSuccess(String body) {
		super.onSuccess(body);
		// The field is assigned before the status check, so a null or error reply also overwrites
		// the order loaded earlier.
		activity.orderInfo = OrderDetailResult.parse(body);
		if (activity.orderInfo != null && activity.orderInfo.status == 0) {
			activity.bindOrderInfo();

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
