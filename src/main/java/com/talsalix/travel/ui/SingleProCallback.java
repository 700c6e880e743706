/*
 * Parses a StateResponse and, on status 0, passes it to the activity's updateCollectState. A
 * request failure shows a generic error, and other statuses do nothing.
 */
package com.talsalix.travel.ui;

import app.response.StateResponse;
import net.BaseCallback;

class SingleProCallback extends BaseCallback {
	final SingleProViewActivity activity;
	SingleProCallback(SingleProViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		StateResponse state = StateResponse.parse(content);
		if (state != null && state.status == 0) {
			activity.updateCollectState(state);
		}
	}

	@Override
	public void onFailure(Throwable e, String content) {
		super.onFailure(e, content);
		activity.showMessage(activity.getStringRes(R.string.error_message));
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
