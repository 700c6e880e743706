/*
 * Click handler for the action button on a member order row, choosing by order status: status 1
 * with canPay opens the pay dialog, status 2 opens either comment writing or the existing comment,
 * and status 3 requests a refund. The clicked order is first stored as the activity's selected
 * order, which the payment callbacks and result handler read later.
 */
package com.talsalix.travel.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.util.AppUtils;
import app.util.PageNames;

import java.util.Date;

class OrderActionClickListener implements View.OnClickListener {
    final UserOrderActivity.OrderViewHolder item;

    OrderActionClickListener(UserOrderActivity.OrderViewHolder item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Bundle b = new Bundle();
        // Set before any branch, so later payment results can read this order's number, title and
        // fee.
        item.outer.selectedOrder = item.order;
        if (item.order.canPay && item.order.orderStatus == 1) {
            item.outer.showPayDialog(item.order);
        } else if (item.order.orderStatus == 2) {
            if (item.order.commentStatus == 0) {
                // commenting is only allowed once the travel date has been reached
                Date serverDate = AppUtils.parseDate(item.outer.orderResponse.serverTime);
                Date date = AppUtils.parseDate(item.order.travelDate);
                // The server time from the order list response decides, not the device clock;
                // equal times give a difference of 0, which counts as reached.
                if (serverDate.getTime() - date.getTime() >= 0) {
                    Intent i = new Intent(item.outer, CommentActivity.class);
                    b.putString("OrderNo", item.order.orderNo);
                    b.putString("from_page", PageNames.PAGE_USER_CENTER);
                    i.putExtras(b);
                    item.outer.startActivity(i);
                } else {
                    item.outer.showMessage("亲，您还没有游玩，不能评论！");
                }

            } else if (item.order.commentStatus == 1 || item.order.commentStatus == 2 || item.order.commentStatus == 3 ) {
                Intent intent = new Intent(item.outer, CommentDetailActivity.class);
                b.putString("commentID", item.order.commentId);
                b.putString("from_page", PageNames.PAGE_USER_CENTER);
                intent.putExtras(b);
                item.outer.startActivity(intent);
            }
        } else if (item.order.orderStatus == 3) {
            item.outer.requestRefund(item.order);
        }
    }
}
