/*
 * Same flow as IndexRecordCallback, but for a UserInsterestUpate screen. The parsed reply is
 * stored in interestData and applied on status 0, or its message is shown on status 1. Progress is
 * shown for the whole request.
 */
package com.talsalix.travel.ui.guide;

import app.response.InterestResponse;

import com.talsalix.travel.ui.R;

import net.BaseCallback;

class InterestUpdateCallback extends BaseCallback {

	final UserInsterestUpate owner;

	InterestUpdateCallback(UserInsterestUpate it) {
		owner = it;
	}

	@Override
	public void onSuccess(String resultStr) {
		super.onSuccess(resultStr);
		owner.interestData = InterestResponse.parse(resultStr);
		if (owner.interestData != null && owner.interestData.status == 0) {
			owner.applyInterestData();
		} else if (owner.interestData != null && owner.interestData.status == 1) {
			owner.showToast(owner.interestData.message);
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		// The generic resource string is shown; strMsg from the failure is not displayed.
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
