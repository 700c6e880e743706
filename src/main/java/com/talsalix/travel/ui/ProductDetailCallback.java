/*
 * Loads the product detail for the activity behind a loading indicator. Status 0 binds the product
 * to the screen, status 1 shows the server message and leaves the page through onBackPressed, and
 * a request failure shows a generic error.
 */
package com.talsalix.travel.ui;

import app.response.ProductDetailResponse;
import net.BaseCallback;

class ProductDetailCallback extends BaseCallback {
	final SingleProViewActivity activity;
	ProductDetailCallback(SingleProViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);

		activity.product = ProductDetailResponse.parse(content);
		// A null result or any other status leaves the screen unbound and open.
		if (activity.product != null && activity.product.status == 0) {
			activity.bindProduct();
		} else if (activity.product != null && activity.product.status == 1) {
			activity.showMessage(activity.product.message);

			activity.onBackPressed();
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
		activity.hideLoading();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}
}
