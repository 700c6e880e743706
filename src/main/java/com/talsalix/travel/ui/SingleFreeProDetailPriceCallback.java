/*
 * Handles a state reply for the free product detail screen. On status 0 the parsed result is
 * passed to updateCollection, and a failed request shows the generic error toast.
 */
package com.talsalix.travel.ui;

import app.response.StateResponse;
import net.BaseCallback;

class SingleFreeProDetailPriceCallback extends BaseCallback {
    final SingleFreeProDetailActivity activity;

    SingleFreeProDetailPriceCallback(SingleFreeProDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        StateResponse result = StateResponse.parse(content);
        // A null parse or any status other than 0 leaves the screen unchanged and shows no
        // message.
        if (result != null && result.status == 0) {
            activity.updateCollection(result);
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
