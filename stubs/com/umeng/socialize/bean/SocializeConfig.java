// Stand-in for the UMeng social SDK's share configuration (what UMSocialService.c() returns): the
// platforms and SSO handlers are accepted and change nothing, as no sharing is done.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	/** The platforms the share panel offers. */
	public void a(SHARE_MEDIA... platforms) {
	}

	/** Adds a platform's SSO handler. */
	public void a(UMSsoHandler handler) {
	}
}
