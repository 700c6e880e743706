// Stand-in for the UMeng social SDK's listener types (obfuscated names kept as the app calls them).
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import auth.AuthException;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.h_2;

public class SocializeListeners {

	/** A share's progress: started, then finished with a status code (200 = shared). */
	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int statusCode, SocializeEntity entity);
	}

	/** A sign-in's progress through a platform. */
	public interface UMAuthListener {
		/** Started. */
		void a(h_2 platform);

		/** Signed in; the bundle holds "uid". */
		void a(Bundle value, h_2 platform);

		/** Failed. */
		void a(AuthException error, h_2 platform);

		/** Cancelled. */
		void b(h_2 platform);
	}
}
