// Stand-in for the UMeng social SDK's WeChat handler (share to chats, and sign-in). ch.a_2 is the
// same handler under its obfuscated name.
package wechat;

import android.app.Activity;

import com.umeng.socialize.sso.UMSsoHandler;

public class WeChatHandler extends UMSsoHandler {
	public final String appId;
	public final String appSecret;

	public WeChatHandler(Activity activity, String appId, String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
	}

	public void addToSocialSdk() {
		d();
	}
}
