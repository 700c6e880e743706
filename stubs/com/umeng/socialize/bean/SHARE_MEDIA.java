// Stand-in for the UMeng social SDK's SHARE_MEDIA: the platforms the app shares to and signs in
// with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA implements h_2 {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, SMS
}
