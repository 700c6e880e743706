package com.talsalix.travel.ui.weight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationClickHandler;

import org.json.JSONException;
import org.json.JSONObject;

import push.PushMessage;

/**
 * Opens the product of a push notification the user tapped. The message content is the same JSON
 * a JPush extra carries (type, proid, url, topic), and it goes to the launch screen
 * (SplashActivity) with the same extras PushReceiver sends, so MainTabActivity.openPushTarget
 * opens the product (type 1 single, 2 combined). The click is recorded with UTrack first.
 */
public class NotificationClickHandler extends UmengNotificationClickHandler {

	@Override
	public void handleMessage(Context context, PushMessage msg) {
		UTrack.getInstance(context).trackMsgClick(msg);
		String proId = null;
		int type = 0;
		String url = null;
		String topic = null;
		// Empty or unparsable content keeps the defaults, and the app still opens.
		if (!TextUtils.isEmpty(msg.content)) {
			try {
				JSONObject json = new JSONObject(msg.content);
				type = json.optInt("type");
				proId = json.optString("proid");
				url = json.optString("url");
				topic = json.optString("topic");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Bundle bundle = new Bundle();
		bundle.putString("proId", proId);
		bundle.putInt("type", type);
		bundle.putString("url", url);
		bundle.putString("topic", topic);
		bundle.putInt("from", 3);
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
