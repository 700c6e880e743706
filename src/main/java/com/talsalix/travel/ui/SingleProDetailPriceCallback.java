/*
 * Handles a state reply for the product detail screen. On status 0 the parsed result is passed to
 * updateCollectState, and a failed request shows the generic error toast.
 */
package com.talsalix.travel.ui;

import app.response.StateResponse;
import net.BaseCallback;

class SingleProDetailPriceCallback extends BaseCallback {
    final SingleProDetailActivity activity;

    SingleProDetailPriceCallback(SingleProDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        StateResponse result = StateResponse.parse(content);
        // A null parse or any status other than 0 leaves the screen unchanged and shows no
        // message.
        if (result != null && result.status == 0) {
            activity.updateCollectState(result);
        }
    }

    @Override
    public void onFailure(Throwable e, String content) {
        super.onFailure(e, content);
        activity.showToast(activity.getResString(R.string.error_message));
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
