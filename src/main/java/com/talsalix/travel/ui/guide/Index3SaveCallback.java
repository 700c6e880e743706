package com.talsalix.travel.ui.guide;

import android.content.Intent;

import app.response.BaseResponse;
import app.util.PageNames;

import com.talsalix.travel.ui.MainTabActivity;
import com.talsalix.travel.ui.R;

import net.BaseCallback;

/**
 * Welcome/V1401SaveStartup2: the saved interests end the guide as IndexMainCallback does: the flag
 * is stored and the main tabs open (written for UserIndex3, after UserIndex1's callbacks). Status
 * 1 toasts the server message.
 */
class Index3SaveCallback extends BaseCallback {

	final UserIndex3 owner;

	Index3SaveCallback(UserIndex3 it) {
		owner = it;
	}

	@Override
	public void onSuccess(String resultStr) {
		super.onSuccess(resultStr);
		BaseResponse response = BaseResponse.parse(resultStr);
		if (response != null && response.status == 0) {
			owner.prefs.edit().putBoolean(UserIndex3.SAVE_NEW_KEY, true).commit();
			owner.extras.putString("from_page", PageNames.PAGE_INIT);
			owner.startActivity(new Intent(owner, MainTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtras(owner.extras));
			owner.finish();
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
