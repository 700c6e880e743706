/*
 * Orders a hotel stay and a package through their submit screens, checks the prices shown and the
 * order rows the test backend stores, and follows the pay result to the fail screen or the order
 * detail. openHotelOrder saves member 9001's session and opens the hotel submit screen for room
 * option 201 at 480. The calendar tests either hand back a slice of the day list the screen sent,
 * or tap days in a real calendar screen built from that intent; nightPrice gives the expected
 * price of each night. part builds the package's product entries. The German-locale test reruns
 * the hotel and package tests inside one test, then opens a ticket order, and restores the locale
 * afterwards.
 */
package com.talsalix.travel.ui.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talsalix.travel.ui.MultipleProOrderSubmitActivity;
import com.talsalix.travel.ui.PaymentFailActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.SingleProHotelOrderSubmitActivity;
import com.talsalix.travel.ui.calendar.DateEntity;
import com.talsalix.travel.ui.calendar.MultiCalenderActivity;
import com.talsalix.travel.ui.mine.OrderInfoGroupActivity;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.response.Product;
import app.response.ProductDetail;
import app.response.ProductDetailResponse;
import app.response.ProductListResult;
import app.response.ProductOption;
import app.response.UserSession;
import net.BackendRule;

/** A hotel stay and a package are ordered and paid (UnionPay, Alipay); the order detail shows the package's parts. */
@RunWith(RobolectricTestRunner.class)
public class HotelAndPackageOrderTest {

	@Rule public BackendRule backend = new BackendRule();

	/**
	 * Static so the locale test can call it; the detail and the option travel as extras under the
	 * screen's own keys, with from_page set to detail.
	 */
	static SingleProHotelOrderSubmitActivity openHotelOrder() {
		UserSession.save(RuntimeEnvironment.getApplication(), "9001", "13800138000", "", "旅行者", true, "张三");
		ProductDetailResponse p = new ProductDetailResponse();
		p.productId = "2001";
		p.catalogId = 2;
		p.catalogName = "酒店";
		p.proName = "王府井大酒店";
		ProductOption room = new ProductOption();
		room.optionId = 201;
		room.optionName = "标准间";
		room.miniPrice = "480";
		room.stock = 20;
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SingleProHotelOrderSubmitActivity.class)
				.putExtra("from_page", "detail").putExtra(ProductOption.singleStKey, room)
				.putExtra(ProductDetailResponse.singleInfoKey, p);
		SingleProHotelOrderSubmitActivity a = Robolectric.buildActivity(SingleProHotelOrderSubmitActivity.class, i).setup().get();
		BackendRule.settle();
		return a;
	}

	@Test
	public void hotelStayIsPricedPerNightAndACancelledUnionPayOpensTheFailScreen() throws Exception {
		// Counts the orders already seeded first, so the row at that index is the first one this
		// test adds.
		int seeded = backend.server.db.table("orders").size();
		SingleProHotelOrderSubmitActivity a = openHotelOrder();

		// the calendar gets the server's days; pick two nights from tomorrow (check-out the day after)
		a.findViewById(R.id.use_data).performClick();
		ShadowActivity.IntentForResult cal = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MultiCalenderActivity.class.getName(), cal.intent.getComponent().getClassName());
		ArrayList<DateEntity> days = cal.intent.getParcelableArrayListExtra("datas");
		// Indexes 1 to 3 are three consecutive days; the test expects index 1 to be tomorrow and
		// three days to make two nights, with the third day as check-out.
		ArrayList<DateEntity> stay = new ArrayList<DateEntity>(days.subList(1, 4));
		Bundle b = new Bundle();
		b.putParcelableArrayList("usedate", stay);
		b.putString("from_page", "calendar");
		shadowOf(a).receiveResult(cal.intent, android.app.Activity.RESULT_OK, new Intent().putExtras(b));
		BackendRule.settle();

		LocalDate in = LocalDate.now().plusDays(1);
		// Each night is priced by its own day; for example, a Friday check-in gives 480 + 560 =
		// 1040.
		int expected = nightPrice(in) + nightPrice(in.plusDays(1));
		assertEquals(String.valueOf(expected), ((TextView) a.findViewById(R.id.price_tx)).getText().toString());
		((EditText) a.findViewById(R.id.contact_idcard)).setText("11010519491231002X");
		a.findViewById(R.id.pay_tx).performClick();
		// Picks the UnionPay row on the pay sheet; the order row must already hold the nights,
		// card, first travel date and fee by the time the asserts run.
		OrderSubmitTest.payWith(R.id.yinlian_pay_layout);

		JSONObject order = backend.server.db.table("orders").get(seeded);
		assertEquals(2, order.getInt("nights"));
		assertEquals("11010519491231002X", order.getString("cardNo"));
		assertEquals(in.toString(), order.getString("travelDate"));
		assertEquals(String.valueOf(expected), order.getString("paidFee"));
		ShadowActivity.IntentForResult pay = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
		// A cancel result from the pay screen is expected to open the fail screen.
		shadowOf(a).receiveResult(pay.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
		assertEquals(PaymentFailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** Two nights tapped in the calendar whose middle night is a day 1-9 (the app keys it unpadded, 2027-1-2) price both nights. */
	@Test
	public void calendarStayOverAnUnpaddedDayPricesBothNights() throws Exception {
		SingleProHotelOrderSubmitActivity a = openHotelOrder();
		a.findViewById(R.id.use_data).performClick();
		Intent cal = shadowOf(a).getNextStartedActivityForResult().intent;
		MultiCalenderActivity c = Robolectric.buildActivity(MultiCalenderActivity.class, cal).setup().get();
		LocalDate in = LocalDate.now().plusDays(1);
		// Moves check-in forward until the middle night falls on day 1 to 9. For example, from
		// March 15 it stops at March 31, with April 1 as the middle night; a check-in whose next
		// day is already 9 or less stops at once.
		while (in.plusDays(1).getDayOfMonth() > 9) {
			in = in.plusDays(1);
		}
		tapDay(c, in);
		// Tapping check-in and the day two later selects two nights; the calendar's own result
		// intent is then handed back to the submit screen.
		tapDay(c, in.plusDays(2));
		shadowOf(a).receiveResult(cal, android.app.Activity.RESULT_OK, shadowOf(c).getResultIntent());
		BackendRule.settle();
		assertEquals(String.valueOf(nightPrice(in) + nightPrice(in.plusDays(1))),
				((TextView) a.findViewById(R.id.price_tx)).getText().toString());
	}

	/** Taps the day's cell in its month's grid (the months follow from today's, weeks start on Sunday). */
	static void tapDay(MultiCalenderActivity c, LocalDate day) {
		LocalDate now = LocalDate.now();
		// Months are counted from today's month, so December 2026 to January 2027 gives 1 × 12 + 1
		// − 12 = 1, the second month view.
		int month = (day.getYear() - now.getYear()) * 12 + day.getMonthValue() - now.getMonthValue();
		android.view.ViewGroup months = c.findViewById(R.id.llyContent);
		android.widget.GridView grid = months.getChildAt(month).findViewById(R.id.grvCalender);
		// The cell index is 6 + the column of day 1 (Sunday 0 … Saturday 6, from getValue() % 7) +
		// the day of the month. In a month starting on Wednesday, day 10 is 6 + 3 + 10 = 19, and
		// day 1 of a month starting on Sunday is cell 7.
		int cell = 6 + day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth();
		grid.performItemClick(grid.getChildAt(cell), cell, cell);
	}

	static int nightPrice(LocalDate d) {
		// Saturday and Sunday nights cost 560; every other night costs 480, the room's miniPrice.
		return d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY ? 560 : 480;
	}

	@Test
	public void packageOrderIsStoredWithItsPartsThenAlipayRuns() throws Exception {
		int seeded = backend.server.db.table("orders").size();
		UserSession.save(RuntimeEnvironment.getApplication(), "9001", "13800138000", "", "旅行者", true, "张三");
		ProductDetail detail = new ProductDetail();
		detail.productId = "5001";
		detail.catalogId = 5;
		detail.catalogName = "套餐";
		detail.proName = "北京经典两日游";
		String day = LocalDate.now().plusDays(1).toString();
		ProductListResult parts = new ProductListResult();
		parts.selectDate = day;
		// Both parts use tomorrow's date: a ticket option at 60 first, then a hotel room at 480,
		// which is why row 1 of the detail is the hotel.
		parts.productList = Arrays.asList(part("1001", 1, "101", "成人票", day, "60"), part("2001", 2, "201", "标准间", day, "480"));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MultipleProOrderSubmitActivity.class)
				.putExtra("from_page", "detail").putExtra(ProductDetail.multipInfoKey, detail)
				.putExtra("options", new ArrayList<Product>(parts.productList)).putExtra("optionMultiple", parts)
				.putExtra("pirce", "540").putExtra("minPirce", "500").putExtra("needCardNo", true);
		MultipleProOrderSubmitActivity a = Robolectric.buildActivity(MultipleProOrderSubmitActivity.class, i).setup().get();
		BackendRule.settle();
		((EditText) a.findViewById(R.id.contact_idcard)).setText("11010519491231002X");
		a.findViewById(R.id.pay_tx).performClick();
		OrderSubmitTest.payWith(R.id.ali_pay_layout);

		JSONObject order = backend.server.db.table("orders").get(seeded);
		assertEquals("5001", order.getString("productId"));
		assertEquals(2, order.getJSONArray("options").length());
		// The Alipay run is expected to end on the fail screen; nextStarted waits until it is
		// started.
		assertEquals(PaymentFailActivity.class.getName(), OrderSubmitTest.nextStarted(a).getComponent().getClassName());

		// The order's hotel part (the second) leaves after the package's one night
		Intent info = new Intent(RuntimeEnvironment.getApplication(), OrderInfoGroupActivity.class)
				.putExtra("OrderNo", order.getString("orderNo")).putExtra("from_page", "user_center");
		OrderInfoGroupActivity g = Robolectric.buildActivity(OrderInfoGroupActivity.class, info).setup().get();
		BackendRule.settle();
		ListView rows = g.findViewById(R.id.pro_list);
		// Builds the row view straight from the adapter, so the check does not depend on the list
		// being laid out.
		View hotel = rows.getAdapter().getView(1, null, rows);
		assertEquals(LocalDate.now().plusDays(2).toString(), ((TextView) hotel.findViewById(R.id.check_out)).getText().toString());
	}

	/** In a comma-decimal locale (German) the hotel stay, the package and the ticket are priced and ordered all the same. */
	@Test
	public void hotelAndPackageAreOrderedInACommaDecimalLocale() throws Exception {
		Locale before = Locale.getDefault();
		// Restores the locale in finally, so a failure here cannot leave later tests formatting
		// numbers with a comma.
		Locale.setDefault(Locale.GERMANY);
		try {
			hotelStayIsPricedPerNightAndACancelledUnionPayOpensTheFailScreen();
			shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the hotel's UnionPay screen
			packageOrderIsStoredWithItsPartsThenAlipayRuns();
			// The ticket still shows 55, which is 60 less the 5 discount, with no decimal part.
			assertEquals("55", ((TextView) OrderSubmitTest.openTicketOrder().findViewById(R.id.price_tx)).getText().toString());
		} finally {
			Locale.setDefault(before);
		}
	}

	static Product part(String id, int catalog, String optionId, String optionName, String day, String price) throws Exception {
		Product p = new Product();
		p.productId = id;
		p.catalogId = catalog;
		p.title = id;
		p.defaultOption = new Product.ProductOption();
		p.defaultOption.optionId = optionId;
		p.defaultOption.optionName = optionName;
		// The title is the product id, and the date item is built from JSON that holds the date
		// and the price as strings.
		p.defaultOption.selectedDateItem = new Product.DateItem(new org.json.JSONObject().put("date", day).put("price", price));
		return p;
	}
}
