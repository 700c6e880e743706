package com.talsalix.travel.ui.guide;

import app.response.OptionsResponse;

import com.talsalix.travel.ui.R;

import net.BaseCallback;

/**
 * Welcome/V1401Startup1: the sex and role choices fill the grids (written for UserIndex2, after
 * UserIndex1's callbacks). Status 1 toasts the server message.
 */
class StartupCallback extends BaseCallback {

	final UserIndex2 owner;

	StartupCallback(UserIndex2 it) {
		owner = it;
	}

	@Override
	public void onSuccess(String resultStr) {
		super.onSuccess(resultStr);
		OptionsResponse response = owner.indexData = OptionsResponse.parse(resultStr);
		if (response != null && response.status == 0) {
			owner.refreshAdapters();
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
