/*
 * Handles a response on CommentActivity. Loading shows from start to finish, and the body is
 * parsed into activity.detail. Status 0 binds the detail to the screen, status 1 shows the server
 * message, and a network failure shows the shared error string.
 */
package com.talsalix.travel.ui.mine;

import com.talsalix.travel.ui.R;

import app.response.OrderInfoResponse;
import net.JsonApiCallback;

import org.json.JSONObject;

class CommentSubmitResponseHandler extends JsonApiCallback {

	final CommentActivity activity;

	CommentSubmitResponseHandler(CommentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();

		activity.showLoading();
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		super.onSuccess(statusCode, response);

		activity.detail = OrderInfoResponse.parse(response.toString());

		// Any other status, or a null parse, changes nothing visible, but detail is still
		// replaced.
		if (activity.detail != null && activity.detail.status == 0) {
			activity.bindDetail();
		} else if (activity.detail != null && activity.detail.status == 1) {
			activity.showMessage(activity.detail.message);
		}

	}

	@Override
	public void onFailure(Throwable e, String response) {
		super.onFailure(e, response);

		activity.showMessage(activity.getResources().getString(R.string.error_message));

	}

	@Override
	public void onFinish() {
		super.onFinish();

		activity.hideLoading();
	}

}
