/*
 * Relays an authorization result for one login type to UserLoginActivity. A non-empty "uid" from
 * the bundle goes with the stored type to postThirdLogin. topLayout is shown by a(h_2) and hidden
 * by b and by the AuthException overload.
 */
package com.talsalix.travel.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import auth.AuthException;

import com.umeng.socialize.bean.h_2;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Same as ThirdLoginAuthListener; UserLoginActivity uses it for QQ and Sina Weibo sign-in.
 */
class ThirdLoginSilentAuthListener implements SocializeListeners.UMAuthListener {

	final UserLoginActivity activity;
	/**
	 * Fixed at construction and passed unchanged with every uid.
	 */
	private final int type;

	ThirdLoginSilentAuthListener(UserLoginActivity activity, int type) {
		super();
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void b(h_2 platform) {
		activity.topLayout.setVisibility(View.GONE);
	}

	@Override
	public void a(Bundle bundle, h_2 platform) {

		String uid = bundle.getString("uid");
		Log.d("---------eeeeeeeeeeeeeeee----------", String.valueOf(uid));
		if (!TextUtils.isEmpty(uid)) {

			// This path does not touch topLayout, so whatever a(h_2) made visible stays visible
			// here.
			activity.postThirdLogin(uid, type);

		} else {
			// Here topLayout is hidden and the message is shown.
			activity.topLayout.setVisibility(View.GONE);
			activity.showMessage("授权失败...");

		}

	}

	@Override
	public void a(AuthException e, h_2 platform) {

		activity.topLayout.setVisibility(View.GONE);
	}

	@Override
	public void a(h_2 platform) {
		activity.topLayout.setVisibility(View.VISIBLE);

	}

}
