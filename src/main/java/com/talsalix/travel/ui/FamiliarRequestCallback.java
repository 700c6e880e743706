/*
 * Handles the customer-list request for FamiliarActivity. It shows a loading view when the request
 * starts, parses the reply into the activity's contactResult and refreshes the list on status 0.
 * On status 1 it reveals the empty image and the reload layout and puts the server message in the
 * empty title. Failures show the generic error toast, and the loading view is dismissed in
 * onFinish; a null parse or any other status leaves the screen unchanged.
 */
package com.talsalix.travel.ui;

import android.view.View;

import org.json.JSONObject;

import net.JsonApiCallback;
import app.response.CustomerListResponse;

class FamiliarRequestCallback extends JsonApiCallback {

	FamiliarRequestCallback(FamiliarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override
    public void onSuccess(JSONObject json) {
        super.onSuccess(json);
        activity.contactResult = CustomerListResponse.parse(json.toString());
        if (activity.contactResult != null && activity.contactResult.status == 0) {
            activity.refreshList();
        } else if (activity.contactResult != null && activity.contactResult.status == 1) {
            activity.emptyImage.setVisibility(View.VISIBLE);
            activity.emptyTitle.setText(activity.contactResult.message);
            activity.reloadLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Throwable error, JSONObject json) {
        super.onFailure(error, json);
        activity.showToast(activity.getResources().getString(R.string.error_message));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dismissLoading();
    }
    
    final FamiliarActivity activity;  
   
}
