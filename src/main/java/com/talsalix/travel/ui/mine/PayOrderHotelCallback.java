/*
 * Fetches order data for the hotel payment screen. The parsed OrderDetailResult is stored on the
 * activity; status 0 fills the views and status 1 shows the server message. The loading indicator
 * is toggled only when showProgress was set at construction, and onStart and onFinish test the
 * same flag.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.OrderDetailResult;
import net.BaseCallback;

class PayOrderHotelCallback extends BaseCallback {

    final PayOrderInfoHotelActivity activity;
    private final boolean showProgress;

    PayOrderHotelCallback(PayOrderInfoHotelActivity activity, boolean showProgress) {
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
        // Stored before the status check, so a failed parse leaves orderInfo null for any later
        // reader.
        activity.orderInfo = OrderDetailResult.parse(response);
        if (activity.orderInfo != null && activity.orderInfo.status == 0) {
            activity.fillViews();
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
