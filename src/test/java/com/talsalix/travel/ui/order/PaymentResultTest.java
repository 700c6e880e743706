/*
 * Checks the screens reached after paying: the success and fail screens, the paid order's detail
 * for tickets, hotels and packages, the WeChat entry screen's check with the server, and the
 * traveller picker. storedOrder writes order rows straight into the backend's orders table, and
 * resultIntent builds the OrderSubmitResult that these screens receive, so most tests skip the
 * submit screen. Tests that read a member's data save that member's session first; the WeChat test
 * goes through the ticket submit screen from OrderSubmitTest.
 */
package com.talsalix.travel.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talsalix.travel.ui.FamiliarActivity;
import com.talsalix.travel.ui.PaidPayments;
import com.talsalix.travel.ui.PaymentFailActivity;
import com.talsalix.travel.ui.PaymentSuccessActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.SingleProDetailActivity;
import com.talsalix.travel.ui.SingleProOrderSubmitActivity;
import com.talsalix.travel.ui.mine.PayOrderInfoGroupActivity;
import com.talsalix.travel.ui.mine.PayOrderInfoHotelActivity;
import com.talsalix.travel.ui.mine.PayOrderInfoTicketActivity;
import com.talsalix.travel.ui.wxapi.WXPayEntryActivity;

import org.json.JSONArray;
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

import app.response.CustomerListResponse;
import app.response.OrderSubmitResult;
import app.response.UserSession;
import net.BackendRule;

/** Paying by WeChat, the result screens, the paid order's detail, travellers. */
@RunWith(RobolectricTestRunner.class)
public class PaymentResultTest {

	@Rule public BackendRule backend = new BackendRule();

	JSONObject storedOrder(int catalog, JSONObject extra) throws Exception {
		// Order numbers are T plus the catalog id, and the product id follows the catalog (2 gives
		// 2001, 5 gives 5001, any other gives 1001); status 2 is the value the WeChat test sets
		// for a paid order.
		JSONObject o = new JSONObject().put("orderNo", "T" + catalog).put("memberId", "9001").put("title", "订单" + catalog)
				.put("catalogId", catalog).put("productId", catalog == 2 ? "2001" : catalog == 5 ? "5001" : "1001").put("paidFee", "55").put("status", 2)
				.put("contact", "张三").put("mobile", "13800138000");
		// Keys in extra are copied last, so they override the defaults, as status 1 does in the
		// fail-screen test.
		for (java.util.Iterator<String> k = extra.keys(); k.hasNext();) {
			String key = k.next();
			o.put(key, extra.get(key));
		}
		// Adds the row to the server's table directly, so no submit screen or request is involved.
		backend.server.db.table("orders").add(o);
		return o;
	}

	static Intent resultIntent(Class<?> screen, String orderNo, int catalog) {
		OrderSubmitResult r = new OrderSubmitResult();
		r.orderNo = orderNo;
		r.title = "订单" + catalog;
		r.paidFee = "55";
		r.catalogId = catalog;
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("order_submit", r).putExtra("from_page", "submit");
	}

	@Test
	public void successScreenOpensEachKindOfPaidOrder() throws Exception {
		UserSession.save(RuntimeEnvironment.getApplication(), "9001", "13800138000", "", "旅行者", true, "张三");
		storedOrder(1, new JSONObject().put("options", new JSONArray().put(new JSONObject().put("optionName", "成人票").put("buyQty", 2))));
		storedOrder(2, new JSONObject().put("options", new JSONArray().put(new JSONObject().put("optionName", "标准间").put("buyQty", 1))).put("nights", 2));
		storedOrder(5, new JSONObject().put("options", new JSONArray()));
		// Catalog 1 must open the ticket detail, 2 the hotel detail and 5 the package detail, in
		// the same order as catalogs.
		Class<?>[] screens = { PayOrderInfoTicketActivity.class, PayOrderInfoHotelActivity.class, PayOrderInfoGroupActivity.class };
		int[] catalogs = { 1, 2, 5 };
		for (int i = 0; i < 3; i++) {
			PaymentSuccessActivity s = Robolectric.buildActivity(PaymentSuccessActivity.class,
					resultIntent(PaymentSuccessActivity.class, "T" + catalogs[i], catalogs[i])).setup().get();
			s.findViewById(R.id.order_info_success).performClick();
			Intent next = shadowOf(s).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// The cast is needed because screens is typed Class<?>.
			Activity info = Robolectric.buildActivity((Class<? extends Activity>) screens[i], next).setup().get();
			BackendRule.settle();
			assertEquals("订单" + catalogs[i], ((TextView) info.findViewById(R.id.pro_title)).getText().toString());
			assertEquals("T" + catalogs[i], ((TextView) info.findViewById(R.id.order_no)).getText().toString());
		}
	}

	@Test
	public void anotherMembersOrderIsNotShown() throws Exception {
		// Member 9002 is logged in while order T1 belongs to 9001, so the detail must refuse the
		// order and leave the order number blank.
		UserSession.save(RuntimeEnvironment.getApplication(), "9002", "13900139000", "", "", true, "");
		storedOrder(1, new JSONObject());
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PayOrderInfoTicketActivity.class).putExtra("OrderNo", "T1");
		Activity info = Robolectric.buildActivity(PayOrderInfoTicketActivity.class, i).setup().get();
		BackendRule.settle();
		assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) info.findViewById(R.id.order_no)).getText().toString());
	}

	@Test
	public void productTappedBeforeTheOrderIsInDoesNothingThenOpensIt() throws Exception {
		UserSession.save(RuntimeEnvironment.getApplication(), "9001", "13800138000", "", "旅行者", true, "张三");
		storedOrder(1, new JSONObject());
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PayOrderInfoTicketActivity.class).putExtra("OrderNo", "T1");
		Activity info = Robolectric.buildActivity(PayOrderInfoTicketActivity.class, i).create().get(); // the reply is not handled yet
		// A tap before the reply is in starts nothing; after settle, the same tap opens the
		// product detail.
		info.findViewById(R.id.pro_info).performClick();
		assertNull(shadowOf(info).getNextStartedActivity());
		BackendRule.settle();
		info.findViewById(R.id.pro_info).performClick();
		assertEquals(SingleProDetailActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failScreenRetriesWithAnotherMethodAndCallsService() throws Exception {
		// Status 1 overrides the paid default and leaves T1 unpaid for the retry.
		storedOrder(1, new JSONObject().put("status", 1));
		PaymentFailActivity f = Robolectric.buildActivity(PaymentFailActivity.class,
				resultIntent(PaymentFailActivity.class, "T1", 1)).setup().get();
		f.findViewById(R.id.order_payment).performClick();
		OrderSubmitTest.payWith(R.id.wx_pay_layout);
		// The WeChat row is expected only to toast that WeChat is missing, so the same sheet is
		// then used again for Alipay.
		assertEquals("您还未安装微信！", ShadowToast.getTextOfLatestToast());
		OrderSubmitTest.payWith(R.id.ali_pay_layout);
		// the Alipay stand-in cancels: the fail screen comes again for the same order
		Intent again = OrderSubmitTest.nextStarted(f);
		assertEquals(PaymentFailActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("T1", ((OrderSubmitResult) again.getSerializableExtra("order_submit")).orderNo);

		f.findViewById(R.id.add).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.platform_btn1).performClick();
		// The sheet's first platform button must start a phone call.
		assertEquals(Intent.ACTION_CALL, shadowOf(f).getNextStartedActivity().getAction());
	}

	@Test
	@Config(shadows = PaidPayments.WeChat.class)
	public void weixinPaymentIsConfirmedByTheServerBeforeSuccess() throws Exception {
		SingleProOrderSubmitActivity a = OrderSubmitTest.openTicketOrder();
		((EditText) a.findViewById(R.id.contact_idcard)).setText("11010519491231002X");
		a.findViewById(R.id.pay_tx).performClick();
		OrderSubmitTest.payWith(R.id.wx_pay_layout);
		// The WeChat request is read from the application's started activities rather than from
		// the submit screen's.
		Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());

		// WeChat says paid, the server has no payment: the prepay is closed and the fail screen opens
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
		BackendRule.settle();
		assertEquals(PaymentFailActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

		java.util.List<JSONObject> orders = backend.server.db.table("orders");
		// Marks the newest order paid on the server; opening the entry screen again with the same
		// intent must now lead to success.
		orders.get(orders.size() - 1).put("status", 2);
		entry = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
		BackendRule.settle();
		assertEquals(PaymentSuccessActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void familiarPicksAndDeletesTravellers() {
		UserSession.save(RuntimeEnvironment.getApplication(), "9001", "13800138000", "", "旅行者", true, "张三");
		FamiliarActivity f = Robolectric.buildActivity(FamiliarActivity.class).setup().get();
		BackendRule.settle();
		ListView list = (ListView) f.findViewById(R.id.contact_list);
		assertEquals(2, list.getAdapter().getCount());
		// getChildAt works because setup laid the list out; deleting row 1 leaves one customer on
		// the server.
		list.getChildAt(1).findViewById(R.id.delete_content).performClick();
		BackendRule.settle();
		assertEquals(1, backend.server.db.table("customers").size());
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
		// Picking the remaining row returns it as the serializable contact extra with RESULT_OK
		// and closes the screen.
		CustomerListResponse.Customer c = (CustomerListResponse.Customer) shadowOf(f).getResultIntent().getSerializableExtra("contact");
		assertEquals("李四", c.name);
		assertTrue(f.isFinishing());
	}
}
