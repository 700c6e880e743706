/*
 * Handles the third-party login response, with the loading indicator around the request. On status
 * 0 a bound account is saved to UserSession and the screen finishes. An unbound account instead
 * opens ThirdBindActivity with the response uid and leaves the login screen. Status 1 shows the
 * server message, and a request failure shows the generic error string.
 */
package com.talsalix.travel.ui.mine;

import android.content.Intent;
import android.os.Bundle;

import com.talsalix.travel.ui.R;

import app.response.LoginResponse;
import app.response.UserSession;
import net.JsonApiCallback;

import org.json.JSONObject;

class UserCenterLoginCallback extends JsonApiCallback {

    final UserCenterLoginActivity activity;

    UserCenterLoginCallback(UserCenterLoginActivity activity) {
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
        // thirdInfo is replaced even when parsing fails.
        activity.thirdInfo = LoginResponse.parse(response.toString());
        if (activity.thirdInfo != null && activity.thirdInfo.status == 0) {
            // bound decides between logging in at once and sending the user to bind the account
            // first.
            if (activity.thirdInfo.bound) {
                UserSession.save(activity, activity.thirdInfo.memberId, activity.thirdInfo.mobile, activity.thirdInfo.userImage,
                        activity.thirdInfo.nickName, activity.thirdInfo.hasPwd, "");
                activity.finish();
            } else {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(activity, ThirdBindActivity.class);
                // The uid travels to the bind screen in the Intent extras under the key "bindUid".
                bundle.putString("bindUid", activity.thirdInfo.uid);
                intent.putExtras(bundle);
                // The bind screen is started before onBackPressed, so it opens as this screen goes
                // away.
                activity.startActivity(intent);
                activity.onBackPressed();
            }
        } else if (activity.thirdInfo != null && activity.thirdInfo.status == 1) {
            activity.showMessage(activity.thirdInfo.message);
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
