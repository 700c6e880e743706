/*
 * Parses the booking info response into the activity's productDetail. Status 0 binds it to the
 * screen, status 1 shows the server message, and a request failure shows a generic error.
 */
package com.talsalix.travel.ui;

import app.response.BookingInfoResponse;
import net.BaseCallback;

class CouponCallback extends BaseCallback {
	final SingleProOrderSubmitActivity activity;
	CouponCallback(SingleProOrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);		
		activity.productDetail = BookingInfoResponse.parse(content);
		// A null parse result or any other status leaves the screen as it was, though
		// productDetail is still overwritten.
		if (activity.productDetail != null && activity.productDetail.status == 0) {
			activity.bindDetail();
		} else if(activity.productDetail != null && activity.productDetail.status == 1) {
			activity.showMessage(activity.productDetail.message);
		}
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
