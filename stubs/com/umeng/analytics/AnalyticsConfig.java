// Stand-in for the UMeng analytics SDK's AnalyticsConfig: the setting is accepted and has no effect,
// as nothing is sent.
package com.umeng.analytics;

public class AnalyticsConfig {

	public static void enableEncrypt(boolean encrypt) {
	}
}
