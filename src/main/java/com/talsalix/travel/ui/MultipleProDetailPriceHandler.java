package com.talsalix.travel.ui;

import app.response.StateResponse;
import net.BaseCallback;

/**
 * Handles the reply that feeds applyCollectResult. Request failures show the generic error
 * message.
 */
class MultipleProDetailPriceHandler extends BaseCallback
{
    final MultipleProDetailActivity activity;

    MultipleProDetailPriceHandler(MultipleProDetailActivity multipleproactivity)
    {
    	activity = multipleproactivity;        
    }

    public void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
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

    public void onSuccess(String s)
    {
        super.onSuccess(s);
        StateResponse stateresponse = StateResponse.parse(s);
        // Only a parsed status-0 reply is applied. A null parse or any other status is ignored.
        if (stateresponse != null && stateresponse.status == 0)
            activity.applyCollectResult(stateresponse);
    }
}
