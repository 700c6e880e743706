/*
 * Drives the app's launch under Robolectric with native graphics, a fixed 360x760 dp screen and
 * the TabHost and ViewAnimator shadows listed in @Config. Each test builds SplashActivity from the
 * launcher intent and advances the paused main looper by virtual time. It then checks the intent
 * the splash started next, which Robolectric records instead of opening it. The guide's saved
 * preference decides whether that intent leads to the first-run guide or to the main tabs, and the
 * third test sets it before launching. The backend rule's server tables are what the loaded data
 * is compared against. A location system property is set before and cleared after each test.
 */
package com.talsalix.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.amap.api.location.LocationManagerProxy;
import com.talsalix.travel.ui.guide.UserIndex1;

import app.response.CityBean;
import app.util.AppUtils;
import net.BackendRule;

/**
 * The app's start: the launcher opens SplashActivity, which after 3 s goes to the first-run guide
 * or, once the guide was done, to the main tabs with the home page filled from the backend.
 * The second test also draws the main screen to target/screens/main.png, then launches again: the
 * splash shows the welcome image that the main tabs downloaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { RealTabHost.class, RealTabHost.Spec.class, RealViewAnimator.class }, qualifiers = "w360dp-h760dp")
public class AppStartTest {

	// JUnit needs a public field for @Rule; its server's db tables are what the assertions compare
	// the loaded screens against.
	@Rule
	public BackendRule backend = new BackendRule();

	@Before
	public void atTheStandInsPlace() {
		// Set before each test so every activity built afterwards reads the same comma-separated
		// fix of latitude, longitude and city.
		System.setProperty(LocationManagerProxy.LOCATION_PROPERTY, "39.908,116.397,北京市");
	}

	@After
	public void clearPlace() {
		// System properties are JVM-wide and outlive the test, so without this the fix would reach
		// later tests.
		System.clearProperty(LocationManagerProxy.LOCATION_PROPERTY);
	}

	/** Starts the launcher's activity, lets 3 s pass and returns the intent it moved on with. */
	static Intent launchAndWait() {
		// setup() runs create, start and resume, so the splash's 3 s wait counts from here.
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
		assertEquals(View.VISIBLE, splash.findViewById(R.id.bg_img).getVisibility());
		// Robolectric's paused looper runs nothing on its own; idleFor moves virtual time on by 3
		// s and runs every task due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		// The splash finishes itself when it moves on, so a false here means its delayed step has
		// not run yet.
		assertTrue(splash.isFinishing());
		// Robolectric records the started intent rather than opening the activity, so callers
		// build the next screen themselves from it.
		return shadowOf(splash).getNextStartedActivity();
	}

	// The same action, category and component a home-screen tap sends, so the splash sees a normal
	// cold launch.
	static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
	}

	@Test
	public void firstRunGoesToTheGuideAndCreatesTheShortcut() {
		// No guide preference is set here, so the splash takes the first-run path.
		Intent next = launchAndWait();

		assertEquals(UserIndex1.class.getName(), next.getComponent().getClassName());
		assertEquals("init", next.getStringExtra("from_page"));
		// Builds the guide from the splash's own intent, so it receives the "init" origin extra.
		UserIndex1 guide = Robolectric.buildActivity(UserIndex1.class, next).setup().get();
		assertTrue(guide.findViewById(R.id.an_img).isShown()); // the guide's intro page
		boolean shortcut = false;
		// Robolectric keeps every broadcast the application sent, so the loop ORs over all of them
		// rather than checking only the last one.
		for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			shortcut |= "com.android.launcher.action.INSTALL_SHORTCUT".equals(b.getAction());
		}
		assertTrue(shortcut);
		BackendRule.settle(); // the Application's own start calls: the city list and the IP lookup
		// CityBean.cities is static and filled from the server's city table, so its size must
		// equal that table's once the start calls have settled.
		assertEquals(backend.server.db.table("cities").size(), CityBean.cities.size());
		assertEquals("北京", AppUtils.getIpCity(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void leavingTheSplashBeforeItsTimeStartsNothingUntilItIsBack() {
		// The controller is kept so the same splash instance can be paused, stopped and brought
		// back.
		ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class, launcher()).setup();
		// Only 1 s of the 3 s wait passes while the splash is in front.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		c.pause().stop();
		// Four seconds have now passed since the start, more than the wait, yet nothing opens
		// while the splash is stopped.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertNull(shadowOf(c.get()).getNextStartedActivity());

		// Once restarted and resumed, the guide opens within another 3 s.
		c.restart().resume();
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertEquals(UserIndex1.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void afterTheGuideTheMainTabsShowTheHomePage() throws Exception {
		// commit() writes synchronously, so the flag is stored before the splash reads it; with it
		// true the splash opens the main tabs instead of the guide.
		RuntimeEnvironment.getApplication().getSharedPreferences(UserIndex1.PREF_INDEX_IN, 0).edit()
				.putBoolean(UserIndex1.PREF_SAVE_NEW, true).commit();
		Intent next = launchAndWait();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());

		ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class, next).setup();
		// The order matters: the first settle lets the home page's calls answer, the looper idle
		// runs their callbacks on the main thread, which may send further calls, and the second
		// settle waits for those.
		BackendRule.settle();
		shadowOf(Looper.getMainLooper()).idle();
		BackendRule.settle();
		MainTabActivity main = c.get();
		assertNull(main.getActionBar()); // no system bar "旅游" above the screen's own header

		TabWidget tabs = main.tabHost.getTabWidget();
		assertEquals(4, tabs.getTabCount());
		String[] titles = { "首页", "假日", "周边", "我的" };
		for (int i = 0; i < 4; i++) {
			assertEquals(titles[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.textview)).getText().toString());
		}
		// The tab fragments are tagged by their index as a string, "0" being the home tab.
		HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("0");
		ListView list = (ListView) home.getView().findViewById(R.id.pro_list);
		assertTrue(home.productAdapter.getCount() > 0);
		String hint = ((TextView) home.getView().findViewById(R.id.search_key)).getText().toString();
		// Any of the three keywords is accepted, so the check does not depend on which one the
		// screen picks.
		assertTrue(hint, hint.equals("故宫") || hint.equals("迪士尼") || hint.equals("酒店"));
		// syncTimer is static, so cancelling it keeps its scheduled work from running on after
		// this test.
		HomeFragment.syncTimer.cancel();
		// Opening the main tabs records exactly one activation row on the server.
		assertEquals(1, backend.server.db.table("activations").size());

		// The banner dialog's static instance, if showing, would cover the screenshot, so it is
		// dismissed first.
		if (BannerDialogShown()) {
			com.talsalix.travel.ui.weight.BannerDialog.instance.dismiss();
		}
		draw(main, new File("target/screens/main.png"));

		// The welcome image is saved here on external storage, and the next splash reads it from
		// this file.
		File image = new File(Environment.getExternalStorageDirectory(), "FJ/fj_wc.jpg");
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Polls real time for at most 100 x 50 ms = 5 s, because the download runs on the real
		// AsyncTask pool, which looper idling does not advance; the loop ends without failing, and
		// the assertion below catches a missing image.
		for (int i = 0; i < 100 && (!image.exists() || tasks.getActiveCount() > 0); i++) {
			Thread.sleep(50); // the activation's welcome image downloads on an AsyncTask
		}
		// A fresh splash built after the download shows that image in bg_img.
		ImageView bg = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get().findViewById(R.id.bg_img);
		// The served image is 1 pixel wide, so a width of 1 shows the splash drew the downloaded
		// file.
		assertEquals(1, ((BitmapDrawable) bg.getDrawable()).getBitmap().getWidth()); // the stand-in's 1x1 image
	}

	// The static instance stays null until a banner dialog has been created, so it is checked
	// before isShowing.
	static boolean BannerDialogShown() {
		return com.talsalix.travel.ui.weight.BannerDialog.instance != null
				&& com.talsalix.travel.ui.weight.BannerDialog.instance.isShowing();
	}

	/** Draws what the activity shows into a PNG a person can look at. */
	static void draw(Activity a, File png) throws Exception {
		// The decor view holds the whole window, header and tabs included.
		View root = a.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the activity must be set up and laid
		// out first; a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Creates target/screens on first use; the result is ignored, because the directory may
		// already exist.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
