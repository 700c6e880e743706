package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.UserProfileResponse;
import app.response.UserSession;
import net.JsonApiCallback;

import org.json.JSONObject;

/**
 * Response handler for a bind made from the login screen. On success it stores the user session,
 * including the profile name, and goes back.
 */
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
        // thirdLoginInfo is replaced even when parsing fails.
        activity.thirdLoginInfo = UserProfileResponse.parse(response.toString());
        if (activity.thirdLoginInfo != null && activity.thirdLoginInfo.status == 0) {
            // The last argument is the profile's name. ThirdBindCallback passes an empty string
            // there.
            UserSession.save(activity, activity.thirdLoginInfo.memberId, activity.thirdLoginInfo.mobile, activity.thirdLoginInfo.userImage,
                    activity.thirdLoginInfo.nickName, activity.thirdLoginInfo.hasPwd, activity.thirdLoginInfo.name);
            // The screen is left only after the session is saved.
            activity.onBackPressed();
        } else if (activity.thirdLoginInfo != null && activity.thirdLoginInfo.status == 1) {
            activity.showMessage(activity.thirdLoginInfo.message);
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
