/*
 * Handles a detail-screen reply that parses as a StateResponse. Start and finish do nothing beyond
 * the base callback, and a failure shows the error text.
 */
package com.talsalix.travel.ui;

import app.response.StateResponse;
import net.BaseCallback;

class MultipleProDetailPriceHandler extends BaseCallback
{
    final MultipleProDetailActivity activity;

    MultipleProDetailPriceHandler(MultipleProDetailActivity activity)
    {
    	this.activity = activity;        
    }

    public void onFailure(Throwable error, String content)
    {
        super.onFailure(error, content);
        activity.showMessage(activity.getMessage(R.string.error_message));
    }

    public void onFinish()
    {
        super.onFinish();
    }

    public void onStart()
    {
        super.onStart();
    }

    public void onSuccess(String content)
    {
        super.onSuccess(content);
        // Only a parsed reply with status 0 reaches applyCollectResult. A null parse or any other
        // status is dropped without a message, unlike a network failure.
        StateResponse response = StateResponse.parse(content);
        if (response != null && response.status == 0)
            activity.applyCollectResult(response);
    }
}
