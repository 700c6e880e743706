/*
 * Broadcast receiver that, for each broadcast it gets, logs the action and switches on Umeng push
 * through the application's shared PushAgent.
 */
package com.talsalix.travel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;

import app.util.Logger;

public class PhoneStateReceiver extends BroadcastReceiver {
	String logTag = PhoneStateReceiver.class.getSimpleName();
	private PushAgent pushAgent;

	public IUmengRegisterCallback registerCallback = new PushRegisterCallback(
			this);
	public IUmengUnregisterCallback unregisterCallback = new PushUnregisterCallback(
			this);

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.log(logTag, intent.getAction() + "");
		// The agent is read from FApplication on each broadcast, then started before being
		// enabled.
		pushAgent = FApplication.getPushAgent();
		pushAgent.onAppStart();
		pushAgent.onAppStart();

		pushAgent.enable();

	}
}
