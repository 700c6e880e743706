package com.talsalix.travel.ui.guide;

import android.content.Intent;

import app.response.BaseResponse;

import com.talsalix.travel.ui.R;

import net.BaseCallback;

/**
 * Welcome/V1401SaveStartup1: the saved sex and role lead on to the interests, UserIndex3 (written
 * for UserIndex2, after UserIndex1's callbacks). Status 1 toasts the server message.
 */
class SaveStartupCallback extends BaseCallback {

	final UserIndex2 owner;

	SaveStartupCallback(UserIndex2 it) {
		owner = it;
	}

	@Override
	public void onSuccess(String resultStr) {
		super.onSuccess(resultStr);
		BaseResponse response = BaseResponse.parse(resultStr);
		if (response != null && response.status == 0) {
			owner.startActivity(new Intent(owner, UserIndex3.class).putExtras(owner.extras));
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
