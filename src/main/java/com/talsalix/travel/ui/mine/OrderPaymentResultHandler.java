/*
 * Turns the Alipay result posted by AlipayPayRunnable2 as what 1 into a toast and a follow-up
 * screen. The raw string is parsed by AlipayResult; status "9000" opens PaymentSuccessActivity,
 * and anything else opens PaymentFailActivity, with "8000" only changing the toast to say the
 * result is still being confirmed. Both screens receive an OrderSubmitResult built from the
 * activity's selected order; other message codes are ignored.
 */
package com.talsalix.travel.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.talsalix.travel.ui.PaymentFailActivity;
import com.talsalix.travel.ui.PaymentSuccessActivity;

import app.response.OrderSubmitResult;
import app.util.AlipayResult;

class OrderPaymentResultHandler extends Handler {
    final UserOrderActivity activity;

    OrderPaymentResultHandler(UserOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // TextUtils.equals tolerates a null resultStatus, which then takes the failure
                // path.
                String resultStatus = new AlipayResult((String) msg.obj).resultStatus;

                if (TextUtils.equals(resultStatus, "9000")) {

                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();

                    OrderSubmitResult o = new OrderSubmitResult();
                    // selectedOrder is set when a row's action is clicked; if it is null the next
                    // screen still gets an empty OrderSubmitResult.
                    if (activity.selectedOrder != null) {
                        o.orderNo = activity.selectedOrder.orderNo;
                        o.title = activity.selectedOrder.title;
                        o.paidFee = activity.selectedOrder.paidFee;
                        o.catalogId = activity.selectedOrder.catalogId;
                    }

                    Bundle b = new Bundle();
                    b.putSerializable("order_submit", o);
                    Intent i = new Intent(activity, PaymentSuccessActivity.class);
                    i.putExtras(b);
                    activity.startActivity(i);

                } else {

                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    Bundle b = new Bundle();
                    OrderSubmitResult o = new OrderSubmitResult();
                    if (activity.selectedOrder != null) {
                        o.orderNo = activity.selectedOrder.orderNo;
                        o.title = activity.selectedOrder.title;
                        o.paidFee = activity.selectedOrder.paidFee;
                        o.catalogId = activity.selectedOrder.catalogId;
                    }
                    b.putSerializable("order_submit", o);
                    // Only the failure screen gets the "ali" flag, set to true.
                    b.putBoolean("ali", true);
                    Intent i = new Intent(activity, PaymentFailActivity.class);
                    i.putExtras(b);
                    activity.startActivity(i);

                }
            }
            break;
        }
    }
}
