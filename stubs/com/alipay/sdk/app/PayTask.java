// Stand-in for the Alipay SDK's PayTask. No Alipay is here: pay returns at once with Alipay's
// "cancelled by the user" result (resultStatus 6001), so the app's own failure path runs. It never
// answers paid; a test that needs a paid answer shadows it (src/test, PaidPayments.Alipay).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Pays the signed order string; returns "resultStatus={..};memo={..};result={..}". */
	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={cancelled};result={}";
	}
}
