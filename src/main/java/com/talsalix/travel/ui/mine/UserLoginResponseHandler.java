/*
 * Handles a third-party login reply on UserLoginActivity and stores the parse in
 * activity.thirdInfo. On status 0 a bound account is saved to UserSession and the activity
 * finishes. An unbound one opens ThirdBindActivity with its uid as "bindUid" and leaves the login
 * screen. Status 1 shows the server message, and failures show the shared error string.
 */
package com.talsalix.travel.ui.mine;

import android.content.Intent;
import android.os.Bundle;

import com.talsalix.travel.ui.R;

import app.response.LoginResponse;
import app.response.UserSession;
import net.JsonApiCallback;

import org.json.JSONObject;

class UserLoginResponseHandler extends JsonApiCallback {

	final UserLoginActivity activity;

	UserLoginResponseHandler(UserLoginActivity activity) {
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
		activity.thirdInfo = LoginResponse.parse(response.toString());

		if (activity.thirdInfo != null && activity.thirdInfo.status == 0) {
			if (activity.thirdInfo.bound) {
				// Unlike UserInfoResponseHandler, the name argument here is a literal empty
				// string, not a value from the reply.
				UserSession.save(activity, activity.thirdInfo.memberId,
						activity.thirdInfo.mobile, activity.thirdInfo.userImage,
						activity.thirdInfo.nickName, activity.thirdInfo.hasPwd,
						"");
				activity.finish();

			} else {
				final Bundle bundle = new Bundle();
				Intent intent = new Intent(activity, ThirdBindActivity.class);
				bundle.putString("bindUid", activity.thirdInfo.uid);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				// The bind screen is started before onBackPressed, so it still opens even though
				// the login screen then closes.
				activity.onBackPressed();
			}
		} else if (activity.thirdInfo != null && activity.thirdInfo.status == 1) {
			activity.showMessage(activity.thirdInfo.message);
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
