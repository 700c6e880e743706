/*
 * Loads the saved contacts for ContactListActivity, showing the loading view around the request.
 * The parsed reply is kept in activity.contactData. Status 0 refreshes the list from it. Status 1
 * shows the empty image, puts the server's message in the empty title and reveals the reload
 * layout.
 */
package com.talsalix.travel.ui.mine;

import android.view.View;
import app.response.CustomerListResponse;
import com.talsalix.travel.ui.R;
import net.JsonApiCallback;
import org.json.JSONObject;

class ContactListCallback extends JsonApiCallback {

	final ContactListActivity activity;

	ContactListCallback(ContactListActivity activity) {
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
		activity.contactData = CustomerListResponse.parse(response.toString());
		if (activity.contactData != null && activity.contactData.status == 0) {
			activity.refreshList();
		} else if (activity.contactData != null && activity.contactData.status == 1) {
			activity.emptyImage.setVisibility(View.VISIBLE);
			activity.emptyTitle.setText(activity.contactData.message);
			activity.reloadLayout.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onFailure(Throwable e, JSONObject errorResponse) {
		super.onFailure(e, errorResponse);
		// A failed request only toasts. The empty image and the reload layout are not shown on
		// this path.
		activity.showToast(activity.getResources().getString(R.string.error_message));
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}

}
