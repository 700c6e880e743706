/*
 * Handles the reply to a password reset submission. When it parses with status 0 and a non-empty
 * member id, the login screen opens with the user center as its origin and the reset screen
 * finishes; status 1 shows the server's message, and failures show the generic error. Loading is
 * shown from start to finish.
 */
package com.talsalix.travel.ui.mine;

import android.content.Intent;
import android.os.Bundle;

import com.talsalix.travel.ui.R;

import app.response.UserProfileResponse;
import app.util.AppUtils;
import app.util.PageNames;
import net.JsonApiCallback;

import org.json.JSONObject;

class ResetPwdSubmitCallback extends JsonApiCallback {
    final UserResetPwdActivity activity;

    ResetPwdSubmitCallback(UserResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, JSONObject response) {
        super.onSuccess(code, response);

        activity.accountInfo =
                UserProfileResponse.parse(response.toString());

        // 重置密码成功
        if (activity.accountInfo != null
                && !AppUtils.isEmptyString(activity.accountInfo.memberId) && activity.accountInfo.status == 0) {
            Bundle bundle = new Bundle();
            Intent i = new Intent(activity, UserLoginActivity.class);
            bundle.putString("from_page", PageNames.PAGE_USER_CENTER);
            i.putExtras(bundle);
            activity.startActivity(i);
            // Finishing takes the reset form off the back stack, so Back from login does not
            // return to it.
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
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }

}
