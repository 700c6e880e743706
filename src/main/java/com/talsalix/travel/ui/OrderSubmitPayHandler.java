/*
 * Receives the Alipay result on the order submit screen and sends the user to the success screen
 * or the fail screen. The submitted order goes along under "order_submit". Only message code 1 is
 * handled, and its obj must be the raw result string.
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

class OrderSubmitPayHandler extends Handler
{
    final MultipleProOrderSubmitActivity activity;

    OrderSubmitPayHandler(MultipleProOrderSubmitActivity activity)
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
            // Status "9000" shows a payment-success toast and opens the success screen, and the
            // break skips the fail path.
            if (TextUtils.equals(resultStatus, "9000"))
            {
                Toast.makeText(activity, "支付成功", 0).show();
                Bundle bundle = new Bundle();
                bundle.putSerializable("order_submit", activity.order);
                Intent intent = new Intent(activity, com.talsalix.travel.ui.PaymentSuccessActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            }
            // Status "8000" shows a "result being confirmed" toast, and any other status, null
            // included, shows a payment-failed toast. Both cases still open the fail screen.
            if (TextUtils.equals(resultStatus, "8000"))
                Toast.makeText(activity, "支付结果确认中", 0).show();
            else
                Toast.makeText(activity, "支付失败", 0).show();
            Bundle bundle = new Bundle();
            bundle.putSerializable("order_submit", activity.order);
            // The fail screen also receives ali set to true and the submit page name under
            // from_page.
            bundle.putBoolean("ali", true);
            bundle.putString("from_page", PageNames.PAGE_SUBMIT);
            Intent intent = new Intent(activity, com.talsalix.travel.ui.PaymentFailActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            break;
        }

        default:
            break;
        }
    }
}
