/*
 * Task for a custom push message: it logs the content, reports the message click to Umeng's
 * tracker and shows the content in a long toast.
 */
package com.talsalix.travel.ui;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.umeng.message.UTrack;

import push.PushMessage;

class PushClickRunnable implements Runnable {
	final PushMessageHandler handler;
	private final PushMessage message;
	private final Context context;
	PushClickRunnable(PushMessageHandler handler, PushMessage message, Context context) {
		this.handler = handler;
		this.message = message;
		this.context = context;
	}

	@Override
	public void run() {
		Log.d("FApplication", "-----------ssssssssssss-------zhangsan---" + message.content);
		
		// Tracking uses the application context from the handler, while the toast uses the context
		// passed in.
		UTrack.getInstance(handler.application.getApplicationContext()).trackMsgClick(message);

		Toast.makeText(context, message.content, Toast.LENGTH_LONG).show();
		
	}

}
