/*
 * Confirmation screen after a successful payment with no way back: the back button is hidden and
 * the back key is consumed. From the order passed in as order_submit it can open the matching
 * order-detail screen, return to the main tab, or open the call dialog and dial on its first
 * entry.
 */
package com.talsalix.travel.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talsalix.travel.ui.mine.PayOrderInfoGroupActivity;
import com.talsalix.travel.ui.mine.PayOrderInfoHotelActivity;
import com.talsalix.travel.ui.mine.PayOrderInfoTicketActivity;
import com.talsalix.travel.ui.weight.CallDialog;
import com.umeng.analytics.MobclickAgent;

import app.response.OrderSubmitResult;
import app.util.PageNames;
import app.util.ProductTypes;

public class PaymentSuccessActivity extends BaseActivity implements
		CallDialog.ActionMenuListener {
	String pageName = PaymentSuccessActivity.class.getSimpleName();
	OrderSubmitResult order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_success);
		final TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText("");
		ImageButton callbtn = (ImageButton) findViewById(R.id.add);
		callbtn.setVisibility(View.VISIBLE);
		callbtn.setImageResource(R.drawable.home_phone_normal);
		findViewById(R.id.back).setVisibility(View.GONE);

		Bundle extras = getIntent().getExtras();
		order = (OrderSubmitResult) extras.getSerializable("order_submit");

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		Bundle b = new Bundle();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.order_info_success:
			b.putString("OrderNo", order.orderNo);
			b.putString("from_page", PageNames.PAGE_USER_CENTER);
			// Ticket, coupon and scenic orders share the ticket detail screen, rooms go to the
			// hotel screen and packages to the group screen; OrderNo and a from_page of user
			// center travel with it.
			if (order.catalogId == ProductTypes.TYPE_TICKET
					|| order.catalogId == ProductTypes.TYPE_COUPON
					|| order.catalogId == ProductTypes.TYPE_SCENIC) {
				intent = new Intent(this, PayOrderInfoTicketActivity.class);
			} else if (order.catalogId == ProductTypes.TYPE_ROOM) {
				intent = new Intent(this, PayOrderInfoHotelActivity.class);
			} else if (order.catalogId == ProductTypes.TYPE_PACKAGE) {
				intent = new Intent(this, PayOrderInfoGroupActivity.class);
			}
			intent.putExtras(b);
			startActivity(intent);
			break;
		case R.id.order_success_home:
			intent = new Intent();
			// Closes activities above an existing MainTabActivity and passes from=1, as the fail
			// screen does, then finishes this one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			b.putInt("from", 1);
			intent.putExtras(b);
			intent.setClass(PaymentSuccessActivity.this, MainTabActivity.class);
			startActivity(intent);
			this.finish();
			break;

		case R.id.add:
			CallDialog.show(this, this);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key; every other key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private static void callPhone(String ph, Context context) {
		String url = ""
				+ ph;
		// ACTION_CALL places the call directly and needs the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}

	@Override
	public void onClick(int index) {
		switch (index) {
		case 0:
			callPhone("", this);
			break;
		default:
			break;
		}
	}
}
