package com.talsalix.travel.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.SingleProDetailActivity;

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

/** The detail screens load a seed product from the backend stand-in and lead on (jobs #8-#12). */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
	@Rule public BackendRule backend = new BackendRule();

	static <T extends Activity> T open(Class<T> screen, String productId) {
		Intent intent = new Intent().putExtra("pro_id", productId).putExtra("from_page", "home");
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		BackendRule.settle();
		return a;
	}

	static void logIn() {
		UserSession.save(RuntimeEnvironment.getApplication(), "9001", "13800138000", "", "旅行者", true, "张三");
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** #8: the product's options are listed; 预订 opens the ticket order screen with the option and product. */
	@Test
	public void singleDetailListsOptionsAndOrders() {
		SingleProDetailActivity a = open(SingleProDetailActivity.class, "1001");
		assertEquals("故宫博物院", text(a, R.id.sub_title));
		ListView options = (ListView) a.findViewById(R.id.pro_list);
		assertEquals(2, options.getAdapter().getCount());

		options.getAdapter().getView(0, null, options).findViewById(R.id.itme_pay).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("com.talsalix.travel.ui.SingleProOrderSubmitActivity", next.getComponent().getClassName());
		assertEquals("成人票", ((ProductOption) next.getSerializableExtra(ProductOption.singleStKey)).optionName);
		assertEquals("1001", ((ProductDetailResponse) next.getSerializableExtra(ProductDetailResponse.singleInfoKey)).productId);
	}

	/** #12: ♡ collects for a member (stored, count shown) and un-collects on a second tap; logged out it asks to log in. */
	@Test
	public void collectTogglesForMemberAndAsksGuestToLogIn() throws Exception {
		SingleProDetailActivity guest = open(SingleProDetailActivity.class, "1002");
		guest.findViewById(R.id.collect).performClick();
		assertEquals("com.talsalix.travel.ui.mine.UserLoginActivity",
				shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		logIn();
		SingleProDetailActivity a = open(SingleProDetailActivity.class, "1002");
		a.findViewById(R.id.collect).performClick();
		BackendRule.settle();
		assertEquals("已有1人收藏", text(a, R.id.collect_num));
		assertTrue(a.findViewById(R.id.collect).isSelected());
		JSONObject row = backend.server.db.table("collections").get(0);
		assertEquals("9001", row.getString("memberID"));
		assertEquals("1002", row.getString("productID"));

		a.findViewById(R.id.collect).performClick();
		BackendRule.settle();
		assertEquals("已有0人收藏", text(a, R.id.collect_num));
		assertEquals(0, backend.server.db.table("collections").size());
	}
}
