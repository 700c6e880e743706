/*
 * Handles the account bind response on the login screen, with the loading indicator shown on start
 * and hidden on finish. The parsed profile is stored in userInfo. On status 0 its member id,
 * mobile, image, nickname, password flag and name are saved to UserSession and the screen is left.
 * Status 1 shows the server message.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.UserProfileResponse;
import app.response.UserSession;
import net.JsonApiCallback;

import org.json.JSONObject;

class UserCenterBindCallback extends JsonApiCallback {

    final UserCenterLoginActivity activity;

    UserCenterBindCallback(UserCenterLoginActivity activity) {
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
            UserSession.save(activity, activity.userInfo.memberId, activity.userInfo.mobile, activity.userInfo.userImage,
                    activity.userInfo.nickName, activity.userInfo.hasPwd, activity.userInfo.name);
            activity.onBackPressed();
        } else if (activity.userInfo != null && activity.userInfo.status == 1) {
            activity.showMessage(activity.userInfo.message);
        }
    }

    @Override
    public void onFailure(Throwable t, JSONObject strResponse) {
        super.onFailure(t, strResponse);
        activity.showMessage(activity.getString(R.string.error_message));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }
}
