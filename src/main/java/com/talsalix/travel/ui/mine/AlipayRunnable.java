package com.talsalix.travel.ui.mine;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * PayTask.pay blocks, so this runs off the main thread; the old generic order screens get the
 * result string on their handler as what = 1.
 */
class AlipayRunnable implements Runnable {

	private final Activity activity;
	private final Handler handler;
	private final String payInfo;

	AlipayRunnable(OrderInfoActivity activity, String payInfo) {
		this(activity, activity.handler, payInfo);
	}

	AlipayRunnable(PayOrderInfoActivity activity, String payInfo) {
		this(activity, activity.handler, payInfo);
	}

	private AlipayRunnable(Activity activity, Handler handler, String payInfo) {
		this.activity = activity;
		this.handler = handler;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		String result = new PayTask(activity).pay(payInfo);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		handler.sendMessage(msg);
	}
}
