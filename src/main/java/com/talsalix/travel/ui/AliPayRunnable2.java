/*
 * Runs an Alipay payment for payInfo and posts the raw result string to the activity's handler.
 */
package com.talsalix.travel.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AliPayRunnable2 implements Runnable {
	final SingleProOrderSubmitActivity activity;
	private final String payInfo;
	AliPayRunnable2(SingleProOrderSubmitActivity activity, String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	public void run() {

		PayTask alipay = new PayTask(activity);

		String result = alipay.pay(payInfo);

		Message msg = new Message();
		// PaymentResultHandler acts only on what == 1, and it drops any other code.
		msg.what = 1;
		msg.obj = result;
		activity.handler.sendMessage(msg);

	}
}
