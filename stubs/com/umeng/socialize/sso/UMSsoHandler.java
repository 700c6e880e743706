// Stand-in for the UMeng social SDK's SSO handler base: a platform's sign-in/share handler. No
// platform SDK is present, so adding one to the share service changes nothing.
package com.umeng.socialize.sso;

public class UMSsoHandler {

	/** Adds the handler to the share service. */
	public void d() {
	}
}
