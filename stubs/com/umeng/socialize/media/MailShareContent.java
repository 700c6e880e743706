// Stand-in for the UMeng social SDK's mail share content: an image, a subject and the text.
package com.umeng.socialize.media;

public class MailShareContent extends BaseShareContent {
	public String subject;

	public MailShareContent(UMImage image) {
		a((UMediaObject) image);
	}

	/** The subject. */
	public void a(String subject) {
		this.subject = subject;
	}
}
