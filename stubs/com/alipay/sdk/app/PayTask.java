// Stand-in for the Alipay SDK's PayTask. No Alipay is here: pay returns at once with Alipay's
// "cancelled by the user" result (resultStatus 6001), so the app's own failure path runs. Only
// tests may set testPaid: then pay returns a success (resultStatus 9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** Test-only: main code never sets this. */
	public static boolean testPaid = false;

	public PayTask(Activity activity) {
	}

	/** Pays the signed order string; returns "resultStatus={..};memo={..};result={..}". */
	public String pay(String orderInfo) {
		if (testPaid) {
			return "resultStatus={9000};memo={};result={}";
		}
		return "resultStatus={6001};memo={cancelled};result={}";
	}
}
