/*
 * Runs an Alipay payment for the held order string on whatever thread executes this Runnable, then
 * posts the result string to activity.handler as a message with what set to 1, the only code
 * AlipayResultHandler acts on.
 */
package com.talsalix.travel.ui.mine;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
	private final String payInfo;
	final UserNoLoginOrderActivity activity;

	AlipayPayRunnable(UserNoLoginOrderActivity activity, String payInfo) {
		super();
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(activity);
		String result = alipay.pay(payInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}

}
