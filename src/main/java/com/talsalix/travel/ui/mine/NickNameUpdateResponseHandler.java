/*
 * Handles the nickname update reply on UserNickNameActivity. Status 0 closes the screen through
 * onBackPressed, status 1 shows the server message, and a network failure shows the shared error
 * string. Loading shows on start and hides on finish.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.BaseResponse;
import net.JsonApiCallback;

import org.json.JSONObject;

class NickNameUpdateResponseHandler extends JsonApiCallback {

	final UserNickNameActivity activity;

	NickNameUpdateResponseHandler(UserNickNameActivity activity) {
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

		// Any other status leaves the screen open with no message, and nothing is stored locally.
		if (info != null && info.status == 0) {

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
