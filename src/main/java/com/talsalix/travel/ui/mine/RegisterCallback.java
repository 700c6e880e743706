/*
 * Handles the registration reply, with a loading indicator covering the request. Status 0 saves
 * the new member's id and mobile as the session and leaves the screen, status 1 shows the server
 * message, other statuses or a failed parse show nothing, and failure shows the generic error.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.UserSession;
import app.util.Logger;
import net.JsonApiCallback;

import org.json.JSONObject;

class RegisterCallback extends JsonApiCallback {

    final UserRegisterActivity activity;

    RegisterCallback(UserRegisterActivity activity) {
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
        Logger.logMessage(response.toString());
        // The parsed reply stays on the activity as memberInfo.
        activity.memberInfo =
                UserSession.parse(response.toString());
        if (activity.memberInfo != null && activity.memberInfo.status == 0) {
            // Only member id and mobile are saved; the other fields are stored as empty strings
            // and false.
            UserSession.save(activity,
                    activity.memberInfo.memberId,
                    activity.memberInfo.mobile,
                    "", "", false, "");
            // onBackPressed leaves the registration screen the same way the Back key would.
            activity.onBackPressed();

        } else if (activity.memberInfo != null && activity.memberInfo.status == 1) {
            activity.showMessage(activity.memberInfo.message);
        }
    }


    @Override
    public void onFailure(Throwable throwable, JSONObject errorResponse) {
        super.onFailure(throwable, errorResponse);
        activity.showMessage(activity.getString(R.string.error_message));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }
}
