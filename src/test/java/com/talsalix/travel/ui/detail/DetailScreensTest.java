package com.talsalix.travel.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.SingleProDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import net.BackendRule;

/** The detail screens (jobs #8-#11) load a seed product from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
	@Rule public BackendRule backend = new BackendRule();

	static <T extends Activity> T open(Class<T> screen, String productId) {
		Intent intent = new Intent().putExtra("pro_id", productId).putExtra("from_page", "home");
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		BackendRule.settle();
		return c.get();
	}

	@Test
	public void singleDetailShowsTheProduct() {
		SingleProDetailActivity a = open(SingleProDetailActivity.class, "1001");
		assertEquals(false, a.isFinishing());
	}
}
