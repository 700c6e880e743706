/*
 * Handles the holiday list request for HolidayFragment. It shows the loading dialog on start and
 * hides it on finish. On status 0 it stores the parsed response and refreshes the list, on status
 * 1 it toasts the server message, and on failure it toasts a generic error.
 */
package com.talsalix.travel.ui;

import android.widget.Toast;

import net.BaseCallback;
import app.response.TopicResponse;

class HolidayListCallback extends BaseCallback {
	final HolidayFragment fragment;

	HolidayListCallback(HolidayFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String responseInfo) {
		super.onSuccess(responseInfo);
		fragment.holidayResult = TopicResponse.parse(responseInfo);
		// Any other status, or a response that parses to null, leaves the list unchanged and shows
		// no message.
		if (fragment.holidayResult != null && fragment.holidayResult.status == 0) {
			fragment.refreshList();
		} else if (fragment.holidayResult != null
				&& fragment.holidayResult.status == 1) {
			Toast.makeText(fragment.getActivity(),
					fragment.holidayResult.message, Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onFailure(Throwable error, String msg) {
		super.onFailure(error, msg);
		fragment.showToast(fragment.getString(R.string.error_message));
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.dismissLoading();
	}

	@Override
	public void onStart() {
		super.onStart();
		fragment.showLoading("");
	}
}
