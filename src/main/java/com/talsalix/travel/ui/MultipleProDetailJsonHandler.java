/*
 * Reports a detail-screen request back to the screen. The loading indicator is shown on start and
 * hidden on finish, and a failure shows the error text. On success, the parsed reply decides
 * whether the option dialog closes.
 */
package com.talsalix.travel.ui;

import app.response.CommentIdResponse;
import net.JsonApiCallback;
import org.json.JSONObject;

class MultipleProDetailJsonHandler extends JsonApiCallback
{
    final MultipleProDetailActivity activity;

    MultipleProDetailJsonHandler(MultipleProDetailActivity activity)
    {
    	this.activity = activity;
    }

    public void onFailure(Throwable error, String content)
    {
        super.onFailure(error, content);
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

    public void onSuccess(int statusCode, JSONObject response)
    {
        super.onSuccess(statusCode, response);
        // The reply is parsed from the JSON's string form. Status 0 closes optionDialog and shows
        // the server message, while status 1 only shows the message. A null parse or any other
        // status changes nothing.
        CommentIdResponse result = CommentIdResponse.parse(response.toString());
        if (result != null && result.status == 0)
        {
            activity.optionDialog.dismiss();
            activity.showMessage(result.message);
        } else
        if (result != null && result.status == 1)
        {
            activity.showMessage(result.message);
            return;
        }
    }
}
