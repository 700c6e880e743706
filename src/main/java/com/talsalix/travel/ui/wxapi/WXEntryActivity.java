/*
 * Adds nothing; all WeChat callback handling comes from WXCallbackActivity.
 */
package com.talsalix.travel.ui.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{

}
