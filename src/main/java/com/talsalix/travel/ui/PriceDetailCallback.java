/*
 * Stores the parsed coupon list response in the activity's couponResult, or shows a generic error
 * on failure.
 */
package com.talsalix.travel.ui;

import app.response.CouponListResponse;
import net.BaseCallback;

class PriceDetailCallback extends BaseCallback {
	final SingleProOrderSubmitActivity activity;
	PriceDetailCallback(SingleProOrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final String content) {
		super.onSuccess(content);
		// No status check or screen refresh happens here; the parsed result is only stored.
		activity.couponResult = CouponListResponse.parse(content);

	}

	@Override
	public void onFailure(Throwable e, String content) {
		super.onFailure(e, content);
		activity.showMessage(activity.getResources().getString(R.string.error_message));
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
