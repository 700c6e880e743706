/*
 * Fetches the third-party bind status for the bind screen and stores the parsed CodeResponse in
 * bindInfo. Status 1 shows the server message; status 0 takes no further step here and only leaves
 * bindInfo set. The loading indicator is shown on start and hidden on finish.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.CodeResponse;
import net.JsonApiCallback;

import org.json.JSONObject;

class ThirdBindStatusCallback extends JsonApiCallback {

    final ThirdBindActivity activity;

    ThirdBindStatusCallback(ThirdBindActivity activity) {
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
        activity.bindInfo = CodeResponse.parse(response.toString());
        if (activity.bindInfo != null && activity.bindInfo.status == 0) {
        } else if (activity.bindInfo != null && activity.bindInfo.status == 1) {
            activity.showMessage(activity.bindInfo.message);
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
