/*
 * Handles the reply to a comment submission behind a loading indicator. On status 0 it resets
 * paging, clears the loaded comments, closes the prompt dialog, shows the server message and
 * reloads. Status 1 only shows the message.
 */
package com.talsalix.travel.ui;

import org.json.JSONObject;

import app.response.CommentIdResponse;
import net.JsonApiCallback;

class ProCommentsCallback extends JsonApiCallback {
    final ProCommentsActivity activity;

    ProCommentsCallback(ProCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        super.onSuccess(statusCode, response);
        CommentIdResponse result = CommentIdResponse.parse(response.toString());
        if (result != null && result.status == 0) {
            // Page, allLoaded and the list are reset before reload(), so the reload starts at page
            // 1 with an empty list and the end-of-data flag cleared.
            activity.page = 1;
            activity.allLoaded = false;
            activity.comments.clear();
            activity.promptDialog.dismiss();
            activity.showToast(result.message);
            activity.loader.reload();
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
