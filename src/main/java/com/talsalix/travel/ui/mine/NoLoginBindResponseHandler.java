/*
 * Handles a CodeResponse reply on UserNoLoginActivity. The parse goes into activity.captchaInfo,
 * status 1 shows the server message, and a network failure shows the shared error string. Loading
 * is shown from start to finish.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.CodeResponse;
import net.JsonApiCallback;

import org.json.JSONObject;

class NoLoginBindResponseHandler extends JsonApiCallback {

	final UserNoLoginActivity activity;

	NoLoginBindResponseHandler(UserNoLoginActivity activity) {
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
		// captchaInfo is overwritten by every successful reply, so it holds only the latest parse.
		activity.captchaInfo = CodeResponse.parse(response.toString());
		if (activity.captchaInfo != null && activity.captchaInfo.status == 0) {

		} else if (activity.captchaInfo != null && activity.captchaInfo.status == 1) {
			activity.showMessage(activity.captchaInfo.message);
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
