/*
 * Follows a third-party authorization and drives the login screen from it. The single-platform a
 * callback shows topLayout, while the error callback and b hide it again. When the bundle callback
 * carries a non-empty uid, postThirdLogin runs with it; otherwise topLayout is hidden and a
 * failure message is shown.
 */
package com.talsalix.travel.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.umeng.socialize.bean.h_2;
import com.umeng.socialize.controller.listener.SocializeListeners;

import auth.AuthException;

/**
 * Same as UserCenterLoginAuthListener.
 */
class UserCenterLoginAuthSimpleListener implements SocializeListeners.UMAuthListener {

    private final int loginType;

    final UserCenterLoginActivity activity;

    UserCenterLoginAuthSimpleListener(UserCenterLoginActivity activity, int loginType) {
        this.activity = activity;
        this.loginType = loginType;
    }

    @Override
    public void a(h_2 platform) {
        activity.topLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(AuthException error, h_2 platform) {
        activity.topLayout.setVisibility(View.GONE);
    }

    @Override
    public void a(Bundle value, h_2 platform) {
        // getString returns null when the "uid" key is absent, and TextUtils.isEmpty treats that
        // null as empty.
        String uid = value.getString("uid");
        // String.valueOf turns a missing uid into the text "null" for the log line.
        Log.d("---------eeeeeeeeeeeeeeee----------", String.valueOf(uid));
        // Only a non-empty uid goes on to postThirdLogin, together with the login type given at
        // construction.
        if (!TextUtils.isEmpty(uid)) {
            activity.postThirdLogin(uid, loginType);
        } else {
            activity.topLayout.setVisibility(View.GONE);
            activity.showMessage("授权失败...");
        }
    }

    @Override
    public void b(h_2 platform) {
        activity.topLayout.setVisibility(View.GONE);
    }
}
