/*
 * Handles a reply parsed as a CommentIdResponse, behind a loading indicator. Status 0 closes the
 * activity's selectDialog and shows the server message, status 1 shows the message and leaves the
 * dialog open, and a failure shows a generic error.
 */
package com.talsalix.travel.ui;

import org.json.JSONObject;

import app.response.CommentIdResponse;
import net.JsonApiCallback;

class ProductStatusCallback extends JsonApiCallback {
	final SingleProViewActivity activity;
	ProductStatusCallback(SingleProViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		super.onSuccess(statusCode, response);
		CommentIdResponse result = CommentIdResponse.parse(response.toString());
		if (result != null && result.status == 0) {
			activity.selectDialog.dismiss();
			activity.showMessage(result.message);
		} else if (result != null && result.status == 1) {
			activity.showMessage(result.message);
		}
	}

	@Override
	public void onFailure(Throwable e, String response) {
		super.onFailure(e, response);
		activity.showMessage(activity.getResources().getString(R.string.error_message));
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}
}
