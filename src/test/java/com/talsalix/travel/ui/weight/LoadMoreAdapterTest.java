package com.talsalix.travel.ui.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talsalix.travel.ui.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** LoadMoreAdapter's paging: pages load as the load_more row shows, until the last page or a failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadMoreAdapterTest {

	/** Two rows a page; pages up to lastPage; throws while offline. */
	static class Pages extends LoadMoreAdapter {
		final ArrayAdapter<String> rows;
		final int lastPage;
		int page = 1;
		boolean offline;
		List<String> fetched;
		int appended;

		Pages(Context context, ArrayAdapter<String> rows, int lastPage) {
			super(context, rows, R.layout.load_more);
			this.rows = rows;
			this.lastPage = lastPage;
		}

		@Override
		protected boolean fetchPage() throws Exception {
			if (offline) {
				throw new IOException("offline");
			}
			fetched = Arrays.asList("p" + page + "a", "p" + page + "b");
			return page < lastPage;
		}

		@Override
		protected void onPageLoaded() {
			appended++;
			rows.addAll(fetched);
			page++;
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();
	private final ListView list = new ListView(context);

	private Pages pages(int lastPage) {
		return new Pages(context, new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				new ArrayList<String>()), lastPage);
	}

	/** Shows the last row, as the list does on reaching its end, and waits for the load to land. */
	private void showLastRow(Pages adapter) throws InterruptedException {
		int appended = adapter.appended;
		int count = adapter.getCount();
		adapter.getView(count - 1, null, list);
		for (int i = 0; i < 500 && adapter.appended == appended && adapter.getCount() == count; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void loadsPageAfterPageUntilTheLast() throws Exception {
		Pages adapter = pages(2);
		assertEquals("only the load_more row at first", 1, adapter.getCount());
		assertFalse(adapter.isEnabled(0));

		showLastRow(adapter);
		assertEquals(Arrays.asList("p1a", "p1b"), items(adapter.rows));
		assertEquals("two rows and load_more", 3, adapter.getCount());
		assertEquals("p1b", adapter.getItem(1));

		showLastRow(adapter);
		assertEquals(4, adapter.rows.getCount());
		assertEquals("the last page removes the load_more row", 4, adapter.getCount());

		adapter.getView(3, null, list);
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("no load past the last page", 2, adapter.appended);
	}

	@Test
	public void failedLoadStopsPagingUntilReload() throws Exception {
		Pages adapter = pages(3);
		adapter.offline = true;
		showLastRow(adapter);
		assertEquals("nothing appended", 0, adapter.appended);
		assertEquals("load_more row gone", 0, adapter.getCount());

		adapter.offline = false;
		adapter.reload();
		assertEquals(1, adapter.getCount());
		showLastRow(adapter);
		assertEquals(Arrays.asList("p1a", "p1b"), items(adapter.rows));
		assertEquals(3, adapter.getCount());
	}

	private static List<String> items(ArrayAdapter<String> rows) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			out.add(rows.getItem(i));
		}
		return out;
	}
}
