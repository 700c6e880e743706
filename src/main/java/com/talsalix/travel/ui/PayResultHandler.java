/*
 * Receives Alipay results on the handler's thread and sends the user to a result screen. Status
 * "9000" shows a success toast and opens the success screen, and any other status shows a toast
 * and opens the failure screen. Both screens receive the activity's current orderInfo under the
 * key "order_submit".
 */
package com.talsalix.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import app.util.AlipayResult;
import app.util.PageNames;

class PayResultHandler extends Handler {
    final SingleProHotelOrderSubmitActivity activity;

    PayResultHandler(SingleProHotelOrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 1 is handled, which is the code AlipayPayRunnable sends. Other messages are
        // ignored.
        switch (msg.what) {
            case 1: {

                AlipayResult payResult = new AlipayResult((String) msg.obj);
                String resultStatus = payResult.resultStatus;
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order_submit",
                            activity.orderInfo);
                    Intent intent = new Intent(activity,
                            PaymentSuccessActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    // "8000" only changes the toast to 支付结果确认中 (payment result being confirmed).
                    // It still leads to the failure screen, like every other status that is not
                    // 9000.
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "支付失败",
                                Toast.LENGTH_SHORT).show();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order_submit",
                            activity.orderInfo);
                    // The failure screen also receives an "ali" flag set to true and the submit
                    // page name as "from_page", which the success screen does not get.
                    bundle.putBoolean("ali", true);
                    bundle.putString("from_page", PageNames.PAGE_SUBMIT);
                    Intent intent = new Intent(activity,
                            PaymentFailActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
                break;
            }
            default:
                break;
        }
    }
}
