/*
 * Handles the edit-contact request for ContactEditActivity, showing the loading view from onStart
 * to onFinish.
 */
package com.talsalix.travel.ui.mine;

import app.response.BaseResponse;
import com.talsalix.travel.ui.R;
import net.JsonApiCallback;
import org.json.JSONObject;

class ContactEditCallback extends JsonApiCallback {
	final ContactEditActivity activity;

	ContactEditCallback(ContactEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}


	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);

		// Status 0 closes the screen through onBackPressed, and status 1 shows the server's
		// message. A null parse or any other status does nothing. A failed request shows the
		// generic error string.
		BaseResponse apiResponse = BaseResponse.parse(response.toString());
		if (apiResponse != null && apiResponse.status == 0) {
			activity.onBackPressed();
		} else if (apiResponse != null && apiResponse.status == 1) {
			activity.showToast(apiResponse.message);
		}
	}

	@Override
	public void onFailure(Throwable e, JSONObject errorResponse) {
		super.onFailure(e, errorResponse);
		activity.showToast(activity.getResources().getString(R.string.error_message));
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}
}
