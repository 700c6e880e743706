/*
 * Loads the product detail behind a loading indicator. Status 0 binds the stored response to the
 * views, status 1 shows the server message and leaves the screen through onBackPressed, and
 * failures show the generic error toast.
 */
package com.talsalix.travel.ui;

import app.response.ProductDetailResponse;
import net.BaseCallback;

class SingleProDetailDataCallback extends BaseCallback {
    final SingleProDetailActivity activity;

    SingleProDetailDataCallback(SingleProDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // The result is stored before the status check, so a status 1 reply still replaces the
        // activity's product.
        activity.product = ProductDetailResponse.parse(content);
        if (activity.product != null && activity.product.status == 0) {
            activity.bindData();
        } else if (activity.product != null && activity.product.status == 1) {
            activity.showToast(activity.product.message);
            activity.onBackPressed();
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
        activity.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }
}
