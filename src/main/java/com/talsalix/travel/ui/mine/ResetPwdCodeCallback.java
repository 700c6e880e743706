/*
 * Handles the reply to a password reset code request and stores the parsed result on the activity.
 * Unlike the registration flow, success starts no timer and shows nothing; status 1 shows the
 * server's message, and failures show the generic error, with loading shown from start to finish.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.CodeResponse;
import net.JsonApiCallback;

import org.json.JSONObject;

class ResetPwdCodeCallback extends JsonApiCallback {

    final UserResetPwdActivity activity;

    ResetPwdCodeCallback(UserResetPwdActivity activity) {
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

        activity.captchaInfo =
                CodeResponse.parse(response.toString());
        if (activity.captchaInfo != null && activity.captchaInfo.status == 0) {
            // no message on success
        } else if (activity.captchaInfo != null && activity.captchaInfo.status == 1) {
            activity.showMessage(activity.captchaInfo.message);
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
