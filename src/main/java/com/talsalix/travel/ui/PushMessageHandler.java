/*
 * Umeng push handler for the application. Custom messages are handed to PushClickRunnable,
 * notifications of display type 1 are built here, and every other type uses Umeng's default
 * notification.
 */
package com.talsalix.travel.ui;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.umeng.message.UmengMessageHandler;

import push.PushMessage;

class PushMessageHandler extends UmengMessageHandler{
	final FApplication application;
	PushMessageHandler(FApplication application) {
		this.application = application;
	}

	@Override
	public void dealWithCustomMessage(Context context, final PushMessage msg) {

		// new Handler() binds to the looper of the thread making this call, so the runnable runs
		// there after this method returns.
		new Handler().post(new PushClickRunnable(this, msg, context));
	}

	@Override
	public Notification getNotification(Context context, PushMessage msg) {
		Notification notification = null;
		switch (msg.displayType) {
		case 1:
			Log.d("FApplication", "------------------zhangsan---" + msg.toString());
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setSmallIcon(R.drawable.umeng_push_notification_default_large_icon);
			
			builder.setContentTitle(msg.title).setContentText(msg.text).setTicker(msg.ticker);
			builder.setAutoCancel(true);
			builder.setDefaults(-1);
			
			notification = builder.build();
			// FLAG_NO_CLEAR keeps the notification through a clear-all, while setAutoCancel
			// removes it when it is tapped.
			notification.flags |= Notification.FLAG_NO_CLEAR;
			break;

		default:
			notification = super.getNotification(context, msg);
		}
		return notification;
	}
}
