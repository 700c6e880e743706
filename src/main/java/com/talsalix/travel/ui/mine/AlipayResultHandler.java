/*
 * Turns the payment result message into a toast and a jump to a result screen. Only messages with
 * what equal to 1 are handled: the result string is parsed into AlipayResult, and its resultStatus
 * picks the branch. Both branches copy the order number, title, paid fee and catalog id from
 * activity.currentOrder into an OrderSubmitResult, which is passed under the "order_submit" key.
 */
package com.talsalix.travel.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import app.response.OrderSubmitResult;
import app.util.AlipayResult;

import com.talsalix.travel.ui.PaymentFailActivity;
import com.talsalix.travel.ui.PaymentSuccessActivity;

class AlipayResultHandler extends Handler {
	final UserNoLoginOrderActivity activity;

	AlipayResultHandler(UserNoLoginOrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			AlipayResult payResult = new AlipayResult((String) msg.obj);

			String resultStatus = payResult.resultStatus;
			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
				// 跳转支付结果页面
				OrderSubmitResult info = new OrderSubmitResult();

				// When currentOrder is null the success page still opens, but with an
				// OrderSubmitResult whose fields keep their default values.
				if (activity.currentOrder != null) {
					info.orderNo = activity.currentOrder.orderNo;
					info.title = activity.currentOrder.title;
					info.paidFee = activity.currentOrder.paidFee;
					info.catalogId = activity.currentOrder.catalogId;
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("order_submit", info);

				Intent intent = new Intent(activity,
						PaymentSuccessActivity.class);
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

				// A pending result of 8000 also lands on PaymentFailActivity; only its toast
				// differs from a plain failure.
				OrderSubmitResult info = new OrderSubmitResult();

				Bundle bundle = new Bundle();
				if (activity.currentOrder != null) {
					info.orderNo = activity.currentOrder.orderNo;
					info.title = activity.currentOrder.title;
					info.paidFee = activity.currentOrder.paidFee;
					info.catalogId = activity.currentOrder.catalogId;
				}
				bundle.putSerializable("order_submit", info);
				// Only this path sets the "ali" flag, so PaymentFailActivity receives true while
				// the success page never gets this key.
				bundle.putBoolean("ali", true);

				Intent intent = new Intent(activity, PaymentFailActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
