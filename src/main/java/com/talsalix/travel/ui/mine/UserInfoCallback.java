/*
 * Handles a profile response on the user info screen, with the loading indicator shown on start
 * and hidden on finish. The parsed profile is stored in userInfo. Status 0 calls requestUserInfo
 * again, status 1 shows the server message, and a request failure shows the generic error string.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.UserProfileResponse;
import net.JsonApiCallback;

import org.json.JSONObject;

class UserInfoCallback extends JsonApiCallback {

    final UserInfoActivity activity;

    UserInfoCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override
    public void onSuccess(int code, JSONObject response) {
        super.onSuccess(code, response);
        // userInfo is overwritten before the check, so a null parse clears the previously shown
        // profile data.
        activity.userInfo = UserProfileResponse.parse(response.toString());
        if (activity.userInfo != null && activity.userInfo.status == 0) {
            activity.requestUserInfo();
        } else if (activity.userInfo != null && activity.userInfo.status == 1) {
            activity.showMessage(activity.userInfo.message);
        }
    }

    @Override
    public void onFailure(Throwable t, JSONObject strResponse) {
        super.onFailure(t, strResponse);
        activity.showMessage(activity.getResources().getString(R.string.error_message));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }
}
