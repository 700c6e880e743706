package com.talsalix.travel.ui;

import static com.talsalix.travel.ui.ListsJobsTest.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.response.TopicResponse;
import com.talsalix.travel.ui.holiday.HolidayListActivity;
import net.BackendRule;

/** The branches the list jobs rest on: refused queries, no match, an unknown topic, the DIY cap. */
@RunWith(RobolectricTestRunner.class)
public class ListsRulesTest {

	@Rule
	public BackendRule backend = new BackendRule();

	@Test
	public void searchShowsRefusalAndNoMatchPanels() throws Exception {
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class,
				new Intent().putExtra("from_page", "home")).setup().get();
		a.findViewById(R.id.do_search).performClick(); // nothing typed: status 1
		until(() -> "请输入搜索关键字".equals(((TextView) a.findViewById(R.id.no_title)).getText().toString()));
		for (int frame = 0; frame < 10; frame++) { // the refusal ends paging: it is not asked for again
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			BackendRule.settle();
		}
		assertEquals(1, ShadowToast.shownToastCount());

		((EditText) a.findViewById(R.id.search_input)).setText("潜水");
		a.findViewById(R.id.do_search).performClick(); // no match: hasResult 0, suggestions shown
		until(() -> a.productAdapterSource.getCount() == 10); // first page of all 11
		assertEquals(View.VISIBLE, a.findViewById(R.id.no_result).getVisibility());
		assertEquals("0条", ((TextView) a.findViewById(R.id.count)).getText().toString());
	}

	/** A search made while the last one's page is in flight shows its own results only. */
	@Test
	public void aNewSearchDropsThePageOfTheOneBefore() throws Exception {
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class,
				new Intent().putExtra("from_page", "home")).setup().get();
		BackendRule.settle(); // the hot keys are shown before the user types (their reply shows the hot panel)
		android.widget.ListView list = a.findViewById(R.id.pro_list);
		((EditText) a.findViewById(R.id.search_input)).setText("颐和");
		a.findViewById(R.id.do_search).performClick();
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000); // a frame draws the pending row: the 颐和 page (its last) is asked for
		((EditText) a.findViewById(R.id.search_input)).setText("胡同");
		a.findViewById(R.id.do_search).performClick();
		until(() -> a.productAdapterSource.getCount() == 10); // no match: the first page of all 11
		assertEquals("胡同相关产品", ((TextView) a.findViewById(R.id.re_title)).getText().toString());
		assertEquals(11, list.getAdapter().getCount()); // and the row that loads the next page
	}

	@Test
	public void unknownTopicShowsMessageAndReload() throws Exception {
		HolidayListActivity a = Robolectric.buildActivity(HolidayListActivity.class, new Intent()
				.putExtra(TopicResponse.Topic.topicIdKey, "99").putExtra("topicName", "x").putExtra("from_page", "holiday"))
				.setup().get();
		until(() -> a.findViewById(R.id.reload_ly).getVisibility() == View.VISIBLE);
		View empty = (View) a.findViewById(R.id.reload_ly).getParent();
		assertEquals("该专题不存在", ((TextView) empty.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void customizeTakesAtMostThreePlayTypes() throws Exception {
		CustomizeActivity a = Robolectric.buildActivity(CustomizeActivity.class,
				new Intent().putExtra("from_page", "home")).setup().get();
		android.widget.GridView what = a.findViewById(R.id.class_grid);
		until(() -> what.getAdapter().getCount() == 6);
		for (int i = 0; i < 4; i++) {
			what.getAdapter().getView(i, null, what).performClick();
		}
		assertEquals("您最多只能选择三个", ShadowToast.getTextOfLatestToast());
		assertEquals(3, a.selectedItems.size());
	}
}
