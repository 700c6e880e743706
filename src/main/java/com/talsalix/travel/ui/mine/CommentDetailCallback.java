/*
 * Handles the order-detail request for CommentDetailActivity, showing the loading view from
 * onStart to onFinish. The reply is parsed into activity.detail. Status 0 binds it into the
 * screen, status 1 shows the server's message, and a failed request shows the generic error toast.
 */
package com.talsalix.travel.ui.mine;

import app.response.OrderDetailResponse;
import com.talsalix.travel.ui.R;
import net.JsonApiCallback;
import org.json.JSONObject;

class CommentDetailCallback extends JsonApiCallback {
	
	final CommentDetailActivity activity;
	
	CommentDetailCallback(CommentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		super.onSuccess(statusCode, response);
		// The result is stored on the activity before the checks so bindData can read it from
		// there. A null parse or any other status leaves the screen unbound.
		activity.detail = OrderDetailResponse.parse(response.toString());
		if (activity.detail != null && activity.detail.status == 0) {
			activity.bindData();
		} else if (activity.detail != null && activity.detail.status == 1) {
			activity.showToast(activity.detail.message);
		}
	}

	@Override
	public void onFailure(Throwable e, String response) {
		super.onFailure(e, response);
		activity.showToast(activity.getResources().getString(R.string.error_message));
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
