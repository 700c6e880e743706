/*
 * Handles the reply to a password change, with loading shown from start to finish. Status 0 shows
 * the server's message, clears the stored session and finishes with RESULT_OK; status 1 shows the
 * message, other statuses show nothing, and failure shows the generic error.
 */
package com.talsalix.travel.ui.mine;

import android.app.Activity;
import android.content.Intent;

import com.talsalix.travel.ui.R;

import app.response.UserProfileResponse;
import app.response.UserSession;
import net.JsonApiCallback;

import org.json.JSONObject;

class UpdatePwdCallback extends JsonApiCallback {
    final UserUpdatePwdActivity activity;

    UpdatePwdCallback(UserUpdatePwdActivity activity) {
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

        activity.accountInfo = UserProfileResponse.parse(response.toString());

        if (activity.accountInfo != null && activity.accountInfo.status == 0) {
            // 修改成功

            activity.showMessage(activity.accountInfo.message);
            // The session is cleared before finish, so it is already gone when the caller handles
            // RESULT_OK.
            UserSession.clear(activity);

            // The intent carries no extras; only the result code is returned.
            Intent intent = new Intent();
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();

        } else if (activity.accountInfo != null && activity.accountInfo.status == 1) {
            activity.showMessage(activity.accountInfo.message);
        }
    }

    @Override
    public void onFailure(Throwable throwable, JSONObject errorResponse) {
        super.onFailure(throwable, errorResponse);
        activity.showMessage(activity.getResources().getString(R.string.error_message));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }
}
