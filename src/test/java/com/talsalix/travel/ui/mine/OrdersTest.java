package com.talsalix.travel.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talsalix.travel.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import net.BackendRule;

/** My orders (#35) and the order detail screens (#36) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	@Rule public BackendRule backend = new BackendRule();

	static void signIn() {
		RuntimeEnvironment.getApplication().getSharedPreferences("user_share", Context.MODE_PRIVATE).edit()
				.putString("memberID", "9001").putString("mobile", "13800138000").commit();
	}

	/** Lets the list lay out (which starts a page load) and waits until the page has landed. */
	static void loadList(UserOrderActivity a) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			ListView list = a.findViewById(R.id.pro_list);
			list.measure(0, 0);
			list.layout(0, 0, 480, 4000);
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
		assertEquals(3, a.adapter.items.size());
		a.onItemClick(null, null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderInfoGroupActivity.class.getName(), next.getComponent().getClassName());
	}
}
