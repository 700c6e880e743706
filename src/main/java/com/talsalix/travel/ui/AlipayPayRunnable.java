/*
 * Runs an Alipay payment with the given order string and posts the raw result string to the
 * activity's handler as a message with what set to 1, the only code the payment result handler
 * acts on.
 */
package com.talsalix.travel.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
    final SingleProHotelOrderSubmitActivity activity;
    private final String payInfo;

    AlipayPayRunnable(SingleProHotelOrderSubmitActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
