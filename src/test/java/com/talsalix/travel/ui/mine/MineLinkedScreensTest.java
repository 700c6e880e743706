/*
 * Checks the member screens whose taps lead into other areas: the fourth tab of the main screen,
 * the comments list and the collection list. The RealTabHost shadows in @Config let the tab host
 * run for real, so MainTabActivity can switch to that tab. Most tests save a session first, build
 * the screen and wait for its list through MineScreensTest.rows, or through firstItem for the
 * tab's grid. They then read views, click rows, and check the next started activity or the
 * server's tables.
 */
package com.talsalix.travel.ui.mine;

import static com.talsalix.travel.ui.mine.MineScreensTest.rows;
import static com.talsalix.travel.ui.mine.MineScreensTest.start;
import static com.talsalix.travel.ui.mine.MineScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.amap.api.location.LocationManagerProxy;
import com.talsalix.travel.ui.ListsJobsTest;
import com.talsalix.travel.ui.MainTabActivity;
import com.talsalix.travel.ui.MineFragment;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.RealTabHost;

import app.response.UserSession;
import net.BackendRule;

/**
 * The mine screens that open the product, login and order screens of other areas: the "mine" tab,
 * my comments and my collection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.Spec.class })
public class MineLinkedScreensTest {
	@Rule
	public BackendRule backend = new BackendRule();

	// Saves member 9001 into the session directly, skipping the login screen.
	private static void logIn() {
		UserSession.save(RuntimeEnvironment.getApplication(), "9001", "13800138000", "", "旅行者", true, "张三");
	}

	// Opens tab index 3 on a freshly built main screen and settles its requests, so the counts and
	// the collection grid have their data.
	private static MainTabActivity mineTab() {
		MainTabActivity host = ListsJobsTest.mainTabs();
		ListsJobsTest.<MineFragment>openTab(host, 3);
		BackendRule.settle();
		return host;
	}

	/** The grid's first collection row, once frames have laid it out and its page has landed. */
	private static int firstItem(android.widget.GridView grid) {
		// Each round spends about 40 ms of looper time across two idles; after 100 rounds without
		// a collection row, the helper fails the test.
		for (int tries = 0; tries < 100; tries++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			BackendRule.settle();
			// Selecting the last adapter position scrolls the grid so collection rows are among
			// its children; before that, the laid-out children may hold only the header.
			grid.setSelection(grid.getAdapter().getCount() - 1); // scroll down past the tall header, as a person would
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			for (int i = 0; i < grid.getChildCount(); i++) {
				// Only collection rows have an item_title view, so the first child holding one is
				// returned. The result is a child index, not an adapter position.
				if (grid.getChildAt(i).findViewById(R.id.item_title) != null) {
					return i;
				}
			}
		}
		throw new AssertionError("no collection shown");
	}

	@Test
	public void mineTabShowsCountsAndCollections() {
		logIn();
		// The location property is set before the tab loads and cleared right after, so the
		// distance line can be derived from it and later tests do not see it.
		System.setProperty(LocationManagerProxy.LOCATION_PROPERTY, "39.913,116.41,北京市");
		MainTabActivity host = mineTab();
		System.clearProperty(LocationManagerProxy.LOCATION_PROPERTY);
		android.widget.GridView grid = rows(host, R.id.collect_grid);
		assertEquals("1", text(host, R.id.message_num));
		assertEquals("1", text(host, R.id.coupon_num));
		int first = firstItem(grid);
		assertEquals("故宫博物院", text(grid.getChildAt(first), R.id.item_title));
		// The distance text depends on the location set above.
		assertEquals("距您1.2公里", text(grid.getChildAt(first), R.id.item_distance));
		assertEquals("￥20起", text(grid.getChildAt(first), R.id.item_price));
		// getChildAt counts only visible children, so the adapter position adds the first visible
		// position to the child index.
		int position = grid.getFirstVisiblePosition() + first;
		grid.performItemClick(grid.getChildAt(first), position, position);
		assertEquals("com.talsalix.travel.ui.SingleProDetailActivity",
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mineTabShowsCountsOfAMemberWithoutCollections() {
		logIn();
		// Emptying collections before the tab loads leaves the grid empty and its empty text
		// shown, while the coupon count still reads 1.
		backend.server.db.table("collections").clear();
		MainTabActivity host = mineTab();
		rows(host, R.id.collect_grid);
		assertEquals("1", text(host, R.id.coupon_num));
		assertEquals("您还没有收藏的产品！快去收藏一个", text(host, R.id.empty_tx));
	}

	@Test
	public void loggedOutOrderButtonAsksToLogIn() {
		MainTabActivity host = mineTab();
		// With no session saved, the orders entry opens the login screen and not the orders list.
		host.findViewById(R.id.order_ly).performClick();
		assertEquals(UserCenterLoginActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myCommentsListTheCommentAndOpenItsProduct() throws Exception {
		logIn();
		// Adds a comment on product 1002 as the first row; the seeded comment on a package comes
		// second.
		backend.server.db.table("comments").add(new JSONObject().put("commentID", "77").put("memberID", "9001")
				.put("orderNo", "2024050100001").put("productID", "1002").put("star", 5).put("content", "值得一去的乐园"));
		CommentsActivity a = start(CommentsActivity.class);
		ListView list = rows(a, R.id.pro_list);
		assertEquals("值得一去的乐园", text(list.getChildAt(0), R.id.content));
		shadowOf(list).performItemClick(0);
		assertEquals("1002", shadowOf(a).getNextStartedActivity().getExtras().getString(app.response.ProductSummary.proIdKey));
		// Package products open a different detail screen from single products, chosen per row.
		shadowOf(list).performItemClick(1); // the seed's comment on a package opens the package screen
		android.content.Intent pack = shadowOf(a).getNextStartedActivity();
		assertEquals("com.talsalix.travel.ui.MultipleProDetailActivity", pack.getComponent().getClassName());
		assertEquals("5001", pack.getStringExtra(app.response.ProductSummary.proIdKey));
	}

	@Test
	public void collectionSwipeDeleteRemovesItOnTheServer() throws Exception {
		logIn();
		backend.server.db.table("collections").add(new JSONObject().put("collectID", "603").put("memberID", "9001")
				.put("productID", "3001").put("catalogID", 3)); // 天安门广场 is free
		CollectActivity a = start(CollectActivity.class);
		ListView list = rows(a, R.id.pro_list);
		assertEquals("故宫博物院", text(list.getChildAt(0), R.id.itme_name));
		// Clicking the first row's delete removes that collection on the server, leaving two.
		list.getChildAt(0).findViewById(R.id.delete_content).performClick();
		BackendRule.settle();
		assertEquals(2, backend.server.db.table("collections").size());
		assertEquals(View.VISIBLE, list.getVisibility());
		// Row 1 was earlier bound to a priced product. These checks show that binding a free one
		// sets the text to the free label and hides price_start and price_end again.
		View free = rows(a, R.id.pro_list).getChildAt(1); // a reused row: it showed a priced product
		assertEquals("免费", text(free, R.id.price));
		assertEquals(View.GONE, free.findViewById(R.id.price_start).getVisibility());
		assertEquals(View.GONE, free.findViewById(R.id.price_end).getVisibility());
	}
}
