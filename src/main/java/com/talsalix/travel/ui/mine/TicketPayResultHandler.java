/*
 * Turns the raw Alipay result posted as message code 1 into a result screen for the ticket order.
 * AlipayResult parses the string. Status "9000" opens PaymentSuccessActivity. Every other status,
 * "8000" included, shows a matching toast and then opens PaymentFailActivity. Both screens receive
 * an OrderSubmitResult filled from activity.orderInfo under "order_submit", and messages with
 * other codes are ignored.
 */
package com.talsalix.travel.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.talsalix.travel.ui.PaymentFailActivity;
import com.talsalix.travel.ui.PaymentSuccessActivity;

import app.response.OrderSubmitResult;
import app.util.AlipayResult;

class TicketPayResultHandler extends Handler {

	final OrderInfoTicketActivity activity;

	TicketPayResultHandler(OrderInfoTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			AlipayResult alipayResult = new AlipayResult((String) msg.obj);
			String resultStatus = alipayResult.resultStatus;

			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();

				OrderSubmitResult result = new OrderSubmitResult();
				// A null orderInfo leaves the result with default field values; the screen is
				// still opened.
				if (activity.orderInfo != null) {
					result.orderNo = activity.orderInfo.orderNo;
					result.title = activity.orderInfo.title;
					result.paidFee = activity.orderInfo.paidFee;
					result.catalogId = activity.orderInfo.catalogId;
				}

				Bundle bundle = new Bundle();
				bundle.putSerializable("order_submit", result);

				Intent intent = new Intent(activity, PaymentSuccessActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} else {
				// 判断resultStatus 为非“9000”则代表可能支付失败
				// “8000”代表支付结果确认中
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					// 其他值判断为支付失败
					Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
				}

				// Same four-field copy as on the success path.
				Bundle bundle = new Bundle();
				OrderSubmitResult result = new OrderSubmitResult();
				if (activity.orderInfo != null) {
					result.orderNo = activity.orderInfo.orderNo;
					result.title = activity.orderInfo.title;
					result.paidFee = activity.orderInfo.paidFee;
					result.catalogId = activity.orderInfo.catalogId;
				}

				bundle.putSerializable("order_submit", result);
				// Only the failure bundle carries the "ali" flag; the success bundle holds just
				// the order.
				bundle.putBoolean("ali", true);

				Intent intent = new Intent(activity, PaymentFailActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		}
			break;
		default:
			break;
		}
	}
}
