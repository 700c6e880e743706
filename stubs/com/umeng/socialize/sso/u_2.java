// Stand-in for the UMeng social SDK's QQ SSO handler (obfuscated name kept as the app writes it).
package com.umeng.socialize.sso;

import android.app.Activity;

public class u_2 extends UMSsoHandler {
	public final String appId;
	public final String appKey;

	public u_2(Activity activity, String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}
}
