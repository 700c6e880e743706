/*
 * Handles the response to a feedback submission, with the loading indicator shown on start and
 * hidden on finish. Status 0 shows the server message and finishes the screen. Status 1 shows the
 * message and keeps the screen open. A request failure shows the generic error string.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.BaseResponse;
import net.JsonApiCallback;

import org.json.JSONObject;

class UserFeedbackCallback extends JsonApiCallback {

    final UserFeekBackActivity activity;

    UserFeedbackCallback(UserFeekBackActivity activity) {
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
        BaseResponse thirdLoginResponse = BaseResponse.parse(response.toString());
        if (thirdLoginResponse != null && thirdLoginResponse.status == 0) {
            // The message is shown before finish, so both outcomes report the server's text.
            activity.showMessage(thirdLoginResponse.message);
            activity.finish();
        } else if (thirdLoginResponse != null && thirdLoginResponse.status == 1) {
            activity.showMessage(thirdLoginResponse.message);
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
