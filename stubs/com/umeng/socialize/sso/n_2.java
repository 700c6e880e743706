// Stand-in for one of the UMeng social SDK's platform SSO handlers (obfuscated name kept as the app
// writes it).
package com.umeng.socialize.sso;

public class n_2 extends UMSsoHandler {
}
