package com.talsalix.travel.ui.weight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import push.PushMessage;

/** Tapping a push notification opens the launch screen with the product it points to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationClickHandlerTest {
	@Test
	public void tapOpensLaunchScreenWithTheProduct() {
		Application app = RuntimeEnvironment.getApplication();
		PushMessage msg = new PushMessage();
		msg.content = "{\"type\":2,\"proid\":\"88\"}";

		new NotificationClickHandler().handleMessage(app, msg);

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("com.talsalix.travel.ui.SplashActivity", started.getComponent().getClassName());
		assertEquals(3, started.getIntExtra("from", 0));
		assertEquals(2, started.getIntExtra("type", 0));
		assertEquals("88", started.getStringExtra("proId"));
	}
}
