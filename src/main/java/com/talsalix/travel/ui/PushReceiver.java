/*
 * Handles broadcasts from the JPush SDK and branches on the intent action. Registration ids,
 * notification arrivals and rich-push callbacks are only logged. A custom message becomes a local
 * notification built by showNotification. An opened notification is reported back to JPush and
 * then launches SplashActivity. Both the custom-message path and the opened path parse the same
 * JSON from EXTRA_EXTRA (type, proid, url, topic) into a Bundle tagged with from = 3, so
 * SplashActivity gets the same extras from either path. extrasToString only builds the text that
 * onReceive logs.
 */
package com.talsalix.travel.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import app.util.Logger;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {
	/**
	 * Log tag for the action-level lines; extrasToString and the JSON parsing log under other
	 * tags.
	 */
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Extras can be null. extrasToString allows for that, but the branches below call bundle
		// methods directly.
		Bundle bundle = intent.getExtras();
		Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + extrasToString(bundle));

		// Each branch compares the action with one JPush constant; an action that matches none
		// reaches the final log line.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Logger.d(TAG,
					"[MyReceiver] 接收到推送下来的自定义消息: "
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// The notification is built from the message's EXTRA_EXTRA JSON, not from
			// EXTRA_MESSAGE, which is only logged.
			showNotification(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知"
					+ JPushInterface.y);
			Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: "
					+ bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
			// The open is reported with the message id before the app screen is launched.
			JPushInterface.reportNotificationOpened(context,
					bundle.getString(JPushInterface.EXTRA_MSG_ID));
			// 打开自定义的Activity
			String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// These defaults stay null or 0 when the extra is empty or not valid JSON, and
			// SplashActivity is still started with them.
			String proId = null;
			int type = 0;
			String url = null;
			String topic = null;
			if (!TextUtils.isEmpty(message)) {
				try {
					JSONObject jStatus = new JSONObject(message);
					if (jStatus != null && jStatus.length() > 0) {
						Logger.d("message===", "=========55===" + jStatus.optString("type"));
						// optInt and optString do not throw on missing keys; they give 0 and an
						// empty string. For example, {"type":2} yields type 2 and empty proid, url
						// and topic.
						type = jStatus.optInt("type");
						proId = jStatus.optString("proid");
						url = jStatus.optString("url");
						topic = jStatus.optString("topic");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			Bundle bundlePro = new Bundle();
			Intent i = new Intent(context, SplashActivity.class);
			bundlePro.putString("proId", proId);
			bundlePro.putInt("type", type);
			bundlePro.putString("url", url);
			bundlePro.putString("topic", topic);
			bundlePro.putInt("from", 3);
			i.putExtras(bundlePro);
			// NEW_TASK is needed because a receiver's Context is not an Activity, and starting an
			// activity from it without this flag fails.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else {
			Logger.d(TAG, "[MyReceiver] Unhandled intent - "
					+ intent.getAction());
		}
	}

	// 拼接通知ID的 extra 数据，并记录附加字段
	private static String extrasToString(Bundle bundle) {
		// Only the notification-id key adds text to the result: its int value plus the EXTRA_EXTRA
		// string. The extra and message keys are logged directly and other keys are skipped, so a
		// null or empty bundle yields an empty string.
		StringBuilder sb = new StringBuilder();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
					sb.append("\nkey:" + key + ", value:"
							+ bundle.getInt(key)
							+ " message===" 
							+ bundle.getString(JPushInterface.EXTRA_EXTRA));
				} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
					Logger.d("-------------", "dfdfd...."
							+ ">"
							+ bundle.getString(JPushInterface.EXTRA_EXTRA));
				} else if (key.equals(JPushInterface.EXTRA_MESSAGE)) {
					Logger.d("=====ddd=========>>",
							bundle.getString(JPushInterface.EXTRA_EXTRA));

				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * Parses the same EXTRA_EXTRA JSON as the opened branch, plus title and body for the
	 * notification text. If parsing fails the title stays null and the body empty; absent keys
	 * give empty strings.
	 */
	@SuppressWarnings({ "deprecation", "deprecation" })
	private void showNotification(Context context, Bundle bundle) {
		String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
		String title = null;
		String body = "";
		String proId = null;
		int type = 0;
		String url = null;
		String topic = null;
		if (!TextUtils.isEmpty(message)) {
			try {
				JSONObject jStatus = new JSONObject(message);
				if (jStatus != null && jStatus.length() > 0) {
					Logger.d("message===", "=========55===" + jStatus.optString("type") + "----666-----" + jStatus.optString("title"));
					type = jStatus.optInt("type");
					title = jStatus.optString("title");
					body = jStatus.optString("body");
					proId = jStatus.optString("proid");
					url = jStatus.optString("url");
					topic = jStatus.optString("topic");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(R.drawable.icon);
		builder.setContentTitle(title).setContentText(body);
		Bundle bundlePro = new Bundle();
		Intent intent = new Intent(context, SplashActivity.class);
		bundlePro.putString("proId", proId);
		bundlePro.putInt("type", type);
		bundlePro.putString("url", url);
		bundlePro.putString("topic", topic);
		bundlePro.putInt("from", 3);
		intent.putExtras(bundlePro);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The target and request code are the same on every call, so FLAG_UPDATE_CURRENT rewrites
		// the extras of one shared PendingIntent. Each posted notification then opens with the
		// extras of the most recent one.
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pi);
		builder.setAutoCancel(true);
		// DEFAULT_ALL enables the default sound, vibration and lights.
		builder.setDefaults(Notification.DEFAULT_ALL);
		NotificationManager manger = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification note = builder.build();
		// FLAG_NO_CLEAR keeps the notification through a clear-all; setAutoCancel still removes it
		// when tapped.
		note.flags |= Notification.FLAG_NO_CLEAR;
		// The id is a random value from 0 to 9999, so each post usually gets its own slot; two
		// posts that draw the same id replace each other.
		manger.notify((int) (Math.random() * 10000), note);
	}

	/**
	 * Wraps an empty Intent with request code 1 and the caller's flags, which keeps it apart from
	 * the code-0 PendingIntent made in showNotification.
	 */
	public PendingIntent createPendingIntent(Context context, int flag) {
		Intent intent = new Intent();
		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
				context, 1, intent, flag);
		return pendingNotificationIntent;
	}

}
