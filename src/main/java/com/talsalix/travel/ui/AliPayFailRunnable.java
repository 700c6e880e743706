/*
 * Passes a prebuilt order string to the Alipay SDK's PayTask. It hands the raw result string, as a
 * message with what set to 1, to the payment-fail screen's messageHandler.
 */
package com.talsalix.travel.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AliPayFailRunnable implements Runnable
{
    final PaymentFailActivity activity;
    private final String orderInfo;

    AliPayFailRunnable(PaymentFailActivity activity, String orderInfo)
    {
    	this.activity = activity;
        this.orderInfo = orderInfo;
    }

    public void run()
    {
        String s = (new PayTask(activity)).pay(orderInfo);
        Message message = new Message();
        message.what = 1;
        message.obj = s;
       activity.messageHandler.sendMessage(message);
    }
}
