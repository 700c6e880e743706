/*
 * Fetches order data for the ticket payment screen. The parsed OrderDetail is stored on the
 * activity; status 0 fills the views and status 1 shows the server message. The loading indicator
 * is toggled only when showProgress was set at construction, so a silent refresh neither shows nor
 * hides it.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.OrderDetail;
import net.BaseCallback;

class PayOrderTicketCallback extends BaseCallback {

    final PayOrderInfoTicketActivity activity;
    private final boolean showProgress;

    PayOrderTicketCallback(PayOrderInfoTicketActivity activity, boolean showProgress) {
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
        // Overwritten before the check, so a null parse also replaces the earlier order.
        activity.orderInfo = OrderDetail.parse(response);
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
