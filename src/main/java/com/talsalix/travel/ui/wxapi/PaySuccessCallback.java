/*
 * Handles the server's reply to an order query made after WeChat reports a successful payment. If
 * the reply fails to parse, or its status or trade status is not 0, it asks the activity to close
 * the stored order, which leads to the failure path; otherwise it builds an order summary from the
 * payment store, opens the payment-success screen and finishes the activity.
 */
package com.talsalix.travel.ui.wxapi;

import app.response.OrderSubmitResult;

import android.content.Intent;
import android.os.Bundle;

import net.JsonApiCallback;

import app.util.Logger;

import com.talsalix.travel.ui.PaymentSuccessActivity;

import org.json.JSONObject;

class PaySuccessCallback extends JsonApiCallback {

	final WXPayEntryActivity activity;

	PaySuccessCallback(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject jResp) {
		super.onSuccess(jResp);

		Logger.debug("------------dddddddd---------" + jResp.toString());

		WXPayEntryActivity.QueryOrderResult result = WXPayEntryActivity.QueryOrderResult
				.parse(jResp.toString());

		// Because optInt yields 0 for a missing field, a reply lacking status or tradeStatus still
		// counts as paid.
		if (result == null || result.status != 0
				|| result.tradeStatus != 0) {
			activity.closeOrder(PayPrefs.getInstance(
					activity.getApplicationContext()).getOrderNo());

		} else {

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

			// Throws NumberFormatException when the stored category is empty or not numeric.
			ordersResult.catalogId = Integer.valueOf((PayPrefs
					.getInstance(activity.getApplicationContext())
					.getCategory()));

			bundle.putSerializable("order_submit", ordersResult);

			Intent intent = new Intent(activity,
					PaymentSuccessActivity.class);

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
