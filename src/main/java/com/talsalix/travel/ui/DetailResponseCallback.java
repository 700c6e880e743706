/*
 * Loads the product shown by MultipleProDetailActivity, with showProgress and dismissProgress
 * around the request. On success the response becomes activity.product. Status 0 binds it and only
 * then requests the calendar, so the calendar request follows a bound product. Status 1 shows the
 * server's message and leaves through onBackPressed, and a failure shows the generic error string.
 */
package com.talsalix.travel.ui;

import app.response.ProductDetail;

import net.BaseCallback;

class DetailResponseCallback extends BaseCallback {
    final MultipleProDetailActivity activity;

    DetailResponseCallback(MultipleProDetailActivity a) {
        activity = a;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        activity.product = ProductDetail.parse(response);
        if (activity.product != null && activity.product.status == 0) {
            activity.bindProduct();
            activity.requestCalendar();
        } else if (activity.product != null && activity.product.status == 1) {
            activity.showToast(activity.product.message);
            activity.onBackPressed();
        }
    }

    @Override
    public void onFailure(Throwable error, String response) {
        super.onFailure(error, response);
        activity.showToast(activity.getResString(R.string.error_message));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dismissProgress();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showProgress();
    }
}
