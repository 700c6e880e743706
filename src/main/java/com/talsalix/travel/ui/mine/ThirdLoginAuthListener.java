/*
 * Drives UserLoginActivity's topLayout from Umeng authorization callbacks for one login type.
 * a(h_2) shows the layout, while b, the AuthException overload and an empty uid hide it. A
 * non-empty "uid" from the result bundle is sent with the stored type to postThirdLogin.
 */
package com.talsalix.travel.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import auth.AuthException;

import com.umeng.socialize.bean.h_2;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ThirdLoginAuthListener implements SocializeListeners.UMAuthListener {

	final UserLoginActivity activity;
	private final int type;

	ThirdLoginAuthListener(UserLoginActivity activity, int type) {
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
		// A missing "uid" key gives null, which isEmpty also treats as empty, so it takes the
		// failure branch.
		if (!TextUtils.isEmpty(uid)) {

			activity.postThirdLogin(uid, type);

		} else {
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
