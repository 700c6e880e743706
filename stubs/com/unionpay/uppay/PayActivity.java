// Stand-in for the UnionPay payment plugin's screen. No UnionPay is here: it finishes at once with
// the plugin's result extra "pay_result" = "cancel", so the app's own failure path runs. Only
// tests may set testPaid: then it finishes with "success".
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	/** Test-only: main code never sets this. */
	public static boolean testPaid = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", testPaid ? "success" : "cancel"));
		finish();
	}
}
