// Stand-in for the UMeng push SDK's notification-click handler: the push agent hands it the
// message of a notification the user opened. Nothing arrives from a push service here; a message
// handed to a handler runs the app's code.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import push.PushMessage;

public class UmengNotificationClickHandler {

	/** The default opens the app's launch screen. */
	public void handleMessage(Context context, PushMessage msg) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (launch != null) {
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(launch);
		}
	}
}
