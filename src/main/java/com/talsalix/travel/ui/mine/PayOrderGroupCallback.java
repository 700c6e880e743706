/*
 * Fetches order data for the group payment screen. The parsed OrderInfo is stored on the activity;
 * status 0 calls bindOrderInfo and status 1 shows the server message. The loading indicator is
 * toggled only when showProgress was set at construction, and onStart and onFinish test the same
 * flag, so showing and hiding stay paired.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.OrderInfo;
import net.BaseCallback;

class PayOrderGroupCallback extends BaseCallback {

    final PayOrderInfoGroupActivity activity;
    private final boolean showProgress;

    PayOrderGroupCallback(PayOrderInfoGroupActivity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showProgress) {
            activity.showLoading();
        }
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        // The activity's field is overwritten before the check, so a null result also drops the
        // previously loaded order.
        activity.orderInfo = OrderInfo.parse(response);
        if (activity.orderInfo != null && activity.orderInfo.status == 0) {
            activity.bindOrderInfo();
        } else if (activity.orderInfo != null && activity.orderInfo.status == 1) {
            activity.showMessage(activity.orderInfo.message);
        }
    }

    @Override
    public void onFailure(Throwable t, String strResponse) {
        super.onFailure(t, strResponse);
        activity.showMessage(activity.stringOf(R.string.error_message));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (showProgress) {
            activity.hideLoading();
        }
    }
}
