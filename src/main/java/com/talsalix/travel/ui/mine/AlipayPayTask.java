/*
 * Runs Alipay's blocking PayTask.pay with the given pay string for the group order page, then
 * posts the raw result string to that activity's handler.
 */
package com.talsalix.travel.ui.mine;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {

	private final String payInfo;
	final OrderInfoGroupActivity activity;

	AlipayPayTask(OrderInfoGroupActivity activity, String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(activity);
		String result = alipay.pay(payInfo);

		Message msg = new Message();
		// Code 1 with the raw string in obj is the message shape the pay result handlers in this
		// package decode.
		msg.what = 1;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
}
