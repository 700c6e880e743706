// Stand-in for the UMeng social SDK's Sms share content.
package com.umeng.socialize.media;

public class SmsShareContent extends BaseShareContent {
}
