/*
 * Checks the ticket order flow against the test backend: the price shown after discounts, the
 * order row stored on submit, and which result screen the pay sheet leads to. openTicketOrder
 * opens the submit screen for product 1001 with a 60 option and a 5 discount, payWith clicks a row
 * on the latest dialog, and nextStarted waits for the screen to start its next activity. The hotel
 * and payment-result tests call these static helpers as well. Orders are counted before each
 * submit, so the new row is found by index.
 */
package com.talsalix.travel.ui.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talsalix.travel.ui.PaidPayments;
import com.talsalix.travel.ui.PaymentFailActivity;
import com.talsalix.travel.ui.PaymentSuccessActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.SingleProDetailActivity;
import com.talsalix.travel.ui.SingleProOrderSubmitActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.response.ProductDetailResponse;
import app.response.ProductOption;
import app.response.UserSession;
import net.BackendRule;

/** A ticket order is submitted (with the app's discount or a coupon), stored, and paid through the pay sheet. */
@RunWith(RobolectricTestRunner.class)
public class OrderSubmitTest {

	@Rule public BackendRule backend = new BackendRule();

	/**
	 * Saves member 9001's session first, since the stored order is checked for that memberId.
	 */
	static SingleProOrderSubmitActivity openTicketOrder() {
		UserSession.save(RuntimeEnvironment.getApplication(), "9001", "13800138000", "", "旅行者", true, "张三");
		ProductDetailResponse p = new ProductDetailResponse();
		p.productId = "1001";
		p.catalogId = 1;
		p.catalogName = "门票";
		p.proName = "故宫博物院";
		p.minusAmount = 5;
		ProductOption o = new ProductOption();
		o.optionId = 101;
		o.optionName = "成人票";
		o.miniPrice = "60";
		o.stock = 500;
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SingleProOrderSubmitActivity.class);
		i.putExtra("from_page", "detail");
		i.putExtra(ProductOption.singleStKey, o);
		i.putExtra(ProductDetailResponse.singleInfoKey, p);
		SingleProOrderSubmitActivity a = Robolectric.buildActivity(SingleProOrderSubmitActivity.class, i).setup().get();
		BackendRule.settle();
		return a;
	}

	/** Waits for the pay worker thread to hand its result to the screen's handler. */
	static Intent nextStarted(Activity a) {
		// Keeps settling the backend and running the main looper until an activity is started or
		// 10 seconds pass; on timeout it returns null, and callers then fail on getComponent.
		long deadline = System.currentTimeMillis() + 10000;
		Intent next;
		while ((next = shadowOf(a).getNextStartedActivity()) == null && System.currentTimeMillis() < deadline) {
			BackendRule.settle();
			shadowOf(Looper.getMainLooper()).idle();
		}
		return next;
	}

	static void payWith(int row) {
		// Takes the most recent dialog as the pay sheet, so it must be called right after the
		// pay_tx click that opened it.
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(row).performClick();
		BackendRule.settle();
	}

	@Test
	public void ticketOrderIsStoredAndAFailedAlipayOpensTheFailScreen() throws Exception {
		int seeded = backend.server.db.table("orders").size();
		SingleProOrderSubmitActivity a = openTicketOrder();
		// 60 元 less the 5 元 app discount
		assertEquals("55", ((TextView) a.findViewById(R.id.price_tx)).getText().toString());
		((EditText) a.findViewById(R.id.contact_idcard)).setText("11010519491231002X");
		a.findViewById(R.id.pay_tx).performClick();
		payWith(R.id.ali_pay_layout);

		List<JSONObject> orders = backend.server.db.table("orders");
		assertEquals(seeded + 1, orders.size());
		assertEquals("9001", orders.get(seeded).getString("memberId"));
		assertEquals("55", orders.get(seeded).getString("paidFee"));
		Intent next = nextStarted(a);
		assertEquals(PaymentFailActivity.class.getName(), next.getComponent().getClassName());
		// The fail screen receives the submit result for the same orderNo that the server stored.
		assertEquals(orders.get(seeded).getString("orderNo"),
				((app.response.OrderSubmitResult) next.getSerializableExtra("order_submit")).orderNo);
	}

	/** From the detail: the product takes coupons, so 使用现金券 offers the member's; one lowers the total and the order stores it. */
	@Test
	public void aChosenCouponLowersTheTotalAndIsStored() throws Exception {
		int seeded = backend.server.db.table("orders").size();
		UserSession.save(RuntimeEnvironment.getApplication(), "9001", "13800138000", "", "旅行者", true, "张三");
		SingleProDetailActivity d = Robolectric.buildActivity(SingleProDetailActivity.class,
				new Intent().putExtra("pro_id", "1001").putExtra("from_page", "home")).setup().get();
		BackendRule.settle();
		ListView options = d.findViewById(R.id.pro_list);
		// Row 0's itme_pay button on the detail starts the submit screen, which is built from that
		// started intent so it gets the detail's extras.
		options.getAdapter().getView(0, null, options).findViewById(R.id.itme_pay).performClick();
		SingleProOrderSubmitActivity a = Robolectric.buildActivity(SingleProOrderSubmitActivity.class,
				shadowOf(d).getNextStartedActivity()).setup().get();
		BackendRule.settle();

		ListView rows = a.findViewById(R.id.coupon_list);
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1); // 使用现金券, under the app's 立减
		ListView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.reservation_list);
		coupons.performItemClick(coupons.getAdapter().getView(0, null, coupons), 0, 0); // 新人立减10元
		// 60 − 10 = 50, not 60 − 5 − 10 = 45, so the coupon takes the place of the app's 5
		// discount.
		assertEquals("50", ((TextView) a.findViewById(R.id.price_tx)).getText().toString());
		((EditText) a.findViewById(R.id.contact_idcard)).setText("11010519491231002X");
		a.findViewById(R.id.pay_tx).performClick();
		payWith(R.id.ali_pay_layout);
		nextStarted(a); // the pay thread's answer lands in this test, not in the next one
		JSONObject order = backend.server.db.table("orders").get(seeded);
		assertEquals("NEW10", order.getString("code"));
		assertEquals("50", order.getString("paidFee"));
	}

	@Test
	@Config(shadows = PaidPayments.Alipay.class)
	public void aPaidAlipayOpensTheSuccessScreen() {
		SingleProOrderSubmitActivity a = openTicketOrder();
		((EditText) a.findViewById(R.id.contact_idcard)).setText("11010519491231002X");
		a.findViewById(R.id.pay_tx).performClick();
		payWith(R.id.ali_pay_layout);
		assertEquals(PaymentSuccessActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	@Test
	public void aWrongIdCardKeepsTheOrderFromBeingSent() {
		int seeded = backend.server.db.table("orders").size();
		SingleProOrderSubmitActivity a = openTicketOrder();
		((EditText) a.findViewById(R.id.contact_idcard)).setText("123");
		a.findViewById(R.id.pay_tx).performClick();
		// The short ID is refused with the screen's disable_idcard text, and no order row is
		// added.
		assertEquals(a.getString(R.string.disable_idcard), ShadowToast.getTextOfLatestToast());
		assertEquals(seeded, backend.server.db.table("orders").size());
	}
}
