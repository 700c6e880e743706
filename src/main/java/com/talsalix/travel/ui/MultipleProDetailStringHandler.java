/*
 * Loads calendar data for the detail screen. On success the reply text is parsed into
 * CalendarResponse and stored in calendarInfo, and on failure the error text is shown.
 */
package com.talsalix.travel.ui;

import com.talsalix.travel.ui.calendar.CalendarResponse;
import net.BaseCallback;

class MultipleProDetailStringHandler extends BaseCallback
{
    final MultipleProDetailActivity activity;

    MultipleProDetailStringHandler(MultipleProDetailActivity activity)
    {
    	this.activity = activity;
    }

    public void onFailure(Throwable error, String content)
    {
        super.onFailure(error, content);
        activity.showMessage(activity.getResources().getString(R.string.error_message));
    }

    public void onFinish()
    {
        super.onFinish();
    }

    public void onStart()
    {
        super.onStart();
    }

    public void onSuccess(String content)
    {
        super.onSuccess(content);
        // Overwrites any earlier calendarInfo with whatever the parse returns, without a status
        // check.
        activity.calendarInfo = CalendarResponse.parse(content);
    }
}
