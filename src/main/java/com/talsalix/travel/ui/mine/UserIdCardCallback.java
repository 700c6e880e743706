/*
 * Handles the response to a request sent from the ID card screen, with the loading indicator shown
 * on start and hidden on finish. Status 0 leaves the screen through onBackPressed, status 1 shows
 * the server message, and a request failure shows the generic error string.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.BaseResponse;
import net.JsonApiCallback;

import org.json.JSONObject;

class UserIdCardCallback extends JsonApiCallback {

    final UserIdCardActivity activity;

    UserIdCardCallback(UserIdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override
    public void onSuccess(int code, JSONObject response) {
        // The code argument is only forwarded to the base class; the outcome depends on the parsed
        // status alone.
        super.onSuccess(code, response);
        BaseResponse bindResponse = BaseResponse.parse(response.toString());
        if (bindResponse != null && bindResponse.status == 0) {
            activity.onBackPressed();
        } else if (bindResponse != null && bindResponse.status == 1) {
            activity.showMessage(bindResponse.message);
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
