/*
 * Fetches the filter page data for the activity and shows its loading indicator around the
 * request. The raw response is logged and parsed into pageInfo. On status 0 the lists are
 * refreshed, while status 1 or a failure shows a message.
 */
package com.talsalix.travel.ui;

import app.response.FilterResponse;
import app.util.Logger;
import net.BaseCallback;

class CustomizeCallback extends BaseCallback {
	final CustomizeActivity activity;
	CustomizeCallback(CustomizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		Logger.log(activity.tag, content);
		activity.pageInfo = FilterResponse.parse(content);
		if (activity.pageInfo != null && activity.pageInfo.status == 0) {
			activity.refreshLists();
		} else if (activity.pageInfo != null && activity.pageInfo.status == 1) {
			activity.showMessage(activity.pageInfo.message);
		}
	}

	@Override
	public void onFailure(Throwable e, String content) {
		super.onFailure(e, content);
		activity.showMessage(activity.getResources().getString(R.string.error_message));
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}
}
