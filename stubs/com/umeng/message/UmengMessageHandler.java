// Stand-in for the UMeng push SDK's message handler: the push agent hands each arriving message to
// it. Nothing arrives from a push service here; a message handed to a handler runs the app's code.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import push.PushMessage;

public class UmengMessageHandler {

	/** A custom (data-only) message; the default ignores it. */
	public void dealWithCustomMessage(Context context, PushMessage msg) {
	}

	/** The notification shown for a message; the default is a plain one with its title and text. */
	public Notification getNotification(Context context, PushMessage msg) {
		return new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(msg.title)
				.setContentText(msg.text)
				.setTicker(msg.ticker)
				.setAutoCancel(true)
				.build();
	}
}
