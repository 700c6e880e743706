/*
 * Handles the home page data request. It shows the loading dialog on start and hides it on finish.
 * It stores the parsed HomeResponse in the fragment, binds it on status 0 and toasts the server
 * message on status 1.
 */
package com.talsalix.travel.ui;

import net.BaseCallback;
import app.response.HomeResponse;

class ItemListCallback extends BaseCallback {
	final HomeFragment owner;

	ItemListCallback(HomeFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(String responseInfo) {
		super.onSuccess(responseInfo);
		owner.homeResponse = HomeResponse.parse(responseInfo);
		if (owner.homeResponse != null && owner.homeResponse.status == 0) {
			owner.bindHomeData();
		} else if (owner.homeResponse != null && owner.homeResponse.status == 1) {
			owner.showToast(owner.homeResponse.message);
		}

	}

	@Override
	public void onFailure(Throwable error, String msg) {
		// A failed request only hides the loading dialog in onFinish and shows no message.
		super.onFailure(error, msg);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		owner.dismissLoading();
	}

	@Override
	public void onStart() {
		super.onStart();
		owner.showLoading("");
	}
}
