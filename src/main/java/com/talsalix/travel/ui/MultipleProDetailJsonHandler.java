package com.talsalix.travel.ui;

import app.response.CommentIdResponse;
import net.JsonApiCallback;
import org.json.JSONObject;

/**
 * Handles the comment submit reply. The loading indicator is shown in onStart and hidden in
 * onFinish.
 */
class MultipleProDetailJsonHandler extends JsonApiCallback
{
    final MultipleProDetailActivity activity;

    MultipleProDetailJsonHandler(MultipleProDetailActivity multipleproactivity)
    {
    	activity = multipleproactivity;
    }

    public void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
        activity.showMessage(activity.getResources().getString(R.string.error_message));
    }

    public void onFinish()
    {
        super.onFinish();
        activity.hideLoading();
    }

    public void onStart()
    {
        super.onStart();
        activity.showLoading();
    }

    public void onSuccess(int i, JSONObject jsonobject)
    {
        super.onSuccess(i, jsonobject);
        CommentIdResponse commentidresponse = CommentIdResponse.parse(jsonobject.toString());
        // Status 0 closes the option dialog, then shows the server message. Status 1 only shows
        // the message. A null parse or any other status shows nothing.
        if (commentidresponse != null && commentidresponse.status == 0)
        {
            activity.optionDialog.dismiss();
            activity.showMessage(commentidresponse.message);
        } else
        if (commentidresponse != null && commentidresponse.status == 1)
        {
            activity.showMessage(commentidresponse.message);
            return;
        }
    }
}
