// Stand-in for the UMeng social SDK's QZone SSO handler (obfuscated name kept as the app writes it).
package com.umeng.socialize.sso;

import android.app.Activity;

public class e_2 extends UMSsoHandler {
	public final String appId;
	public final String appKey;

	public e_2(Activity activity, String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}
}
