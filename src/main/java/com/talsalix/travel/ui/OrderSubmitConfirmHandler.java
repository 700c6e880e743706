/*
 * Handles the order submission reply and starts the payment chosen beforehand. At status 0 the
 * parsed order is kept on the screen and an event is reported. Then the prepay request matching
 * the pay type is sent, for Alipay, WeChat or UnionPay.
 */
package com.talsalix.travel.ui;

import app.response.OrderSubmitResult;
import app.util.AppUtils;
import net.BaseCallback;

class OrderSubmitConfirmHandler extends BaseCallback
{
    final MultipleProOrderSubmitActivity activity;
    /**
     * Fixed at construction, this decides which prepay request follows, and it is read only once
     * the order is accepted.
     */
    private final AppUtils.PayType payType;

    OrderSubmitConfirmHandler(MultipleProOrderSubmitActivity activity, AppUtils.PayType payType)
    {
    	this.activity = activity;
        this.payType = payType;       
    }

    public void onFailure(Throwable error, String content)
    {
        super.onFailure(error, content);
        activity.showMessage(activity.getResources().getString(R.string.error_message));
    }

    public void onFinish()
    {
        super.onFinish();
        activity.hideLoading();
    }

    public void onStart()
    {
        super.onStart();
        activity.showLoading();
    }

    public void onSuccess(String content)
    {
        super.onSuccess(content);
        // The order is stored before the status check, and the WeChat prepay handler later reads
        // its orderNo, title, paidFee and catalogId. Status 1 shows the server message, and any
        // other status or a null parse is silent.
        activity.order = OrderSubmitResult.parse(content);
        if (activity.order != null && activity.order.status == 0)
        {
            activity.reportCategoryEvent();
            if (AppUtils.PayType.PAY_ALI == payType)
            {
                activity.requestAlipayPrepay();
            } else
            if (AppUtils.PayType.PAY_WX == payType)
            {
                activity.requestWeixinPrepay();
            } else
            if (AppUtils.PayType.PAY_YINLIAN == payType)
            {
                activity.requestUnionPay();
            }
        } else
        if (activity.order != null && activity.order.status == 1)
        {
            activity.showMessage(activity.order.message);
        }
    }
}
