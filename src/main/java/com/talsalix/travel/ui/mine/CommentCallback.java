/*
 * Handles the reply to a comment submission from CommentActivity, with a loading indicator for the
 * whole request. On a parsed status 0 it shows the server message, opens CommentDetailActivity for
 * the returned comment id and closes the comment screen; any other parsed status only shows the
 * message, and transport failures show the generic error string.
 */
package com.talsalix.travel.ui.mine;

import android.content.Intent;
import android.os.Bundle;

import com.talsalix.travel.ui.R;

import app.response.CommentIdResponse;
import app.util.PageNames;
import net.JsonApiCallback;

import org.json.JSONObject;

class CommentCallback extends JsonApiCallback {
    final CommentActivity activity;

    CommentCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, JSONObject response) {
        super.onSuccess(code, response);

        // When r is null neither branch below runs, so nothing is shown.
        CommentIdResponse r =
                CommentIdResponse.parse(response.toString());

        if (r != null && r.status == 0) {
            activity.showMessage(r.message);

            Bundle b = new Bundle();
            Intent intent = new Intent(activity, CommentDetailActivity.class);
            intent.putExtra("commentID", r.commentId);

            // Tags the launch with the comment page as its origin.
            b.putString("from_page", PageNames.PAGE_COMMENT);
            //参数传递
            intent.putExtras(b);
            activity.startActivity(intent);

            // Finishing takes the comment form off the back stack, so Back from the detail screen
            // does not return to it.
            activity.finish();

        } else if (r != null) {
            activity.showMessage(r.message);
        }
    }

    @Override
    public void onFailure(Throwable throwable, String errorMessage) {
        super.onFailure(throwable, errorMessage);
        activity.showMessage(activity.getResources().getString(R.string.error_message));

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
