/*
 * Receives the Alipay result on the payment-fail screen and moves to the success screen or to a
 * new fail screen. The current screen is finished in both cases. Only message code 1 is handled,
 * and its obj must be the raw result string.
 */
package com.talsalix.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;
import app.util.AlipayResult;

class PaymentFailHandler extends Handler
{
    final PaymentFailActivity activity;

    PaymentFailHandler(PaymentFailActivity activity)
    {
    	this.activity = activity;       
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1:
        {
            String resultStatus = (new AlipayResult((String)message.obj)).resultStatus;
            // Status "9000" shows a payment-success toast and passes the order to the success
            // screen under "order_submit". The break skips the fail path.
            if (TextUtils.equals(resultStatus, "9000"))
            {
                Toast.makeText(activity, "支付成功", 0).show();
                Bundle bundle = new Bundle();
                bundle.putSerializable("order_submit", activity.order);
                Intent intent = new Intent(activity, com.talsalix.travel.ui.PaymentSuccessActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            // Status "8000" shows a "result being confirmed" toast, and anything else, null
            // included, shows a payment-failed toast. Both cases restart the fail screen.
            if (TextUtils.equals(resultStatus, "8000"))
                Toast.makeText(activity, "支付结果确认中", 0).show();
            else
                Toast.makeText(activity, "支付失败", 0).show();
            Bundle bundle = new Bundle();
            bundle.putSerializable("order_submit", activity.order);
            // Only the order and ali set to true are passed on; there is no from_page extra here.
            bundle.putBoolean("ali", true);
            Intent intent = new Intent(activity, com.talsalix.travel.ui.PaymentFailActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.finish();
            break;
        }

        default:
            break;
        }
    }
}
