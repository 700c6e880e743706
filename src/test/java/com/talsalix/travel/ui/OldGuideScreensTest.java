/*
 * Builds the first-run screens no other screen starts, the four-page image pager and the two-step
 * UserIndex2 and UserIndex3 guide, and drives them with taps. The pager test checks the page dots,
 * the register exit that keeps the guide open and the enter exit that opens the main tabs. The
 * split guide test checks the toasts for missing choices and the choices written to the server's
 * startupChoices table. It also checks that the guide stores its done preference and closes when
 * it opens the main tabs.
 */
package com.talsalix.travel.ui;

import static com.talsalix.travel.ui.StartJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.talsalix.travel.ui.guide.GuideFourFragment;
import com.talsalix.travel.ui.guide.UserIndex2;
import com.talsalix.travel.ui.guide.UserIndex3;
import com.talsalix.travel.ui.mine.UserRegisterActivity;

import net.BackendRule;

/** The old first-run screens nothing starts: the image pager and the split sex/role, interest pages. */
@RunWith(RobolectricTestRunner.class)
public class OldGuideScreensTest {

	@Rule
	public BackendRule backend = new BackendRule();

	@Test
	public void imageGuideSwipesToTheLastPageThenRegistersOrEnters() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), GuideViewPagerActivity.class).putExtra("from", 0);
		GuideViewPagerActivity guide = Robolectric.buildActivity(GuideViewPagerActivity.class, in).setup().get();
		ViewPager pager = guide.findViewById(R.id.vp_activity);
		assertEquals(4, pager.getAdapter().getCount());
		// Page index 3 is the last of the four.
		pager.setCurrentItem(3);
		BackendRule.settle();
		ViewGroup dots = guide.findViewById(R.id.gallery_foot_linear_layout);
		// Each dot sits as the first child of its holder; the current page's dot uses dot_focused
		// and the others dot_normal.
		assertEquals(R.drawable.dot_focused, shadowOf(((ViewGroup) dots.getChildAt(3)).getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.dot_normal, shadowOf(((ViewGroup) dots.getChildAt(0)).getChildAt(0).getBackground()).getCreatedFromResId());

		guide.findViewById(R.id.user_reg).performClick();
		assertEquals(UserRegisterActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// Registering leaves the guide open behind the register screen.
		assertFalse(guide.isFinishing());
		// Entering opens the main tabs, stores the done flag in the guide's prefs and finishes the
		// guide.
		guide.findViewById(R.id.tvInNew).performClick();
		Intent main = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("init", main.getStringExtra("from_page"));
		assertTrue(guide.getSharedPreferences(GuideFourFragment.PREF_NAME, 0).getBoolean(GuideFourFragment.PREF_KEY_NEW, false));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void splitGuideSavesSexRoleThenInterestsAndOpensTheMainTabs() throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), UserIndex2.class).putExtra("from", 0);
		UserIndex2 first = Robolectric.buildActivity(UserIndex2.class, in).setup().get();
		BackendRule.settle();
		GridView sex = first.findViewById(R.id.sex_grid);
		assertEquals(2, sex.getAdapter().getCount());
		tap(sex, 0);
		tap(first.findViewById(R.id.next_bt));
		// With a sex but no role chosen, next is refused with this toast.
		assertEquals("请您选择一个角色！", ShadowToast.getTextOfLatestToast());
		tap(first.findViewById(R.id.role_grid), 1);
		tap(first.findViewById(R.id.next_bt));
		BackendRule.settle();
		// saved is read again after the second page, so that page must update this same row rather
		// than add a new one.
		JSONObject saved = backend.server.db.table("startupChoices").get(0);
		// Sex position 0 is stored as 1 and role position 1 as 2, each id being the position plus
		// one.
		assertEquals(1, saved.getInt("sexID"));
		assertEquals(2, saved.getInt("roleID"));
		Intent next = shadowOf(first).getNextStartedActivity();
		assertEquals(UserIndex3.class.getName(), next.getComponent().getClassName());

		UserIndex3 second = Robolectric.buildActivity(UserIndex3.class, next).setup().get();
		BackendRule.settle();
		GridView interests = second.findViewById(R.id.interest_grid);
		assertEquals(6, interests.getAdapter().getCount());
		tap(second.findViewById(R.id.three_next_bt));
		// With no interest chosen, next is refused with this toast.
		assertEquals("请您选择一个喜欢的！", ShadowToast.getTextOfLatestToast());
		tap(interests, 1);
		tap(interests, 4);
		tap(second.findViewById(R.id.three_next_bt));
		BackendRule.settle();
		// Interest positions 1 and 4 are stored as ids 2 and 5, again the position plus one.
		assertEquals("[2,5]", saved.getJSONArray("interests").toString());
		Intent main = shadowOf(second).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("init", main.getStringExtra("from_page"));
		// The done flag is stored under UserIndex3's own pref name and key.
		assertTrue(second.getSharedPreferences(UserIndex3.INDEX_PREF_NAME, 0).getBoolean(UserIndex3.SAVE_NEW_KEY, false));
		assertTrue(second.isFinishing());
	}
}
