/*
 * Runs an Alipay payment for a prepared order string and posts the raw result string to the
 * activity's handler as a message with what 1, the case OrderPaymentResultHandler parses.
 */
package com.talsalix.travel.ui.mine;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable2 implements Runnable {

    final UserOrderActivity activity;
    private final String payInfo;

    AlipayPayRunnable2(UserOrderActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);

        // PayTask.pay returns only after the payment flow ends; passing the result through the
        // handler moves its processing onto the handler's thread.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
