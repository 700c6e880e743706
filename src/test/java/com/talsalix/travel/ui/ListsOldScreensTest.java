/*
 * Builds list screens no other screen starts, city choice, the DIY customize flow, discover and
 * the two distance lists, straight from hand-made intents. It checks them against the backend
 * rule's server and reuses ListsJobsTest's until, tap, hostInMainTabs and locateInBeijing. Each
 * test waits with until for the server's data to reach an adapter or item list, then drives a
 * filter, sort or click and waits again for the reloaded list. The customize tests mark the
 * screen's sound as loaded and advance 4.8 s of looper time before reading the intent it started.
 */
package com.talsalix.travel.ui;

import static com.talsalix.travel.ui.ListsJobsTest.hostInMainTabs;
import static com.talsalix.travel.ui.ListsJobsTest.locateInBeijing;
import static com.talsalix.travel.ui.ListsJobsTest.tap;
import static com.talsalix.travel.ui.ListsJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.response.CityBean;
import app.util.AppUtils;
import com.talsalix.travel.ui.customize.CustomizeListActivity;
import model.DistanceResponse;
import net.BackendRule;

/** The screens nothing starts: city choice, DIY, discover, distance lists. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.Spec.class })
public class ListsOldScreensTest {

	// JUnit needs a public field for @Rule; the adapters the tests wait on fill from its server's
	// replies.
	@Rule
	public BackendRule backend = new BackendRule();

	@Test
	public void citySearchAndTapSavesTheCity() throws Exception {
		CitySettingActivity a = Robolectric.buildActivity(CitySettingActivity.class,
				new Intent().putExtra("from_page", "diy")).setup().get();
		// All six cities must be loaded before typing, since the filter works on that list.
		until(() -> a.cityListAdapter.getCount() == 6);
		((TextView) a.findViewById(R.id.add_tx)).setText("杭");
		ListView found = a.findViewById(R.id.city_list);
		assertEquals(1, found.getAdapter().getCount());
		tap(found, 0);
		// Tapping a city saves it as the address city and closes the screen.
		assertEquals("杭州", AppUtils.getAddressCity(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void cityScreenFillsAfterTheStartsCityListWasRefused() throws Exception {
		// Lets the Application's own start calls finish first, so their reply cannot overwrite the
		// refusal stored next.
		BackendRule.settle();
		CityBean.load("{\"status\":1,\"message\":\"系统繁忙\"}"); // as the start's callback stores a refusal
		CitySettingActivity a = Robolectric.buildActivity(CitySettingActivity.class,
				new Intent().putExtra("from_page", "diy")).setup().get();
		// Even after the stored refusal the screen still reaches six cities.
		until(() -> a.cityListAdapter.getCount() == 6);
	}

	@Test
	public void customizeChoicesOpenTheMatchingList() throws Exception {
		CustomizeActivity a = Robolectric.buildActivity(CustomizeActivity.class,
				new Intent().putExtra("from_page", "home")).setup().get();
		GridView who = a.findViewById(R.id.user_grid);
		GridView what = a.findViewById(R.id.class_grid);
		GridView days = a.findViewById(R.id.day_grid);
		until(() -> what.getAdapter().getCount() == 6);
		who.getAdapter().getView(2, null, who).performClick(); // 爸爸妈妈
		what.getAdapter().getView(0, null, what).performClick(); // 亲子
		days.getAdapter().getView(2, null, days).performClick(); // 两天及以上
		// Pressing customize sends the three choices made above.
		a.findViewById(R.id.customize).performClick();
		// Marks the sound as loaded; the next screen opens only after 4.8 s of looper time have
		// run.
		shadowOf(a.soundPool).notifyResourceLoaded(R.raw.music, true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(CustomizeListActivity.class.getName(), open.getComponent().getClassName());
		// The chosen play type travels to the list as its name in the classId extra.
		assertEquals("亲子", open.getStringExtra("classId"));

		CustomizeListActivity list = Robolectric.buildActivity(CustomizeListActivity.class, open).setup().get();
		ListView products = list.findViewById(R.id.pro_list);
		until(() -> products.getAdapter().getCount() == 2); // the two family packages
	}

	@Test
	public void customizeChoicesNothingMatchesSaySo() throws Exception {
		CustomizeActivity a = Robolectric.buildActivity(CustomizeActivity.class,
				new Intent().putExtra("from_page", "home")).setup().get();
		GridView what = a.findViewById(R.id.class_grid);
		until(() -> what.getAdapter().getCount() == 6);
		// With a play type that matches no product, the list should show its no-match message.
		what.getAdapter().getView(4, null, what).performClick(); // 温泉: no product
		a.findViewById(R.id.customize).performClick();
		shadowOf(a.soundPool).notifyResourceLoaded(R.raw.music, true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
		CustomizeListActivity list = Robolectric.buildActivity(CustomizeListActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		until(() -> "没有符合您定制条件的玩法".equals(ListsJobsTest.emptyMessage(list.findViewById(R.id.pro_list))));
	}

	@Test
	public void discoverShowsUserThenEditorPicks() throws Exception {
		// Discover is hosted in the main tabs' activity because no tab shows it.
		DiscoverFragment f = hostInMainTabs(new DiscoverFragment());
		ListView list = f.getView().findViewById(R.id.pro_list);
		// The user picks load first, four of them.
		until(() -> f.userItems.size() == 4);
		((RadioButton) f.getView().findViewById(R.id.manage_push)).setChecked(true);
		until(() -> f.manageItems.size() == 10); // first page of the 11 picks, best rated first
		assertEquals("天安门广场", f.manageItems.get(0).title); // 5 stars, 98%
		// A price of zero is shown in the row as 免费.
		assertEquals("免费", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.price)).getText().toString());
		assertTrue(list.getAdapter().getCount() > 10); // and the row that loads the next page
	}

	@Test
	public void topicDistanceListPagesAndSortsByPrice() throws Exception {
		locateInBeijing();
		// The distance item carries 10 km, which the screen shows as its title "10公里内".
		DistanceResponse.CityTopic ten = new DistanceResponse.CityTopic();
		ten.kilometers = "10";
		TopicCityListActivity a = Robolectric.buildActivity(TopicCityListActivity.class, new Intent()
				.putExtra("distance", "2").putExtra("ditem", ten).putExtra("from_page", "home")).setup().get();
		until(() -> a.products.size() == 6);
		assertEquals("10公里内", ((TextView) a.findViewById(R.id.title)).getText().toString());
		// Checking the price radio reloads the list sorted by price.
		a.priceRadio.setChecked(true);
		// Size alone is not enough: the unsorted list also has six items, so the first title shows
		// the sorted one has arrived.
		until(() -> a.products.size() == 6 && "天安门广场".equals(a.products.get(0).title));
	}

	@Test
	public void nearbyListFiltersByCatalog() throws Exception {
		locateInBeijing();
		NearbyCityListActivity a = Robolectric.buildActivity(NearbyCityListActivity.class, new Intent()
				.putExtra("distance", "2").putExtra("from_page", "home")).setup().get();
		until(() -> a.items.size() == 6);
		// leibie_ly opens the catalog popup, whose first child is a ListView; position 2 is 酒店.
		a.findViewById(R.id.leibie_ly).performClick();
		tap((ListView) ((ViewGroup) a.popup.getContentView()).getChildAt(0), 2); // 酒店
		// Only one hotel lies within range, so the filtered list holds just it.
		until(() -> a.items.size() == 1 && "王府井大酒店".equals(a.items.get(0).title));
	}
}
