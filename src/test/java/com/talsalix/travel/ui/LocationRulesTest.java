/*
 * Feeds the location SDK comma-separated answers through the amap.location property and checks the
 * city and coordinates FApplication stores from each one.
 */
package com.talsalix.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.AppUtils;

/** Where FApplication puts the user, from the location SDK's answers (stand-in: amap.location). */
@RunWith(RobolectricTestRunner.class)
public class LocationRulesTest {
	@After
	public void noFix() {
		System.clearProperty("amap.location");
	}

	private static FApplication locate(String answer) {
		System.setProperty("amap.location", answer);
		FApplication app = FApplication.getInstance();
		// Starting updates and then idling the looper lets the answer reach the app on the main
		// thread before the prefs are read.
		app.startLocationUpdates();
		shadowOf(Looper.getMainLooper()).idle();
		return app;
	}

	@Test
	public void aFixWithACityIsStoredWithoutTheCitySuffix() {
		FApplication app = locate("31.2304,121.4737,上海市,黄浦区,南京东路");
		// The city arrives as 上海市 and is stored without 市.
		assertEquals("上海", AppUtils.getCity(app));
		assertEquals("31.2304", AppUtils.getLatitude(app));
		assertEquals("121.4737", AppUtils.getLongitude(app));
	}

	@Test
	public void threeFixesWithoutACityFallBackToBeijing() {
		// After a Shanghai fix has been stored, a fix with an empty city field ends in Beijing's
		// city and coordinates.
		locate("31.2304,121.4737,上海市");
		FApplication app = locate("30.0,120.0,");
		assertEquals("北京", AppUtils.getCity(app));
		assertEquals("39.908722", AppUtils.getLatitude(app));
		assertEquals("116.397496", AppUtils.getLongitude(app));
	}
}
