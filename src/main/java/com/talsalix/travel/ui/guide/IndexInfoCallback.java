/*
 * Parses the reply into the owner's indexData and applies it on status 0, or shows the server
 * message on status 1. Other statuses and a null parse result show nothing. Progress is shown from
 * start to finish.
 */
package com.talsalix.travel.ui.guide;

import app.response.OptionsResponse;

import com.talsalix.travel.ui.R;

import net.BaseCallback;

class IndexInfoCallback extends BaseCallback {

	final UserIndex1 owner;

	IndexInfoCallback(UserIndex1 it) {
		owner = it;
	}

	@Override
	public void onSuccess(String resultStr) {
		super.onSuccess(resultStr);
		// Assigned before the status check, so indexData is replaced even by an error reply or a
		// null result.
		owner.indexData = OptionsResponse.parse(resultStr);
		if (owner.indexData != null && owner.indexData.status == 0) {
			owner.applyIndexData();
		} else if (owner.indexData != null && owner.indexData.status == 1) {
			owner.showToast(owner.indexData.message);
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
