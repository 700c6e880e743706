/*
 * Walks the logged-out order lookup: the user-center login screen leads to phone verification,
 * that to an order list for the phone, and a row to the ticket order info. Orders are seeded by
 * mobile into the rule's orders table. The list pages through loadAdapter on a worker, so loaded
 * drives it until response is set and then settles for the rows. click, start and type are
 * LoginJobsTest's helpers.
 */
package com.talsalix.travel.ui.mine;

import static com.talsalix.travel.ui.mine.LoginJobsTest.click;
import static com.talsalix.travel.ui.mine.LoginJobsTest.start;
import static com.talsalix.travel.ui.mine.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.talsalix.travel.ui.R;

import net.BackendRule;

/** From "my orders" while logged out, verify a phone and see its orders without an account. */
@RunWith(RobolectricTestRunner.class)
public class GuestOrdersJobTest {

	@Rule
	public BackendRule backend = new BackendRule();

	/**
	 * The title is "门票 " plus the order number, which the list and info screens show.
	 */
	private void addOrder(String no, String mobile) throws Exception {
		backend.server.db.table("orders").add(new JSONObject().put("orderNo", no).put("mobile", mobile)
				.put("title", "门票 " + no).put("paidFee", "88").put("catalogId", 1).put("status", 1)
				.put("travelDate", "2030-01-01"));
	}

	/**
	 * Checks the next started screen's class and returns its intent, so the test can build that
	 * screen from it.
	 */
	private Intent next(android.app.Activity a, Class<?> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Waits until the order list's paging has landed. */
	private UserNoLoginOrderActivity.OrderAdapter loaded(UserNoLoginOrderActivity a) throws Exception {
		ListView list = (ListView) a.findViewById(R.id.pro_list);
		// Asks loadAdapter for its last row's view to start a page fetch, up to 500 rounds of 10
		// ms (about 5 s), until the activity's response field is set.
		for (int i = 0; i < 500 && a.response == null; i++) {
			a.loadAdapter.getView(a.loadAdapter.getCount() - 1, null, list);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		BackendRule.settle(); // the page's reply is read on the worker; its rows land on the main thread
		return a.adapter;
	}

	@Test
	public void verifyPhoneThenListItsOrders() throws Exception {
		// a phone none of the seed orders (the demo member's, 13800138000) was placed with
		addOrder("NO1", "13900139000");
		addOrder("NO2", "13900139000");
		addOrder("NO3", "13700000000");
		UserCenterLoginActivity login = start(UserCenterLoginActivity.class, "from_page", "user_center");
		login.findViewById(R.id.user_nologin_order).performClick();

		UserNoLoginActivity verify = Robolectric.buildActivity(UserNoLoginActivity.class,
				next(login, UserNoLoginActivity.class)).setup().get();
		type(verify, R.id.user_reset_input_phone, "13900139000");
		click(verify, R.id.user_reset_captcha_bt);
		// The code the server stored for the phone is read from mobileCodes.
		String code = backend.server.db.find("mobileCodes", "mobile", "13900139000").optString("code");
		// The wrong code keeps the first five characters and swaps the sixth for 1 or 0 so it
		// always differs: 123450 becomes 123451, 123457 becomes 123450.
		type(verify, R.id.code_tx, code.substring(0, 5) + (code.endsWith("0") ? "1" : "0"));
		click(verify, R.id.save);
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
		type(verify, R.id.code_tx, code);
		click(verify, R.id.save);

		UserNoLoginOrderActivity orders = Robolectric.buildActivity(UserNoLoginOrderActivity.class,
				next(verify, UserNoLoginOrderActivity.class)).setup().get();
		UserNoLoginOrderActivity.OrderAdapter rows = loaded(orders);
		// Two of the three orders match the phone. Rows come newest-inserted first, NO2 at 0 and
		// NO1 at 1, so clicking position 1 opens NO1.
		assertEquals(2, rows.getCount());
		assertEquals("门票 NO2", rows.items.get(0).title);
		orders.onItemClick(null, null, 1, 1);
		assertEquals("NO1", next(orders, OrderInfoTicketActivity.class).getStringExtra("OrderNo"));
	}

	@Test
	public void theGuestListShowsOnlyOrdersThatOpen() throws Exception {
		addOrder("NO1", "13800138000"); // the demo member's phone, used once without an account
		Intent i = new Intent().putExtra("mobile", "13800138000").putExtra("from_page", "user_center");
		UserNoLoginOrderActivity orders = Robolectric.buildActivity(UserNoLoginOrderActivity.class, i).setup().get();
		assertEquals(1, loaded(orders).getCount());
		// Position 0 opens NO1; the info screen is built and settled so its title loads from that
		// order.
		orders.onItemClick(null, null, 0, 0);
		OrderInfoTicketActivity info = Robolectric.buildActivity(OrderInfoTicketActivity.class,
				next(orders, OrderInfoTicketActivity.class)).setup().get();
		BackendRule.settle();
		assertEquals("门票 NO1", ((TextView) info.findViewById(R.id.pro_title)).getText().toString());
	}

	@Test
	public void aPhoneWithoutOrdersSeesTheServersMessage() throws Exception {
		Intent i = new Intent().putExtra("mobile", "13700000001").putExtra("from_page", "user_center");
		UserNoLoginOrderActivity orders = Robolectric.buildActivity(UserNoLoginOrderActivity.class, i).setup().get();
		// With no orders for the phone the list stays empty and emptyTitle shows the server's
		// message.
		assertEquals(0, loaded(orders).getCount());
		assertEquals("该手机号暂无订单", orders.emptyTitle.getText().toString());
	}
}
