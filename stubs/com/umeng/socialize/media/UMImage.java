// Stand-in for the UMeng social SDK's shared image: from a URL or a drawable resource. Nothing is
// loaded.
package com.umeng.socialize.media;

import android.app.Activity;

public class UMImage implements UMediaObject {
	public final String url;
	public final int resId;
	public String title;

	public UMImage(Activity activity, String url) {
		this.url = url;
		this.resId = 0;
	}

	public UMImage(Activity activity, int resId) {
		this.url = null;
		this.resId = resId;
	}

	/** The image's title. */
	public void d(String title) {
		this.title = title;
	}
}
