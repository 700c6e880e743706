/*
 * Shows a splash picture, starts the analytics and push services, and adds a launcher shortcut
 * once. After a delay it hands off to the main tabs or the guide screen. The picture is read from
 * a file on external storage and replaces the layout's image only when it decodes. The delay is
 * posted on each resume and removed on each pause, so leaving early and coming back waits the full
 * time again.
 */
package com.talsalix.travel.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import app.util.Logger;
import app.util.PageNames;
import com.talsalix.travel.ui.guide.UserIndex1;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class SplashActivity extends BaseActivity {

	/**
	 * Delay in milliseconds from each onResume to running splashFinishRunnable.
	 */
	private static final long DELAY_MILLIS = 3000; 
	
	private static String SHORTCUT_PREFS="shout_cut";
	/**
	 * Preference flag set after the shortcut broadcast, so later launches skip it while the flag
	 * is stored.
	 */
	private static String SHORTCUT_CREATED_KEY="is_create";
	private SharedPreferences shortcutPrefs;
	private SharedPreferences userPrefs;
	Bundle extras;
	private  PushAgent pushAgent;
	private final Handler splashHandler = new Handler();
	private Runnable splashFinishRunnable;
	String tag = SplashActivity.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		ImageView bg = (ImageView)this.findViewById(R.id.bg_img);
		extras = this.getIntent().getExtras();
		Logger.log(tag, "-------------------"+extras);
		// Keeps extras non-null, since navigateNext adds from_page to it.
		if(extras==null)
			extras = new Bundle();
		// decodeFile returns null for an absent or undecodable file, which leaves the layout's
		// image.
		Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/FJ/fj_wc.jpg"); 
		if(bitmap!=null)
			bg.setImageBitmap(bitmap);
		MobclickAgent.updateOnlineConfig(this);
		AnalyticsConfig.enableEncrypt(true);
		// Mode 0 keeps these preferences private to this app.
		shortcutPrefs = this.getSharedPreferences(SHORTCUT_PREFS, 0);
		userPrefs = this.getSharedPreferences(UserIndex1.PREF_INDEX_IN, 0);
		if (!shortcutPrefs.getBoolean(SHORTCUT_CREATED_KEY, false)) {
			createShortcut();
		}
		splashFinishRunnable = new SplashFinishRunnable(this);
		pushAgent = FApplication.getPushAgent();
		pushAgent.onAppStart();
		pushAgent.enable();
	}
	/**
	 * Opens the main tabs once PREF_SAVE_NEW is set, and the guide otherwise. Both get the launch
	 * extras plus from_page, and finish takes the splash off the back stack.
	 */
	final void navigateNext()
	{
		if(userPrefs.getBoolean(UserIndex1.PREF_SAVE_NEW, false))
		{
			Intent i = new Intent(this, MainTabActivity.class);
			extras.putString("from_page", PageNames.PAGE_INIT);
			i.putExtras(extras);
			startActivity(i);
			this.finish();
		}
		else
		{
			Intent i = new Intent(this, UserIndex1.class);
			extras.putString("from_page", PageNames.PAGE_INIT);
			i.putExtras(extras);
			this.startActivity(i);
			this.finish();
		}
	}
	public void createShortcut() {
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				this.getResources().getString(R.string.app_name));
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(this, R.drawable.icon));

		// Asks the launcher not to add a second icon with the same name.
		shortcutIntent.putExtra("duplicate", false);

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		// Tapping the shortcut starts this splash screen.
		intent.setClass(this, SplashActivity.class);
		System.out.println("createIcon");

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

		sendBroadcast(shortcutIntent);

		// The flag is written after sending, whether or not the launcher acted on the broadcast.
		shortcutPrefs.edit().putBoolean(SHORTCUT_CREATED_KEY, true).commit();
	}

	@Override
	protected void onResume() {
		
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(tag);
		super.onResume();
		// Restarts the countdown on every resume; onPause cancels it.
		splashHandler.postDelayed(splashFinishRunnable, DELAY_MILLIS);
		
	
	}
	@Override
	protected void onPause() {
		
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(tag);
		splashHandler.removeCallbacks(splashFinishRunnable);
		super.onPause();
	}
}
