/*
 * Handles the login reply on UserNoLoginActivity. The raw body is logged under activity.tag and
 * parsed as LoginResponse2. Status 0 calls openOrderActivity and status 1 shows the server
 * message. Loading shows from start to finish, and failures show the shared error string.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.LoginResponse2;
import app.util.Logger;
import net.JsonApiCallback;

import org.json.JSONObject;

class NoLoginInfoResponseHandler extends JsonApiCallback {

	final UserNoLoginActivity activity;

	NoLoginInfoResponseHandler(UserNoLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();

		activity.showLoading();
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);

		Logger.log(activity.tag, "----------ssss--------------"
				+ response.toString());
		// Nothing from the parsed reply is stored; only its status and message are read.
		LoginResponse2 info = LoginResponse2.parse(response.toString());

		if (info != null && info.status == 0) {
			activity.openOrderActivity();
		} else if (info != null && info.status == 1) {
			activity.showMessage(info.message);
		}

	}

	@Override
	public void onFailure(Throwable e, String response) {
		super.onFailure(e, response);

		activity.showMessage(activity.getResources().getString(R.string.error_message));

	}

	@Override
	public void onFinish() {
		super.onFinish();

		activity.hideLoading();
	}

}
