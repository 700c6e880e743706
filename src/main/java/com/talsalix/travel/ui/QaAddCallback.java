/*
 * Handles the reply to adding a question behind a loading indicator. Status 0 shows the server
 * message and closes the screen, status 1 shows the message and keeps the screen open, and a
 * failed request shows the generic error toast.
 */
package com.talsalix.travel.ui;

import org.json.JSONObject;

import app.response.BaseResponse;
import net.JsonApiCallback;

class QaAddCallback extends JsonApiCallback {
    final QaAddActivity activity;

    QaAddCallback(QaAddActivity activity) {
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
        // A null parse or any other status changes nothing; only the loading indicator is hidden
        // in onFinish.
        BaseResponse bean = BaseResponse.parse(response.toString());
        if (bean != null && bean.status == 0) {
            activity.showToast(bean.message);
            activity.finish();
        } else if (bean != null && bean.status == 1) {
            activity.showToast(bean.message);
        }
    }

    @Override
    public void onFailure(Throwable e, JSONObject errorResponse) {
        super.onFailure(e, errorResponse);
        activity.showToast(activity.getString(R.string.error_message));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }
}
