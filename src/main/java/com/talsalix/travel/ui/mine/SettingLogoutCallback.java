/*
 * Receives the reply to the logout request from the settings screen; the body is parsed as a
 * BaseResponse, but the result is not kept and nothing is shown.
 */
package com.talsalix.travel.ui.mine;

import app.response.BaseResponse;
import net.JsonApiCallback;

import org.json.JSONObject;

class SettingLogoutCallback extends JsonApiCallback {
    final UserSettingActivity activity;

    SettingLogoutCallback(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);

        BaseResponse.parse(response.toString());
    }

    @Override
    public void onFinish() {
        super.onFinish();

    }
}
