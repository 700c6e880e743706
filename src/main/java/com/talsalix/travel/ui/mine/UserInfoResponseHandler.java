/*
 * Handles a profile reply on UserLoginActivity. The body is parsed into activity.userInfo. On
 * status 0 the profile is saved to UserSession and the screen is left, and status 1 shows the
 * server message. Loading shows from start to finish, and failures show the shared error string.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.UserProfileResponse;
import app.response.UserSession;
import net.JsonApiCallback;

import org.json.JSONObject;

class UserInfoResponseHandler extends JsonApiCallback {

	final UserLoginActivity activity;

	UserInfoResponseHandler(UserLoginActivity activity) {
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
		activity.userInfo = UserProfileResponse.parse(response.toString());
		if (activity.userInfo != null && activity.userInfo.status == 0) {
			// The session is saved with memberId, mobile, image, nickname, the hasPwd flag and
			// name, in this argument order.
			UserSession.save(activity, activity.userInfo.memberId,
					activity.userInfo.mobile, activity.userInfo.userImage,
					activity.userInfo.nickName, activity.userInfo.hasPwd,
					activity.userInfo.name);
			activity.onBackPressed();
		} else if (activity.userInfo != null && activity.userInfo.status == 1) {
			activity.showMessage(activity.userInfo.message);
		}

	}

	@Override
	public void onFailure(Throwable e, JSONObject response) {
		super.onFailure(e, response);

		activity.showMessage(activity.getString(R.string.error_message));

	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}

}
