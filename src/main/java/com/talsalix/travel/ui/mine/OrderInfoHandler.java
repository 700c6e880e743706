/*
 * Turns the string posted by AlipayRunnable into a toast and a jump to the matching result screen.
 * Each constructor binds a supplier that reads the screen's orderDetail when the message arrives,
 * not when the handler is made, so the latest loaded detail is used.
 */
package com.talsalix.travel.ui.mine;

import java.util.function.Supplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.talsalix.travel.ui.PaymentFailActivity;
import com.talsalix.travel.ui.PaymentSuccessActivity;

import app.response.OrderDetail;
import app.response.OrderSubmitResult;
import app.util.AlipayResult;

/**
 * Alipay result (what 1, posted by AlipayRunnable) of the old generic order screens:
 * resultStatus 9000 opens the success screen, anything else ("8000" pending included) the failure
 * screen with "ali" set.
 */
class OrderInfoHandler extends Handler {

	private final Activity activity;
	private final Supplier<OrderDetail> order;

	OrderInfoHandler(OrderInfoActivity activity) {
		this(activity, () -> activity.orderDetail);
	}

	OrderInfoHandler(PayOrderInfoActivity activity) {
		this(activity, () -> activity.orderDetail);
	}

	private OrderInfoHandler(Activity activity, Supplier<OrderDetail> order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages with any other what value are ignored.
		if (msg.what != 1) {
			return;
		}
		String resultStatus = new AlipayResult((String) msg.obj).resultStatus;
		boolean paid = TextUtils.equals(resultStatus, "9000");
		// The toast picks one of three texts: 9000, 8000, or anything else.
		Toast.makeText(activity, paid ? "支付成功" : TextUtils.equals(resultStatus, "8000") ? "支付结果确认中" : "支付失败",
				Toast.LENGTH_SHORT).show();

		OrderSubmitResult result = new OrderSubmitResult();
		OrderDetail detail = order.get();
		// With no detail loaded, the result screen still opens, with an empty OrderSubmitResult.
		if (detail != null) {
			result.orderNo = detail.orderNo;
			result.title = detail.title;
			result.paidFee = detail.paidFee;
			result.catalogId = detail.catalogId;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("order_submit", result);
		if (!paid) {
			// Only the failure screen gets the ali flag; the success intent carries order_submit
			// alone.
			bundle.putBoolean("ali", true);
		}
		Intent intent = new Intent(activity, paid ? PaymentSuccessActivity.class : PaymentFailActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
