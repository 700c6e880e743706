/*
 * Covers the orders list and the ticket, hotel and group order detail screens against the server
 * BackendRule runs, for member 9001. signIn writes the member id and mobile straight into the
 * user_share preferences. orders builds the list screen, and loadList drives layout until a page
 * or the empty text has arrived. detail builds any detail screen from an order number and settles
 * its load; LegacyOrderInfoTest reuses it. Tests assert on the adapter's items, the started
 * activity, dialogs, toasts and the stored order status.
 */
package com.talsalix.travel.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talsalix.travel.ui.PaidPayments;
import com.talsalix.travel.ui.R;

import android.app.Dialog;
import android.os.Bundle;

import com.talsalix.travel.ui.weight.CustomButtonDialog;

import org.json.JSONObject;
import org.junit.Rule;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import net.BackendRule;

/** My orders and the order detail screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	@Rule public BackendRule backend = new BackendRule();

	/**
	 * Writes only memberID and mobile; commit writes synchronously, so the screen built next
	 * already reads them.
	 */
	static void signIn() {
		RuntimeEnvironment.getApplication().getSharedPreferences("user_share", Context.MODE_PRIVATE).edit()
				.putString("memberID", "9001").putString("mobile", "13800138000").commit();
	}

	/** Lets the list lay out (which starts a page load) and waits until the page has landed. */
	static void loadList(UserOrderActivity a) throws InterruptedException {
		// Tries up to 300 rounds of about 10 ms each. If nothing arrives, it returns silently and
		// the caller's assertions fail instead.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			ListView list = a.findViewById(R.id.pro_list);
			// measure(0, 0) passes unspecified specs, and the explicit 480 by 4000 layout is what
			// gives the list a real size.
			list.measure(0, 0);
			list.layout(0, 0, 480, 4000);
			// Done once rows exist or the empty title has been filled, so an empty reply from the
			// server also ends the wait.
			if (!a.adapter.items.isEmpty() || a.emptyTitle.getText().length() > 0) {
				return;
			}
			Thread.sleep(10);
		}
	}

	static UserOrderActivity orders() throws InterruptedException {
		signIn();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), UserOrderActivity.class).putExtra("from_page", "user_center");
		UserOrderActivity a = Robolectric.buildActivity(UserOrderActivity.class, i).setup().get();
		loadList(a);
		return a;
	}

	@Test
	public void listShowsUnpaidOrdersAndOpensDetailByCatalog() throws Exception {
		UserOrderActivity a = orders();
		// The default tab shows the member's three unpaid orders.
		assertEquals(3, a.adapter.items.size());
		// Calls the click handler directly for position 0 instead of clicking a row view.
		a.onItemClick(null, null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderInfoGroupActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void tabsFilterByStatusAndPaidRowOpensComment() throws Exception {
		UserOrderActivity a = orders();
		// Each tab click starts a fresh load, so loadList runs again. The all tab shows six orders
		// and the paid tab shows two.
		a.findViewById(R.id.all_ly).performClick();
		loadList(a);
		assertEquals(6, a.adapter.items.size());
		a.findViewById(R.id.pay_ly).performClick();
		loadList(a);
		// the demo member's paid orders: 2024050100001 (newest, travelled, not yet commented) and T2015002
		assertEquals(2, a.adapter.items.size());
		// Builds the first row through the adapter with no recycled view.
		View row = a.adapter.getView(0, null, a.listView);
		// For this paid order, the order_pay button opens the comment form for that order number.
		row.findViewById(R.id.order_pay).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2024050100001", next.getStringExtra("OrderNo"));
	}

	@Test
	public void unpaidRowOpensThePayChoice() throws Exception {
		UserOrderActivity a = orders();
		View row = a.adapter.getView(0, null, a.listView);
		// For an unpaid row, the same button opens the pay choice dialog and stores the row's
		// order in selectedOrder.
		row.findViewById(R.id.order_pay).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull(d.findViewById(R.id.wx_pay_layout));
		assertEquals(a.adapter.items.get(0), a.selectedOrder);
	}

	/**
	 * Both extras go in one Bundle; OrderNo carries the order number that the detail screens load.
	 */
	static <T extends Activity> T detail(Class<T> c, String orderNo) {
		signIn();
		Bundle b = new Bundle();
		b.putString("OrderNo", orderNo);
		b.putString("from_page", "user_center");
		T a = Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtras(b)).setup().get();
		BackendRule.settle();
		return a;
	}

	@Test
	public void ticketDetailShowsOrderAndCancels() throws Exception {
		OrderInfoTicketActivity a = detail(OrderInfoTicketActivity.class, "T2015001");
		assertEquals("故宫博物院", ((TextView) a.findViewById(R.id.pro_title)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.done).getVisibility());
		a.findViewById(R.id.done).performClick();
		// The ticket screen's confirm dialog is reached through CustomButtonDialog.instance, and
		// its done_tx button confirms the cancel.
		CustomButtonDialog.instance.findViewById(R.id.done_tx).performClick();
		BackendRule.settle();
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		JSONObject row = backend.server.db.find("orders", "orderNo", "T2015001");
		assertEquals(3, row.getInt("status"));
	}

	@Test
	public void cancellingAPaidOrderIsRefused() throws Exception {
		OrderInfoTicketActivity a = detail(OrderInfoTicketActivity.class, "T2015002");
		// The paid order (status 2) hides the cancel button. Calling cancelOrder directly shows
		// that the server still refuses and keeps status 2.
		assertEquals(View.GONE, a.findViewById(R.id.done).getVisibility());
		a.cancelOrder();
		BackendRule.settle();
		assertEquals("该订单不能取消", ShadowToast.getTextOfLatestToast());
		assertEquals(2, backend.server.db.find("orders", "orderNo", "T2015002").getInt("status"));
	}

	@Test
	@Config(shadows = PaidPayments.WeChat.class)
	public void hotelDetailsBlankWeChatPrepayPathFails() throws Exception {
		OrderInfoHotelActivity a = detail(OrderInfoHotelActivity.class, "H2015001");
		a.findViewById(R.id.pay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.wx_pay_layout).performClick();
		BackendRule.settle();
		assertEquals(a.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
		// Checks the application's started-activity queue.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void groupDetailLinksToProductAndCallsSupport() throws Exception {
		OrderInfoGroupActivity a = detail(OrderInfoGroupActivity.class, "G2015001");
		// pro_info opens the package product screen.
		a.findViewById(R.id.pro_info).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("com.talsalix.travel.ui.MultipleProDetailActivity", next.getComponent().getClassName());
		// Calling onClick(0) directly starts an ACTION_CALL intent.
		a.onClick(0);
		assertEquals(Intent.ACTION_CALL, shadowOf(a).getNextStartedActivity().getAction());
	}
}
