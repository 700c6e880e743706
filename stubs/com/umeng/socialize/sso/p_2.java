// Stand-in for one of the UMeng social SDK's platform SSO handlers (obfuscated name kept as the app
// writes it).
package com.umeng.socialize.sso;

public class p_2 extends UMSsoHandler {
}
