// Stand-in for the UnionPay payment plugin's screen. No UnionPay is here: it finishes at once with
// the plugin's result extra "pay_result" = "cancel", so the app's own failure path runs. It never
// answers paid.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
		finish();
	}
}
