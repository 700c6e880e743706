/*
 * Handler on the activity's thread that starts the second or third wave view animation when it
 * receives the matching message code; other codes go on to the base Handler.
 */
package com.talsalix.travel.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak") 
class AnimationHandler extends Handler {
	final CustomizeActivity activity;
	AnimationHandler(CustomizeActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {

		// message codes that start the second and third wave animations
		if (msg.what == 546) {
			activity.wave2View.startAnimation(activity.wave2Animation);
		} else if (msg.what == 819) {
			activity.wave3View.startAnimation(activity.wave3Animation);
		}

		super.handleMessage(msg);
	}
}
