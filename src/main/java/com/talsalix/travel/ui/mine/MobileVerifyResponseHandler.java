/*
 * Handles the verification reply on UserMobileActivity. On status 0 it opens
 * UserMobileBindActivity with the trimmed number as the "mobile" extra, then closes this screen.
 * Status 1 shows the server message, a failure shows the shared error string, and loading shows
 * from start to finish.
 */
package com.talsalix.travel.ui.mine;

import android.content.Intent;
import android.os.Bundle;

import com.talsalix.travel.ui.R;

import app.response.BaseResponse;
import net.JsonApiCallback;

import org.json.JSONObject;

class MobileVerifyResponseHandler extends JsonApiCallback {
	final UserMobileActivity activity;

	MobileVerifyResponseHandler(UserMobileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();

		activity.showLoading();
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		super.onSuccess(statusCode, response);

		BaseResponse info = BaseResponse.parse(response.toString());

		if (info != null && info.status == 0) {
			Intent intent = new Intent(activity, UserMobileBindActivity.class);
			Bundle bundle = new Bundle();
			// The number is read from mobileInput when the reply arrives, so any edits made while
			// the request ran are what gets passed on.
			bundle.putSerializable("mobile", activity.mobileInput.getText()
					.toString().trim());
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.onBackPressed();
		} else if (info != null && info.status == 1) {
			activity.showMessage(info.message);
		}

	}

	@Override
	public void onFailure(Throwable e, JSONObject response) {
		super.onFailure(e, response);

		activity.showMessage(activity.getResources().getString(R.string.error_message));

	}

	@Override
	public void onFinish() {
		super.onFinish();

		activity.hideLoading();
	}

}
