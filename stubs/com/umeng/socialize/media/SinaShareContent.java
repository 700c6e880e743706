// Stand-in for the UMeng social SDK's Sina share content.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
