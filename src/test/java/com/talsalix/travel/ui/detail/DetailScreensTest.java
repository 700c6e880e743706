/*
 * Opens each product detail screen under Robolectric with a pro_id extra and checks what loads
 * from the rule's seeded db and which screen each button starts. open builds and sets up the
 * activity and then settles, so titles and lists can be asserted at once; logIn saves a
 * UserSession before open so the screen sees a member. Started screens are read from the shadow's
 * next started intent, dialogs from ShadowDialog's latest one, and calendar results are fed back
 * with receiveResult. The static helpers are reused by DetailTalkTest.
 */
package com.talsalix.travel.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.MultipleProDetailActivity;
import com.talsalix.travel.ui.SingleFreeProDetailActivity;
import com.talsalix.travel.ui.SingleProDetailActivity;
import com.talsalix.travel.ui.SingleProViewActivity;
import com.talsalix.travel.ui.calendar.DateEntity;
import com.talsalix.travel.ui.weight.SharePanelDialog;

import android.app.Dialog;
import android.widget.GridView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import org.robolectric.shadows.ShadowDialog;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.response.ProductDetailResponse;
import app.response.ProductOption;
import app.response.UserSession;
import net.BackendRule;

/** The detail screens load a seed product from the backend stand-in and lead on. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
	/**
	 * Rows added by the tests are read back by index, counted after the seeded rows of this
	 * per-test rule.
	 */
	@Rule public BackendRule backend = new BackendRule();

	/**
	 * The intent has no component of its own; buildActivity targets screen. Every screen here gets
	 * from_page home.
	 */
	static <T extends Activity> T open(Class<T> screen, String productId) {
		Intent intent = new Intent().putExtra("pro_id", productId).putExtra("from_page", "home");
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		BackendRule.settle();
		return a;
	}

	static void logIn() {
		// Saves a session for member 9001; rows written later by collect and comment actions carry
		// this memberID, which the asserts check.
		UserSession.save(RuntimeEnvironment.getApplication(), "9001", "13800138000", "", "旅行者", true, "张三");
	}

	/**
	 * Casts the found view to TextView, so id must name a text view on the screen.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The product's options are listed; 预订 opens the ticket order screen with the option and product. */
	@Test
	public void singleDetailListsOptionsAndOrders() {
		SingleProDetailActivity a = open(SingleProDetailActivity.class, "1001");
		assertEquals("故宫博物院", text(a, R.id.sub_title));
		ListView options = (ListView) a.findViewById(R.id.pro_list);
		assertEquals(2, options.getAdapter().getCount());

		// Rows are built straight from the adapter with no convertView, so row 0's pay button is
		// reached without layout or scrolling.
		options.getAdapter().getView(0, null, options).findViewById(R.id.itme_pay).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("com.talsalix.travel.ui.SingleProOrderSubmitActivity", next.getComponent().getClassName());
		assertEquals("成人票", ((ProductOption) next.getSerializableExtra(ProductOption.singleStKey)).optionName);
		assertEquals("1001", ((ProductDetailResponse) next.getSerializableExtra(ProductDetailResponse.singleInfoKey)).productId);
	}

	/** ♡ collects for a member (stored, count shown) and un-collects on a second tap; logged out it asks to log in. */
	@Test
	public void collectTogglesForMemberAndAsksGuestToLogIn() throws Exception {
		// seeded is the row count before the test: the member's new row is read at index seeded,
		// and after the second tap the count is back to seeded, so the row is removed rather than
		// flagged.
		int seeded = backend.server.db.table("collections").size();
		SingleProDetailActivity guest = open(SingleProDetailActivity.class, "1002");
		// As a guest, the tap starts the login screen instead of collecting.
		guest.findViewById(R.id.collect).performClick();
		assertEquals("com.talsalix.travel.ui.mine.UserLoginActivity",
				shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		logIn();
		// A new screen is opened after logIn. The count reads 1 then 0, so product 1002 starts
		// with no collections.
		SingleProDetailActivity a = open(SingleProDetailActivity.class, "1002");
		a.findViewById(R.id.collect).performClick();
		BackendRule.settle();
		assertEquals("已有1人收藏", text(a, R.id.collect_num));
		assertTrue(a.findViewById(R.id.collect).isSelected());
		JSONObject row = backend.server.db.table("collections").get(seeded);
		assertEquals("9001", row.getString("memberID"));
		assertEquals("1002", row.getString("productID"));

		a.findViewById(R.id.collect).performClick();
		BackendRule.settle();
		assertEquals("已有0人收藏", text(a, R.id.collect_num));
		assertEquals(seeded, backend.server.db.table("collections").size());
	}

	/** A free attraction shows without options; 分享 opens the share sheet, which closes after the (failed) share. */
	@Test
	public void freeDetailSharesThroughThePanel() {
		SingleFreeProDetailActivity a = open(SingleFreeProDetailActivity.class, "3001");
		assertEquals("天安门广场", text(a, R.id.sub_title));

		// The share panel offers six targets. The main looper is idled after item 0's click so
		// work the click posted runs before the panel is checked.
		a.findViewById(R.id.share).performClick();
		Dialog panel = ShadowDialog.getLatestDialog();
		assertTrue(panel instanceof SharePanelDialog && panel.isShowing());
		GridView grid = (GridView) panel.findViewById(R.id.share_grid);
		assertEquals(6, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(!panel.isShowing());
	}

	/** A package lists its parts; a date from the calendar prices them and 立即预订 opens the package order screen. */
	@Test
	public void groupDetailChoosesDateAndOrders() {
		MultipleProDetailActivity a = open(MultipleProDetailActivity.class, "5001");
		assertEquals("北京经典两日游", text(a, R.id.sub_title));
		assertEquals(2, ((ListView) a.findViewById(R.id.pro_list)).getAdapter().getCount());
		// Package 5001 has two parts, and the info block's first title reads day 1.
		assertEquals("第 1 天", ((TextView) a.findViewById(R.id.info_ly).findViewById(R.id.info_title)).getText().toString());

		a.findViewById(R.id.usedata_ly).performClick();
		Intent calendar = shadowOf(a).getNextStartedActivity();
		assertEquals("com.talsalix.travel.ui.calendar.CalenderActivity", calendar.getComponent().getClassName());
		ArrayList<?> days = calendar.getParcelableArrayListExtra("datas");
		// The calendar intent carries 60 days in its datas extra.
		assertEquals(60, days.size());

		// Tomorrow is now plus 86400000 ms (24 hours), formatted yyyy-MM-dd and handed back as
		// usedate the way the calendar's result returns it.
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
		shadowOf(a).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("usedate", tomorrow));
		BackendRule.settle();
		a.findViewById(R.id.pay_tx).performClick();
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals("com.talsalix.travel.ui.MultipleProOrderSubmitActivity", order.getComponent().getClassName());
		assertEquals(2, ((java.util.List<?>) order.getSerializableExtra("options")).size());
		// The price travels as a string under the key pirce and must parse as a float above zero.
		assertTrue(Float.valueOf(order.getStringExtra("pirce")) > 0);
	}

	/** A part's second date picked in its change dialog stays chosen when the quantity is raised. */
	@Test
	public void groupPartKeepsItsChosenDateWhenTheQuantityChanges() {
		MultipleProDetailActivity a = open(MultipleProDetailActivity.class, "5001");
		a.findViewById(R.id.usedata_ly).performClick();
		Intent calendar = shadowOf(a).getNextStartedActivity();
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
		shadowOf(a).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("usedate", tomorrow));
		BackendRule.settle();
		ListView parts = (ListView) a.findViewById(R.id.pro_list);
		// Row 0's type_change opens the part's change dialog, and date_change opens a popup whose
		// content's first child is the date list. Item 1 is the second date; raising the quantity
		// with add_add_pro must not reset use_date, and doDone writes the date back to row 0's
		// type_time.
		parts.getAdapter().getView(0, null, parts).findViewById(R.id.type_change).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.date_change).performClick();
		ListView dates = (ListView) ((android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView()).getChildAt(0);
		View second = dates.getAdapter().getView(1, null, dates);
		String day2 = ((TextView) second.findViewById(R.id.title_pro)).getText().toString();
		dates.performItemClick(second, 1, 1);
		dialog.findViewById(R.id.add_add_pro).performClick();
		assertEquals(day2, ((TextView) dialog.findViewById(R.id.use_date)).getText().toString());
		dialog.findViewById(R.id.doDone_tx).performClick();
		assertEquals(day2, ((TextView) parts.getAdapter().getView(0, null, parts).findViewById(R.id.type_time)).getText().toString());
	}

	/** The calendar prices a package's day as the detail does once that day is chosen (parts × qty × discount / 100). */
	@Test
	public void packageCalendarPriceIsTheDetailsPrice() {
		MultipleProDetailActivity a = open(MultipleProDetailActivity.class, "5001");
		a.findViewById(R.id.usedata_ly).performClick();
		Intent calendar = shadowOf(a).getNextStartedActivity();
		// The second DateEntity (index 1) is picked; its sale price must equal the detail's
		// price_tx text exactly.
		DateEntity tomorrow = (DateEntity) calendar.getParcelableArrayListExtra("datas").get(1);
		shadowOf(a).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("usedate", tomorrow.getDate()));
		BackendRule.settle();
		assertEquals(tomorrow.getSalePrice(), text(a, R.id.price_tx));
	}

	/** A member product of a package opens in the view screen, takes a comment, and orders its options. */
	@Test
	public void memberProductViewCommentsAndOrders() throws Exception {
		// The comment is stored at index 3, after the three seeded comments.
		logIn();
		SingleProViewActivity a = open(SingleProViewActivity.class, "2001");
		a.findViewById(R.id.view_more_coment).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((android.widget.EditText) dialog.findViewById(R.id.comment_tx)).setText("房间干净");
		((android.widget.RatingBar) dialog.findViewById(R.id.star_id)).setRating(5);
		dialog.findViewById(R.id.doDone_tx).performClick();
		BackendRule.settle();
		JSONObject stored = backend.server.db.table("comments").get(3);
		assertEquals("2001", stored.getString("productID"));
		assertEquals("房间干净", stored.getString("content"));

		assertEquals("王府井大酒店", text(a, R.id.sub_title));
		ListView options = (ListView) a.findViewById(R.id.pro_list);
		assertEquals(2, options.getAdapter().getCount());
		// The order intent goes to the hotel order screen and carries row 1's option and product
		// 2001.
		options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1); // the pay button is hidden: the row is tapped
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("com.talsalix.travel.ui.SingleProHotelOrderSubmitActivity", next.getComponent().getClassName());
		assertEquals(((ProductOption) options.getAdapter().getItem(1)).optionName,
				((ProductOption) next.getSerializableExtra(ProductOption.singleStKey)).optionName);
		assertEquals("2001", ((ProductDetailResponse) next.getSerializableExtra(ProductDetailResponse.singleInfoKey)).productId);
	}
}
