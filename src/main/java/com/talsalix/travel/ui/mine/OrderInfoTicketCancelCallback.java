/*
 * Handles the cancel-order response for the ticket order screen. Status 0 shows the server message
 * and reloads the order, status 1 only shows the message, and any other status or an unparsed
 * response changes nothing visible.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.BaseResponse;
import net.BaseCallback;

class OrderInfoTicketCancelCallback extends BaseCallback {

    final OrderInfoTicketActivity activity;

    OrderInfoTicketCancelCallback(OrderInfoTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        BaseResponse orderInfo = BaseResponse.parse(response);
        if (orderInfo != null && orderInfo.status == 0) {
            activity.showMessage(orderInfo.message);
            // The reload runs through loadOrderInfo(false), so the screen shows the order's state
            // after cancelling.
            activity.loadOrderInfo(false);
        } else if (orderInfo != null && orderInfo.status == 1) {
            activity.showMessage(orderInfo.message);
        }
    }

    @Override
    public void onFailure(Throwable t, String strResponse) {
        super.onFailure(t, strResponse);
        // A request failure gets the app's generic error string rather than a server message.
        activity.showMessage(activity.stringOf(R.string.error_message));
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
