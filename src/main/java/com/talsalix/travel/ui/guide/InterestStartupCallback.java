/*
 * Handles the interest-options request for UserIndex3. onStart and onFinish show and hide the
 * progress dialog around the call, onSuccess stores the parsed reply on the page, and onFailure
 * shows the generic error text.
 */
package com.talsalix.travel.ui.guide;

import app.response.InterestResponse;

import com.talsalix.travel.ui.R;

import net.BaseCallback;

/**
 * Welcome/V1401Startup2: the interest choices fill the grid (written for UserIndex3, after
 * UserIndex1's callbacks). Status 1 toasts the server message.
 */
class InterestStartupCallback extends BaseCallback {

	final UserIndex3 owner;

	InterestStartupCallback(UserIndex3 it) {
		owner = it;
	}

	@Override
	public void onSuccess(String resultStr) {
		super.onSuccess(resultStr);
		// The reply is stored on owner.indexData before the status is checked, so a status-1 or
		// unparsable reply also replaces earlier data. Only status 0 redraws the grid, and
		// statuses other than 0 and 1 show nothing.
		InterestResponse response = owner.indexData = InterestResponse.parse(resultStr);
		if (response != null && response.status == 0) {
			owner.refreshAdapter();
		} else if (response != null && response.status == 1) {
			owner.showToast(response.message);
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		owner.showToast(owner.getResString(R.string.error_message));
	}

	@Override
	public void onFinish() {
		super.onFinish();
		owner.dismissProgress();
	}

	@Override
	public void onStart() {
		super.onStart();
		owner.showProgress();
	}
}
