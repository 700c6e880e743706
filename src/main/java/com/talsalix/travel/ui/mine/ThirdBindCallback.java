/*
 * Handles the response to binding a third-party account on the bind screen, with the loading
 * indicator shown on start and hidden on finish. On status 0 the member id, mobile, image,
 * nickname and password flag are saved to UserSession and the screen is left. Status 1 shows the
 * server message and a request failure shows the generic error string.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.UserProfileResponse;
import app.response.UserSession;
import app.util.Logger;
import net.JsonApiCallback;

import org.json.JSONObject;

class ThirdBindCallback extends JsonApiCallback {

    final ThirdBindActivity activity;

    ThirdBindCallback(ThirdBindActivity activity) {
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
        // The raw response is logged under the activity's tag before it is parsed.
        Logger.log(activity.tag, "----------ssss--------------" + response.toString());
        UserProfileResponse bindResponse = UserProfileResponse.parse(response.toString());
        if (bindResponse != null && bindResponse.status == 0) {
            // The last argument is an empty string here, whereas UserCenterBindCallback passes the
            // profile's name in that place.
            UserSession.save(activity, bindResponse.memberId, bindResponse.mobile, bindResponse.userImage,
                    bindResponse.nickName, bindResponse.hasPwd, "");
            activity.onBackPressed();
        } else if (bindResponse != null && bindResponse.status == 1) {
            activity.showMessage(bindResponse.message);
        }
    }

    @Override
    public void onFailure(Throwable t, String strResponse) {
        super.onFailure(t, strResponse);
        activity.showMessage(activity.getResources().getString(R.string.error_message));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }
}
