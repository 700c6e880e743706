/*
 * Exercises the main list screens, keyword search, holiday topics and the nearby tab, against the
 * backend rule's server, and holds the helpers the other list tests import. until alternates
 * BackendRule.settle with short looper steps and real sleeps, because replies arrive off the main
 * thread while list paging runs on the looper. tap hands a row view made by the list's own adapter
 * to performItemClick. openTab clicks a real tab view so the activity's own tab listener swaps
 * fragments. Each test reads the intents Robolectric records and builds the next screen itself
 * from them.
 */
package com.talsalix.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.response.ProductSummary;
import app.response.TopicResponse;
import app.util.AppUtils;
import com.talsalix.travel.ui.holiday.HolidayListActivity;
import net.BackendRule;

/** The list jobs: search, holiday topics, nearby with filters. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.Spec.class })
public class ListsJobsTest {

	// JUnit needs a public field for @Rule; the tests add rows to its server's tables or compare
	// against them.
	@Rule
	public BackendRule backend = new BackendRule();

	/** Runs the main looper (with frames, so lists lay out and page) until cond holds. */
	static void until(BooleanSupplier cond) throws InterruptedException {
		// The condition is checked before each of at most 500 rounds, each running 20 ms of looper
		// time and sleeping 10 ms of real time; a condition that already holds costs no round.
		for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
			BackendRule.settle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(10);
		}
		// Checks once more after the loop, so a condition still false fails with "timed out"
		// instead of the test running on.
		assertTrue("timed out", cond.getAsBoolean());
	}

	/** Taps row position of a list, through the row view its adapter makes. */
	static void tap(AdapterView<?> list, int position) {
		// performItemClick needs a row view, so a new one is made with no recycled view and the
		// list itself as parent.
		View row = list.getAdapter().getView(position, null, (ViewGroup) list);
		// The position is also passed as the row id, so a listener that reads the id gets the same
		// number.
		list.performItemClick(row, position, position);
	}

	/** Opens the main tabs with the extras the splash passes. */
	public static MainTabActivity mainTabs() {
		// from 1 and from_page "init" are the extras the splash passes when it opens the main
		// tabs.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("from", 1)
				.putExtra("from_page", "init");
		return Robolectric.buildActivity(MainTabActivity.class, i).setup().get();
	}

	/** Taps the main tab at index, as a user does, and returns the fragment it shows. */
	@SuppressWarnings("unchecked")
	public static <F extends Fragment> F openTab(MainTabActivity tabs, int index) {
		((TabWidget) tabs.findViewById(android.R.id.tabs)).getChildTabViewAt(index).performClick();
		// The click only queues the fragment change; idling the looper runs it, so the fragment
		// can then be found by its tag.
		shadowOf(Looper.getMainLooper()).idle();
		// Tags are the tab index as a string; the cast is unchecked, so a wrong type only fails
		// where the caller uses the result.
		return (F) tabs.getSupportFragmentManager().findFragmentByTag("" + index);
	}

	/** A fragment no tab shows, hosted in the main tabs' activity (which it expects). */
	static <F extends Fragment> F hostInMainTabs(F fragment) {
		// commitNow adds the fragment before returning, so its view exists as soon as this method
		// returns.
		mainTabs().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment;
	}

	static void locateInBeijing() {
		// Writes a Beijing position straight into the app's prefs, so the distance-based lists
		// have a centre without any location answer; commit is synchronous.
		AppUtils.getLocalPrefs(RuntimeEnvironment.getApplication()).edit().putString(AppUtils.KEY_LATITUDE, "39.9")
				.putString(AppUtils.KEY_LONGITUDE, "116.4").commit();
	}

	@Test
	public void searchByHotKeywordSavesHistoryAndOpensProduct() throws Exception {
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class,
				new Intent().putExtra("from_page", "home")).setup().get();
		GridView hot = a.findViewById(R.id.hot_city);
		// The hot keyword grid fills from the server's reply, which the test waits for.
		until(() -> hot.getAdapter().getCount() == 3);

		tap(hot, 0); // 故宫
		ListView results = a.findViewById(R.id.pro_list);
		// Tapping a hot keyword runs the search; its three results also set the "3条" count label.
		until(() -> a.productAdapterSource.getCount() == 3);
		assertEquals("3条", ((TextView) a.findViewById(R.id.count)).getText().toString());
		// The keyword just searched is the first entry in the history.
		assertEquals("故宫", a.historyStore.getHistory().get(0).keyword);

		tap(results, 0); // most viewed first: 故宫博物院, a single product
		Intent next = shadowOf(a).getNextStartedActivity();
		// A single product opens SingleProDetailActivity, with the product's id as an extra.
		assertEquals(SingleProDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1001", next.getStringExtra(ProductSummary.proIdKey));
	}

	@Test
	public void holidayTopicListsItsProductsNearestFirst() throws Exception {
		locateInBeijing();
		// Tab 1 is 假日 in the tab order 首页, 假日, 周边, 我的.
		HolidayFragment f = openTab(mainTabs(), 1);
		ListView topics = f.rootView.findViewById(R.id.pro_list);
		until(() -> topics.getAdapter().getCount() == 2);
		tap(topics, 0);
		Intent open = shadowOf(f.getActivity()).getNextStartedActivity();
		assertEquals(HolidayListActivity.class.getName(), open.getComponent().getClassName());
		// The topic's id travels to the topic list as a string extra.
		assertEquals("1", open.getStringExtra(TopicResponse.Topic.topicIdKey));

		HolidayListActivity list = Robolectric.buildActivity(HolidayListActivity.class, open).setup().get();
		ListView products = list.findViewById(R.id.pro_list);
		until(() -> products.getAdapter().getCount() == 3);
		tap(products, 0); // 北京经典两日游, 1.7 km: a package
		Intent next = shadowOf(list).getNextStartedActivity();
		// A package opens MultipleProDetailActivity rather than the single-product screen.
		assertEquals(MultipleProDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5001", next.getStringExtra(ProductSummary.proIdKey));
	}

	/** The message a list's empty view shows. */
	static String emptyMessage(ListView list) {
		// The list's empty view holds a TextView with id title that carries the message.
		return ((TextView) list.getEmptyView().findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void aTopicWithoutProductsSaysSo() throws Exception {
		// A third topic with no products is added to the server's topics table before the tab
		// opens, so the topic list shows three rows.
		backend.server.db.table("topics").add(new org.json.JSONObject().put("topicID", "3").put("cityName", "北京")
				.put("title", "冬日温泉").put("startDate", "2024-01-01").put("endDate", "2030-12-31"));
		HolidayFragment f = openTab(mainTabs(), 1);
		ListView topics = f.rootView.findViewById(R.id.pro_list);
		until(() -> topics.getAdapter().getCount() == 3);
		// Position 2 is the topic just added.
		tap(topics, 2);
		HolidayListActivity list = Robolectric.buildActivity(HolidayListActivity.class,
				shadowOf(f.getActivity()).getNextStartedActivity()).setup().get();
		until(() -> "该专题暂无产品".equals(emptyMessage(list.findViewById(R.id.pro_list))));
	}

	@Test
	public void nearbyListsWithinTenKmAndSortsByPrice() throws Exception {
		locateInBeijing();
		// Tab 2 is 周边, the nearby tab.
		CityProListFragment f = openTab(mainTabs(), 2);
		until(() -> f.proItems.size() == 6);
		assertEquals("共6种玩法", f.countText.getText().toString());
		assertEquals("10公里内", f.distanceText.getText().toString());

		// pai_ly opens the sort popup, whose content view has the sort grid as its first child.
		f.rootView.findViewById(R.id.pai_ly).performClick();
		GridView sorts = (GridView) ((ViewGroup) f.filterPopup.getContentView()).getChildAt(0);
		tap(sorts, 2); // 价格最低
		assertEquals("价格最低", f.sortText.getText().toString());
		// Choosing a sort reloads the list, so the test waits again for all six items before
		// checking their order.
		until(() -> f.proItems.size() == 6);
		assertEquals("天安门广场", f.proItems.get(0).title);
		// The cheapest item costs "0", so it leads the list sorted by lowest price.
		assertEquals("0", f.proItems.get(0).miniPrice);
	}
}
