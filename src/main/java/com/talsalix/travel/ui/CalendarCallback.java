/*
 * Handles the calendar request for the hotel order screen. On success it stores the parsed
 * response on the activity, and on failure it shows the generic error toast.
 */
package com.talsalix.travel.ui;

import com.talsalix.travel.ui.calendar.CalendarResponse;
import net.BaseCallback;

class CalendarCallback extends BaseCallback {
    final SingleProHotelOrderSubmitActivity activity;

    CalendarCallback(SingleProHotelOrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // The result is stored without any status check, unlike the booking-info callback, so
        // readers of calendarResponse get whatever parse returned.
        activity.calendarResponse = CalendarResponse
                .parse(content);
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
