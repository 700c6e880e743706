/*
 * Drives the app's start screens under Robolectric, with the real TabHost, TabSpec and
 * ViewAnimator code in place of Robolectric's shadows, against the rule's server and its table db.
 * Input reaches the screens as MotionEvents dispatched by tap and touch to the window's root view
 * at a view's on-screen centre, so a view must be laid out and shown to be hit. Each test builds
 * an activity with setup, calls BackendRule.settle after steps that talk to the backend, then
 * checks toasts, started intents, saved rows or shared preferences. Every test that opens
 * MainTabActivity cancels HomeFragment's static syncTimer at its end.
 */
package com.talsalix.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.amap.api.location.LocationManagerProxy;
import com.talsalix.travel.ui.guide.UserIndex1;
import com.talsalix.travel.ui.guide.UserInsterestUpate;
import com.talsalix.travel.ui.weight.DownloadDialog;

import app.response.ProductSummary;
import cn.jpush.android.api.JPushInterface;
import net.BackendRule;

/** The start area's jobs: first-run guide, interests, home tab checks, push, exit. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.Spec.class, RealViewAnimator.class })
public class StartJobsTest {

	// JUnit makes a new test instance per method, so each test gets its own rule; tests seed and
	// read its server.db tables.
	@Rule
	public BackendRule backend = new BackendRule();

	/** Taps the grid's cell at position where it is on the screen. */
	static void tap(GridView grid, int position) {
		// Half a second of looper time lets layout and page animations finish first. A GridView
		// only keeps children for its visible cells, so the child index is the position minus the
		// first visible position: position 2 with 0 first visible is child 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // layout, page animations
		tap(grid.getChildAt(position - grid.getFirstVisiblePosition()));
	}

	/** A finger's tap on the view where it is on the screen (it must be shown there). */
	static void tap(View v) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// The idle above gives a pending layout the chance to size and place the view before it is
		// checked and hit.
		assertTrue(v.isShown());
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// getLocationInWindow gives the top-left in window coordinates; adding half the width and
		// height aims at the centre, e.g. a 100×40 view at (20, 300) is touched at (70, 320).
		// Sending to the root view lets the hierarchy route the event as for a real finger, so an
		// overlapping view would take the tap.
		touch(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0);
	}

	/** A finger put down at (x, y), moved up by dy (0 for a tap) and lifted within 100 ms. */
	static void touch(View window, float x, float y, float dy) {
		// All three events share down time t. The move at t+50 goes half of dy and the up at t+100
		// the whole dy, so from y 400 with dy 300 the finger ends at y 100, an upward swipe; a
		// negative dy swipes down.
		long t = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - dy / 2, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - dy, 0));
		// Runs whatever the gesture posted to the main thread, such as clicks or page changes,
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstRunGuideSavesChoicesAndOpensTheMainTabs() throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), UserIndex1.class).putExtra("from_page", "init");
		UserIndex1 guide = Robolectric.buildActivity(UserIndex1.class, in).setup().get();
		BackendRule.settle();
		GridView sex = guide.findViewById(R.id.sex_grid);
		GridView role = guide.findViewById(R.id.role_grid);
		// The guide opens on the intro image with the sex grid hidden; only the swipe reveals the
		// two sex cells.
		assertTrue(guide.findViewById(R.id.an_img).isShown());
		assertFalse(sex.isShown());
		touch(guide.getWindow().getDecorView(), 160, 400, 300); // swipes the intro page up
		assertEquals(2, sex.getChildCount());
		tap(guide.findViewById(R.id.next_bt));
		assertEquals("请您选择一个性别！", ShadowToast.getTextOfLatestToast());

		// In these asserts the saved ids run one above the grid positions: sex position 1 is
		// stored as sexID 2, interest position 2 as [3].
		tap(sex, 1);
		tap(role, 0);
		tap(guide.findViewById(R.id.next_bt));
		BackendRule.settle();
		GridView interests = guide.findViewById(R.id.interest_grid);
		tap(interests, 2);
		assertEquals(6, interests.getChildCount());
		tap(guide.findViewById(R.id.three_next_bt));
		BackendRule.settle();

		// The choices land as the first startupChoices row; finishing the guide also starts
		// MainTabActivity and sets PREF_SAVE_NEW in the PREF_INDEX_IN preferences.
		JSONObject saved = backend.server.db.table("startupChoices").get(0);
		assertEquals(2, saved.getInt("sexID"));
		assertEquals("[3]", saved.getJSONArray("interests").toString());
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(guide.getSharedPreferences(UserIndex1.PREF_INDEX_IN, 0).getBoolean(UserIndex1.PREF_SAVE_NEW, false));
	}

	@Test
	public void firstRunGuideStillSwipesUpAfterASwipeDown() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), UserIndex1.class).putExtra("from_page", "init");
		UserIndex1 guide = Robolectric.buildActivity(UserIndex1.class, in).setup().get();
		BackendRule.settle();
		// The downward swipe must leave the intro in place and not spoil the upward swipe that
		// follows.
		touch(guide.getWindow().getDecorView(), 160, 100, -300); // swipes the intro page down first
		assertTrue(guide.findViewById(R.id.an_img).isShown());
		touch(guide.getWindow().getDecorView(), 160, 400, 300);
		assertTrue(guide.findViewById(R.id.sex_grid).isShown());
	}

	@Test
	public void updatingInterestsSavesThemAndReportsBack() throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), UserInsterestUpate.class).putExtra("from_page", "index");
		UserInsterestUpate screen = Robolectric.buildActivity(UserInsterestUpate.class, in).setup().get();
		BackendRule.settle();
		// Interest position 0 is saved as [1]; the screen then sets RESULT_OK with the save extra
		// true.
		tap(screen.findViewById(R.id.interest_grid), 0);
		tap(screen.findViewById(R.id.next_bt));
		BackendRule.settle();

		assertEquals("[1]", backend.server.db.table("startupChoices").get(0).getJSONArray("interests").toString());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("save", false));
	}

	// Builds MainTabActivity with the given extras and settles, so the home fragment, found by tag
	// "0", has its first replies when the caller checks it.
	static MainTabActivity main(Bundle extras) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtras(extras);
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, in).setup().get();
		BackendRule.settle();
		return main;
	}

	@Test
	public void homeOffersTheNewerVersionOnce() throws Exception {
		// With the backend's currentVersion at 3.0.0, home shows its DownloadDialog with the
		// cancel button visible.
		backend.server.db.settings("version").put("currentVersion", "3.0.0");
		MainTabActivity main = main(new Bundle());
		DownloadDialog dialog = ((HomeFragment) main.getSupportFragmentManager().findFragmentByTag("0")).downloadDialog;
		assertTrue(dialog.isShowing());
		assertEquals(android.view.View.VISIBLE, dialog.cancelButton.getVisibility());
		assertTrue(app.util.AppUtils.isHomeShow(main));
		HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("0");
		View row = home.productAdapter.getView(0, null, (android.view.ViewGroup) home.getView().findViewById(R.id.pro_list));
		assertTrue(((TextView) row.findViewById(R.id.distance)).getText().toString().contains("距您公里")); // no fix here
		HomeFragment.syncTimer.cancel();
	}

	@Test
	public void homeLoadsTheNextPageAtTheEndOfTheList() throws Exception {
		// The property holds latitude, longitude and city separated by commas; system properties
		// outlive a test, hence the clearProperty at the end.
		System.setProperty(LocationManagerProxy.LOCATION_PROPERTY, "39.908,116.397,北京市");
		HomeFragment home = (HomeFragment) main(new Bundle()).getSupportFragmentManager().findFragmentByTag("0");
		BackendRule.settle();
		int first = home.productAdapter.getCount();
		assertEquals(4, first);
		// Asking the loader for its last row's view makes it fetch the next page. The loop polls
		// up to 100 times at 50 ms (about 5 s) until the count leaves 4, and then expects 7.
		home.productLoader.getView(home.productLoader.getCount() - 1, null, null);
		for (int i = 0; i < 100 && home.productAdapter.getCount() == first; i++) {
			Thread.sleep(50); // the next page loads on LoadMoreAdapter's own worker
			BackendRule.settle();
		}
		assertEquals(7, home.productAdapter.getCount()); // all of Beijing's products
		HomeFragment.syncTimer.cancel();
		System.clearProperty(LocationManagerProxy.LOCATION_PROPERTY);
	}

	@Test
	public void pushTapOpensTheProductThroughTheSplash() {
		// The opened notification's extra is JSON with type 1 and product 1001. The receiver
		// starts the splash with from 3, and MainTabActivity given the splash's extras starts the
		// product detail with that id.
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":1,\"proid\":\"1001\"}");
		new PushReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);
		Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
		assertEquals(3, splash.getIntExtra("from", 0));

		MainTabActivity main = main(splash.getExtras());
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(SingleProDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra(ProductSummary.proIdKey));
		HomeFragment.syncTimer.cancel();
	}

	@Test
	public void firstBackAsksForASecond() {
		MainTabActivity main = main(new Bundle());
		// exitPending is static and may be left set by another test, so it is cleared first; the
		// first back key then returns false, toasts and sets it without finishing.
		MainTabActivity.exitPending = false;
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再次点击确定退出软件", ShadowToast.getTextOfLatestToast());
		assertTrue(MainTabActivity.exitPending);
		assertFalse(main.isFinishing());
		HomeFragment.syncTimer.cancel();
	}
}
