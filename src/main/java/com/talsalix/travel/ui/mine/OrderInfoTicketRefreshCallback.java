/*
 * Loads the ticket order's details into the order screen. showProgress, fixed at construction,
 * decides whether the loading indicator is shown on start and hidden on finish. A parsed response
 * with status 0 is bound to the views, status 1 shows the server message, and a request failure
 * shows the generic error string.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.OrderDetail;
import net.BaseCallback;

class OrderInfoTicketRefreshCallback extends BaseCallback {

    final OrderInfoTicketActivity activity;
    private final boolean showProgress;

    OrderInfoTicketRefreshCallback(OrderInfoTicketActivity activity, boolean showProgress) {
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
        // orderInfo is replaced before the status check, so code that reads it later, such as the
        // pay callback, sees the newest parse result, even a null one.
        activity.orderInfo = OrderDetail.parse(response);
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
