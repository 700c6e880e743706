/*
 * Turns the Alipay result string posted by AliPayRunnable2 into an outcome for the user. Result
 * status 9000 opens the success page, while 8000 and every other status show a toast and open the
 * failure page. Both pages receive activity.order under order_submit, so the order must already be
 * set.
 */
package com.talsalix.travel.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import app.util.AlipayResult;
import app.util.PageNames;

class PaymentResultHandler extends Handler {
	final SingleProOrderSubmitActivity activity;
	PaymentResultHandler(SingleProOrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("HandlerLeak")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			AlipayResult result = new AlipayResult((String) msg.obj);
			String resultStatus = result.resultStatus;

			// TextUtils.equals accepts a null resultStatus, which then falls through to the
			// failure branch.
			if (TextUtils.equals(resultStatus, "9000")) {

				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();

				Bundle bundle = new Bundle();
				bundle.putSerializable("order_submit", activity.order);
				Intent intent = new Intent(activity, PaymentSuccessActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);

			} else {

				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {

					Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

				}

				Bundle bundle = new Bundle();
				bundle.putSerializable("order_submit", activity.order);
				// Only the failure page gets the ali flag and the page it was opened from.
				bundle.putBoolean("ali", true);
				bundle.putString("from_page", PageNames.PAGE_SUBMIT);
				Intent intent = new Intent(activity, PaymentFailActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
			break;
		}
		default:
			break;
		}
	};
}
