/*
 * Handles the order-submit reply behind a loading indicator. The parsed order is kept on the
 * activity, and on status 0 a catalog event is recorded and the pre-pay request is started for the
 * pay type fixed when this callback was created.
 */
package com.talsalix.travel.ui;

import app.response.OrderSubmitResult;
import app.util.AppUtils;
import net.BaseCallback;

class PayOrderCallback extends BaseCallback {
    final SingleProHotelOrderSubmitActivity activity;
    private final AppUtils.PayType payType;

    PayOrderCallback(SingleProHotelOrderSubmitActivity activity, AppUtils.PayType payType) {
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // orderInfo is stored before the status check, and later steps read this same object: the
        // WeChat prefs save and the success and failure screens.
        activity.orderInfo = OrderSubmitResult.parse(content);
        if (activity.orderInfo != null && activity.orderInfo.status == 0) {

            activity.trackCatalogEvent();
            // A pay type other than these three still gets the tracking call but no payment
            // request.
            if (AppUtils.PayType.PAY_ALI == payType) {
                activity.requestAliPrePay();
            } else if (AppUtils.PayType.PAY_WX == payType) {
                activity.requestWeixinPrePay();
            } else if (AppUtils.PayType.PAY_YINLIAN == payType) {
                activity.requestUnionPay();
            }
        } else if (activity.orderInfo != null && activity.orderInfo.status == 1) {
            activity.showToast(activity.orderInfo.message);
        }
    }

    @Override
    public void onFailure(Throwable e, String content) {
        super.onFailure(e, content);
        activity.showToast(activity.getResources().getString(R.string.error_message));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Closes the indicator opened by showLoading in onStart.
        activity.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }
}
