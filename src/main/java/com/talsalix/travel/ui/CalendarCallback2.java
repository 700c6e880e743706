/*
 * Network callback that parses the calendar response into the activity's calendarData, or shows a
 * generic error message if the request fails.
 */
package com.talsalix.travel.ui;

import com.talsalix.travel.ui.calendar.CalendarResponse;
import net.BaseCallback;

class CalendarCallback2 extends BaseCallback {
	final SingleProOrderSubmitActivity activity;
	CalendarCallback2(SingleProOrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// The parse result is stored as it is, with no null or status check, and it replaces any
		// earlier data.
		activity.calendarData = CalendarResponse.parse(content);
	}

	@Override
	public void onFailure(Throwable e, String content) {
		super.onFailure(e, content);
		activity.showMessage(activity.getResources().getString(
				R.string.error_message));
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
