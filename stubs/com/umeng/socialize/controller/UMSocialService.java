// Stand-in for the UMeng social SDK's share and sign-in service (obfuscated method names kept as the
// app calls them). Sharing and third-party sign-in are not rebuilt: a share ends with a not-shared
// status and a sign-in with an error, so the app's listeners run their failure branches.
package com.umeng.socialize.controller;

import android.app.Activity;

import auth.AuthException;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {
	/** The status a share ends with here; 200 would mean shared. */
	public static final int STATUS_NOT_SHARED = 40000;

	private final SocializeEntity entity;
	private final SocializeConfig config = new SocializeConfig();

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	/** The configuration (platforms, SSO handlers). */
	public SocializeConfig c() {
		return config;
	}

	/** The text to share. */
	public void a(String text) {
	}

	/** A platform's share content, or the image to share. */
	public void a(UMediaObject media) {
	}

	/** Shares to a platform: reports the start, then the not-shared status. */
	public void a(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		listener.onComplete(platform, STATUS_NOT_SHARED, entity);
	}

	/** Signs in through a platform: reports the start, then the error. */
	public void a(Activity activity, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		listener.a(platform);
		listener.a(new AuthException("sign-in through " + platform + " is not available"), platform);
	}
}
