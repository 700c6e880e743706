// Stand-in for the UMeng social SDK's WeChat handler under its obfuscated name, as the share code
// writes it; d(true) makes it the WeChat Moments handler.
package ch;

import android.app.Activity;

import wechat.WeChatHandler;

public class a_2 extends WeChatHandler {
	public boolean toCircle;

	public a_2(Activity activity, String appId, String appSecret) {
		super(activity, appId, appSecret);
	}

	public void d(boolean toCircle) {
		this.toCircle = toCircle;
	}
}
