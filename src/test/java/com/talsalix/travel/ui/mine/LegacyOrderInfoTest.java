/*
 * Drives the generic order detail screen and the paid-order detail screen against the server that
 * BackendRule runs, using one unpaid order seeded before each test. Each test builds its screen
 * through OrdersTest.detail, which signs member 9001 in and settles the first load. Every click
 * that reaches the server is followed by BackendRule.settle, so the reply has landed before
 * anything is asserted. The tests check both the views and the stored order row, so a break on
 * either side shows up.
 */
package com.talsalix.travel.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talsalix.travel.ui.PaymentFailActivity;
import com.talsalix.travel.ui.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.response.OrderSubmitResult;
import net.BackendRule;

/** The old generic order detail and paid-order detail screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacyOrderInfoTest {

	@Rule public BackendRule backend = new BackendRule();

	@Before
	public void unpaidOrder() throws Exception {
		// Seeds order L2015001 with status 1, which shows as unpaid with the pay layout visible.
		// Its memberId matches the member that OrdersTest.signIn stores, so the screens find it.
		backend.server.db.table("orders").add(new JSONObject().put("orderNo", "L2015001").put("memberId", "9001")
				.put("productId", "1001").put("catalogId", 1).put("title", "故宫博物院").put("paidFee", "120")
				.put("status", 1).put("buyQty", 2).put("contact", "张三").put("mobile", "13800138000")
				.put("travelDate", "2015-10-01").put("createTime", "2015-09-20 10:00:00"));
	}

	/**
	 * Reads a TextView's text by id. It throws ClassCastException if the id names another kind of
	 * view, and NullPointerException if the layout lacks the id.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void orderInfoShowsTheOrderAndCancelsIt() throws Exception {
		OrderInfoActivity a = OrdersTest.detail(OrderInfoActivity.class, "L2015001");
		assertEquals("故宫博物院", text(a, R.id.pro_title));
		assertEquals("待付款", text(a, R.id.order_status));
		assertEquals("张三", text(a, R.id.contact));
		assertEquals(View.VISIBLE, a.findViewById(R.id.pay_layout).getVisibility());
		a.findViewById(R.id.done).performClick();
		// The cancel click only opens a confirm dialog, and the cancel request is sent once its
		// first platform button is clicked.
		ShadowDialog.getLatestDialog().findViewById(R.id.platform_btn1).performClick();
		BackendRule.settle();
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		// Status 3 is what the cancelled order holds in the db. The screen then reloads, so the
		// checks below see the new state.
		assertEquals(3, backend.server.db.find("orders", "orderNo", "L2015001").getInt("status"));
		// the reloaded order can no longer be paid or cancelled
		assertEquals(View.GONE, a.findViewById(R.id.pay_layout).getVisibility());
		assertEquals("已取消", text(a, R.id.order_status));
	}

	@Test
	public void payOrderInfoShowsTheOrderAndAnUnpaidAlipayOpensTheFailScreen() throws Exception {
		PayOrderInfoActivity a = OrdersTest.detail(PayOrderInfoActivity.class, "L2015001");
		assertEquals("订单详情", text(a, R.id.title));
		// The 120 is the seeded paidFee and the 2 is its buyQty.
		assertEquals("￥120(2 份)", text(a, R.id.allprice));
		a.findViewById(R.id.pay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ali_pay_layout).performClick();
		BackendRule.settle();
		Intent next = null;
		// The fail screen starts only after the pay attempt reports back on the main looper, so
		// the loop idles it repeatedly for up to ten seconds. If nothing starts, next stays null
		// and the next assertion throws NullPointerException.
		for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(a).getNextStartedActivity();
		}
		assertEquals(PaymentFailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("L2015001", ((OrderSubmitResult) next.getSerializableExtra("order_submit")).orderNo);
		// After the failed payment the order is still at status 1.
		assertEquals(1, backend.server.db.find("orders", "orderNo", "L2015001").getInt("status"));
	}
}
