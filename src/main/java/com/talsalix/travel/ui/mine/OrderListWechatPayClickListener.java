/*
 * WeChat choice of a UserOrderActivity pay dialog for a single list order. A click goes on only if
 * the WeChat API object reports the app installed and a support level at or above the fixed
 * minimum.
 */
package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.view.View;

import com.talsalix.travel.ui.FApplication;

import app.response.OrderListItem;

class OrderListWechatPayClickListener implements View.OnClickListener {
    final UserOrderActivity activity;
    private final Dialog dialog;
    private final OrderListItem order;

    OrderListWechatPayClickListener(UserOrderActivity activity, Dialog dialog, OrderListItem order) {
        this.activity = activity;
        this.dialog = dialog;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        // minimum WeChat API level that supports payment
        boolean isPaySupported =
                FApplication.getInstance().getWxApi().getWXAppSupportAPI() >= 570425345;
        boolean isWeixinInstalled =
                FApplication.getInstance().getWxApi().isWXAppInstalled();

        // On either check failing it returns with the dialog still open and no request made.
        if (!isWeixinInstalled || !isPaySupported || !isPaySupported || !isWeixinInstalled) {
            return;
        }

        dialog.dismiss();
        activity.requestWeixinPrepay(order);
    }
}
