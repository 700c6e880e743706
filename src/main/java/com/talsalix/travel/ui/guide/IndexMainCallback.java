/*
 * On a status 0 reply, marks the guide as seen in the owner's preferences and tags the owner's
 * extras with the init page as origin. It then opens the main tab screen with those extras and
 * finishes the owner. Any other parsed status shows the server message; a network failure shows
 * the generic error text.
 */
package com.talsalix.travel.ui.guide;

import android.content.Intent;

import app.response.BaseResponse;
import app.util.PageNames;

import com.talsalix.travel.ui.MainTabActivity;
import com.talsalix.travel.ui.R;

import net.BaseCallback;

class IndexMainCallback extends BaseCallback {

	final UserIndex1 owner;

	IndexMainCallback(UserIndex1 it) {
		owner = it;
	}

	@Override
	public void onSuccess(String resultStr) {
		super.onSuccess(resultStr);
		BaseResponse response = BaseResponse.parse(resultStr);
		if (response != null && response.status == 0) {
			Intent intent = new Intent(owner, MainTabActivity.class);
			// CLEAR_TOP closes any activities above an existing main tab instance in the task, so
			// that instance comes forward instead of a second copy stacking up.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// commit writes synchronously, so the flag is saved before owner.finish runs.
			owner.prefs.edit().putBoolean(UserIndex1.PREF_SAVE_NEW, true)
					.commit();
			owner.extras.putString("from_page", PageNames.PAGE_INIT);
			intent.putExtras(owner.extras);
			owner.startActivity(intent);
			owner.finish();
		} else if (response != null) {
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
