// Stand-in for the UMeng social SDK's platform share content (obfuscated setter names kept as the
// app calls them): what a share to one platform would carry.
package com.umeng.socialize.media;

public class BaseShareContent implements UMediaObject {
	public String text;
	public String targetUrl;
	public String title;
	public UMediaObject media;

	/** The text. */
	public void e(String text) {
		this.text = text;
	}

	/** The link the share opens. */
	public void b(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	/** The title. */
	public void c(String title) {
		this.title = title;
	}

	/** The image. */
	public void a(UMediaObject media) {
		this.media = media;
	}
}
