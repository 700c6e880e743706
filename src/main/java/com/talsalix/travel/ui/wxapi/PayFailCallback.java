/*
 * Handles the server's reply to a close-order request sent when a WeChat payment was not
 * confirmed. When the reply parses and its status is 0, it rewrites the payment store under the
 * order number the server returned, builds an order summary from the store, opens the
 * payment-failure screen and finishes the payment activity. Any other reply leaves the activity
 * open.
 */
package com.talsalix.travel.ui.wxapi;

import app.response.OrderSubmitResult;

import android.content.Intent;
import android.os.Bundle;

import net.JsonApiCallback;

import com.talsalix.travel.ui.PaymentFailActivity;

import org.json.JSONObject;

class PayFailCallback extends JsonApiCallback {

	final WXPayEntryActivity activity;

	PayFailCallback(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject jResp) {
		super.onSuccess(jResp);

		WXPayEntryActivity.CloseOrderResult result = WXPayEntryActivity.CloseOrderResult
				.parse(jResp.toString());
		 // These are read before clear wipes the store, so they can be written back with the
		 // server's order number.
		 String	name = PayPrefs.getInstance(activity.getApplicationContext()).getName();
		 String	price =PayPrefs.getInstance(activity.getApplicationContext()).getPrice();
		 String	category = PayPrefs.getInstance(activity.getApplicationContext()).getCategory();

		// A null result covers empty, malformed or result-less JSON.
		if (result != null && result.status == 0) {

			// Clearing first removes any stale keys; the saved name, price and category keep the
			// values read above.
			PayPrefs.getInstance(activity).clear();
			PayPrefs.getInstance(activity).save(result.orderNo, name, price, category);

			Bundle bundle = new Bundle();

			OrderSubmitResult ordersResult = new OrderSubmitResult();

			ordersResult.orderNo = PayPrefs.getInstance(
					activity.getApplicationContext()).getOrderNo();

			ordersResult.title = PayPrefs.getInstance(
					activity.getApplicationContext())
					.getName();

			ordersResult.paidFee = PayPrefs.getInstance(
					activity.getApplicationContext())
					.getPrice();

			// Integer.valueOf throws NumberFormatException when the stored category is empty or
			// not numeric.
			ordersResult.catalogId = Integer.valueOf((PayPrefs
					.getInstance(activity.getApplicationContext())
					.getCategory()));

			bundle.putSerializable("order_submit", ordersResult);

			Intent intent = new Intent(activity,
					PaymentFailActivity.class);

			intent.putExtras(bundle);

			activity.startActivity(intent);

			activity.finish();
		}
	}

	@Override
	public void onFailure(Throwable e, String body) {
		super.onFailure(e, body);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
