/*
 * Handles the booking-info reply for the hotel order. The parsed response is stored on the
 * activity, status 0 refreshes the order view, status 1 shows the server message, and a failed
 * request shows the generic error toast.
 */
package com.talsalix.travel.ui;

import app.response.BookingInfoResponse;
import net.BaseCallback;

class RoomPriceCallback extends BaseCallback {
    final SingleProHotelOrderSubmitActivity activity;

    RoomPriceCallback(SingleProHotelOrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // The response is stored before the status check, so even a status 1 reply replaces the
        // activity's previous bookingInfo.
        activity.bookingInfo = BookingInfoResponse
                .parse(content);
        if (activity.bookingInfo != null
                && activity.bookingInfo.status == 0) {
            activity.refreshOrderView();
        } else if (activity.bookingInfo != null
                && activity.bookingInfo.status == 1) {
            activity.showToast(activity.bookingInfo.message);
        }
    }

    @Override
    public void onFailure(Throwable e, String content) {
        super.onFailure(e, content);
        activity.showToast(activity.getResources()
                .getString(R.string.error_message));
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
