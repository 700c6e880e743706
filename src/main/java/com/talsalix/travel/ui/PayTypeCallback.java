/*
 * Handles the order submission response for the one payment type chosen when the callback was
 * built. On status 0 it tracks the catalog event and requests the prepay data for Alipay, WeChat
 * or union pay. Status 1 or a request failure shows a message, and the loading indicator is shown
 * on start and hidden on finish.
 */
package com.talsalix.travel.ui;

import app.response.OrderSubmitResult;
import app.util.AppUtils.PayType;
import net.BaseCallback;

class PayTypeCallback extends BaseCallback {
	final SingleProOrderSubmitActivity activity;
	private final PayType payType;
	PayTypeCallback(SingleProOrderSubmitActivity activity, PayType payType) {
		this.activity = activity;
		this.payType = payType;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);

		// activity.order holds the submitted order for every payment type; the Alipay result handler
		// and the WeChat callback read it later.
		activity.order = OrderSubmitResult.parse(content);
		if (activity.order != null
				&& activity.order.status == 0) {

			activity.trackCatalogEvent();

			if (PayType.PAY_ALI == payType) {
				activity.requestAlipayPrepay();
			} else if (PayType.PAY_WX == payType) {
				activity.requestWeixinPrepay();
			} else if (PayType.PAY_YINLIAN == payType) {
				// A payType outside these three submits the order but requests no payment.
				activity.requestUnionPay();
			}

		} else if (activity.order != null
				&& activity.order.status == 1) {
			activity.showMessage(activity.order.message);
		}
	}

	@Override
	public void onFailure(Throwable e, String content) {
		super.onFailure(e, content);
		activity.showMessage(activity.getResources().getString(
				R.string.error_message));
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
