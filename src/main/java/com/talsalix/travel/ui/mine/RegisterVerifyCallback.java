/*
 * Handles the reply to a registration verification code request, with loading shown from start to
 * finish. Status 0 starts the activity's captcha countdown timer, status 1 shows the server
 * message, and other statuses or a failed parse show nothing; failures show the generic error.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.CodeResponse;
import net.JsonApiCallback;

import org.json.JSONObject;

class RegisterVerifyCallback extends JsonApiCallback {

    final UserRegisterActivity activity;

    RegisterVerifyCallback(UserRegisterActivity activity) {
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

        activity.captchaInfo =
                CodeResponse.parse(response.toString());
        if (activity.captchaInfo != null && activity.captchaInfo.status == 0) {
            // The countdown starts only after the server accepts the request.
            activity.captchaTimer.start();
        } else if (activity.captchaInfo != null && activity.captchaInfo.status == 1) {
            activity.showMessage(activity.captchaInfo.message);
        }
    }

    @Override
    public void onFailure(Throwable throwable, String errorMessage) {
        super.onFailure(throwable, errorMessage);
        activity.showMessage(activity.getString(R.string.error_message));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }
}
