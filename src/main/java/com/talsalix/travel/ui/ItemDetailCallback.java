/*
 * Handles a state request for one product on behalf of HomeFragment. On status 0 it passes the
 * parsed state and its product to updateCollectState; on failure it toasts a generic error.
 */
package com.talsalix.travel.ui;

import net.BaseCallback;
import app.response.ProductSummary;
import app.response.StateResponse;

class ItemDetailCallback extends BaseCallback {
	final HomeFragment owner;
	/**
	 * The product this request was made for, held until the response arrives.
	 */
	private final ProductSummary holidayItem;

	ItemDetailCallback(HomeFragment owner, ProductSummary item) {
		super();
		this.owner = owner;
		this.holidayItem = item;
	}

	@Override
	public void onSuccess(String responseInfo) {
		super.onSuccess(responseInfo);
		StateResponse stateResponse = StateResponse.parse(responseInfo);
		if (stateResponse != null && stateResponse.status == 0) {
			owner.updateCollectState(stateResponse, holidayItem);
		}

	}

	@Override
	public void onFailure(Throwable error, String msg) {
		super.onFailure(error, msg);
		owner.showToast(owner.getResString(R.string.error_message));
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
