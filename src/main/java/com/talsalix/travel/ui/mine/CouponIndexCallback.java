/*
 * Handles a coupon request for CouponIndexActivity, showing the loading view between onStart and
 * onFinish. Status 0 rebuilds the coupon list from scratch, status 1 shows the server's message,
 * and a failed request shows the generic error.
 */
package com.talsalix.travel.ui.mine;

import app.response.BaseResponse;
import com.talsalix.travel.ui.R;
import net.BaseCallback;

class CouponIndexCallback extends BaseCallback {
	
	final CouponIndexActivity activity;

	CouponIndexCallback(CouponIndexActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		BaseResponse apiResponse = BaseResponse.parse(response);
		if (apiResponse != null && apiResponse.status == 0) {
			// start over from the first page
			activity.currentPage = 1;
			activity.reachedEnd = false;
			// Paging fields and the list are reset before loadMoreAdapter.refresh() runs, so
			// refresh sees page 1, no end flag and no old coupons.
			activity.coupons.clear();
			activity.loadMoreAdapter.refresh();
		} else if (apiResponse != null && apiResponse.status == 1) {
			activity.showToast(apiResponse.message);
		}
	}


	@Override
	public void onFailure(Throwable e, String errorResponse) {
		super.onFailure(e, errorResponse);
		activity.showToast(activity.getResources().getString(R.string.error_message));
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
