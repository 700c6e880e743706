// Stand-in for the UMeng push SDK's UTrack (reports message clicks to the push service): records
// nothing.
package com.umeng.message;

import android.content.Context;

import push.PushMessage;

public class UTrack {
	private static final UTrack INSTANCE = new UTrack();

	public static UTrack getInstance(Context context) {
		return INSTANCE;
	}

	public void trackMsgClick(PushMessage msg) {
	}
}
