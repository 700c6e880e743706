/*
 * Handles a reply parsed as a comment id response behind a loading indicator. Status 0 closes the
 * bottom dialog and shows the server message, status 1 shows the message and leaves the dialog
 * open, and failures show the generic error toast.
 */
package com.talsalix.travel.ui;

import org.json.JSONObject;

import app.response.CommentIdResponse;
import net.JsonApiCallback;

class SingleFreeProDetailPayCallback extends JsonApiCallback {
    final SingleFreeProDetailActivity activity;

    SingleFreeProDetailPayCallback(SingleFreeProDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        super.onSuccess(statusCode, response);
        CommentIdResponse result = CommentIdResponse.parse(response.toString());
        // A null parse or any other status leaves the dialog open with no message.
        if (result != null && result.status == 0) {
            activity.bottomDialog.dismiss();
            activity.showToast(result.message);
        }else if(result != null && result.status == 1){
            activity.showToast(result.message);
        }
    }

    @Override
    public void onFailure(Throwable e, String res) {
        super.onFailure(e, res);
        activity.showToast(activity.getResources().getString(R.string.error_message));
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
