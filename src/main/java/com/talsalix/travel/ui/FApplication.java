/*
 * Sets up process-wide services once: onCreate stores the instance, registers the WeChat SDK,
 * opens three preference stores, starts an IP lookup and a city-list request, and registers push
 * message and notification-click handlers. With a network it starts location updates; without one
 * it writes a default city and coordinates to the city and location preferences. onLocationChanged
 * saves a usable fix to the same preferences and stops updates, or counts fixes without a city and
 * falls back to the same defaults after the third. It also hands out a lazily created Volley
 * request queue and image loader.
 */
package com.talsalix.travel.ui;

import android.app.Application;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.talsalix.travel.ui.weight.NotificationClickHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;

import net.HttpClient;
import net.IpLocator;
import app.util.AppUtils;
import app.util.ImageCache;
import app.util.Logger;

public class FApplication extends Application implements AMapLocationListener {

	public static boolean initialized = false;
	private static FApplication instance = null;
	public static final String TAG = "FApplication";
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private LocationManagerProxy locationManager;
	public boolean locationEnabled = true;

	private static PushAgent pushAgent;

	SharedPreferences cityPrefs;
	SharedPreferences locationPrefs;
	SharedPreferences appPrefs;
	public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	Handler handler = new Handler();
	/**
	 * Counts fixes that came back without a city; it is never reset.
	 */
	int failedLocateCount = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so getInstance returns this object to code run later in onCreate and
		// afterwards.
		instance = this;
		registerWeChat();
		cityPrefs = AppUtils.getAddressPrefs(this.getApplicationContext());
		locationPrefs = AppUtils.getLocalPrefs(this.getApplicationContext());
		appPrefs = AppUtils.getIpPrefs(this.getApplicationContext());
		loadIpInfo();
		loadCityList();
		if (AppUtils.isNetworkConnected(this.getApplicationContext())) {

			initLocation();
		} else {
			// no network: fall back to Beijing
			SharedPreferences.Editor cityEditor = cityPrefs.edit();
			cityEditor.putString("zb_city", "北京");
			cityEditor.commit();
			SharedPreferences.Editor locationEditor = locationPrefs.edit();
			// Clearing first drops stale district and road keys left by an earlier fix.
			locationEditor.clear().commit();
			locationEditor.putString("zb_city", "北京");
			locationEditor.putString("zb_latitude", "39.908722");
			locationEditor.putString("zb_Longitude", "116.397496");
			locationEditor.commit();
		}

		pushAgent = PushAgent.getInstance(this);
		PushMessageHandler handler = new PushMessageHandler(this);
		pushAgent.setMessageHandler(handler);
		NotificationClickHandler clickHandler = new NotificationClickHandler();
		pushAgent.setNotificationClickHandler(clickHandler);
	}

	public static PushAgent getPushAgent() {
		return pushAgent;
	}

	private void initLocation() {
		locationManager = LocationManagerProxy.getInstance(this);
		// Asks for network-based fixes every 2000 ms or after 10 m of movement; results arrive in
		// onLocationChanged(AMapLocation).
		locationManager.requestLocationData("lbs", 2000, 10, FApplication.this);
	}

	private void registerWeChat() {
		wxApi.registerApp(WX_APP_ID);
	}

	public IWXAPI getWxApi() {
		return wxApi;
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static synchronized FApplication getInstance() {
		return instance;
	}

	/**
	 * Created on first use with the application context and then reused.
	 */
	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return requestQueue;
	}

	public ImageLoader getImageLoader() {
		// Called first so requestQueue is non-null before the loader wraps it.
		getRequestQueue();
		if (imageLoader == null) {
			imageLoader = new ImageLoader(requestQueue, new ImageCache());
		}
		return imageLoader;
	}

	public <T> void addRequest(Request<T> req, String tag) {
		// A null or empty tag falls back to TAG, so cancelRequests(TAG) also reaches these
		// requests.
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	public <T> void addRequest(Request<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	public void cancelRequests(Object tag) {
		// Nothing to cancel if no request was ever queued.
		if (requestQueue != null) {
			requestQueue.cancelAll(tag);
		}
	}

	private void loadCityList() {
		HttpClient.getInstance().get("City/V20101GetCityList.aspx", new LoggingCallback(this));
	}

	public void loadIpInfo() {
		IpLocator.instance.get("http://ip.taobao.com/service/getIpInfo2.php?ip=myip", new IpLocationCallback2(this));
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {

		// Only fixes with error code 0 are used; other non-null fixes are just logged, and null is
		// ignored.
		if (location != null && location.getAMapException().getErrorCode() == 0) {
			Logger.i("-------add-----" + location.getAddress());
			Logger.i("-------city-----" + location.getCity());
			Logger.i("-------纬度-----" + location.getLatitude());
			Logger.i("-------精度----" + location.getLongitude());
			Logger.i("-------区县----" + location.getDistrict());
			Logger.i("-------街道、路---" + location.getRoad());
			if (!TextUtils.isEmpty(location.getCity())) {
				String city;
				// Removes every "市" from the city name, e.g. "杭州市" becomes "杭州".
				if (location.getCity().contains("市")) {
					city = location.getCity().replace("市", "").trim();
				} else {
					city = location.getCity();
				}
				SharedPreferences.Editor editor = cityPrefs.edit();
				editor.clear().commit();
				Logger.d("=========666=====dd===", cityPrefs.getString("zb_city", "") + "sdfsd");
				editor.putString("zb_city", city);
				editor.commit();
				Logger.d("=========666========", cityPrefs.getString("zb_city", ""));
				Logger.d("======33333333333333333333333333====", city);
				SharedPreferences.Editor locationEditor = locationPrefs.edit();
				locationEditor.clear().commit();
				locationEditor.putString("zb_city", city + "");
				locationEditor.putString("zb_latitude", location.getLatitude() + "");
				locationEditor.putString("zb_Longitude", location.getLongitude() + "");
				locationEditor.putString("zb_district", location.getDistrict() + "");
				locationEditor.putString("zb_road", location.getRoad() + "");
				locationEditor.commit();
				// One usable fix is enough, so updates stop here.
				stopLocationUpdates();
			} else {
				failedLocateCount++;
				// The third fix without a city (count 3) switches to the default city and
				// coordinates and stops updates.
				if (failedLocateCount > 2) {
					// give up after repeated failures and fall back to Beijing
					SharedPreferences.Editor cityEditor = cityPrefs.edit();
					cityEditor.putString("zb_city", "北京");
					cityEditor.commit();
					SharedPreferences.Editor locationEditor = locationPrefs.edit();
					locationEditor.clear().commit();
					locationEditor.putString("zb_city", "北京");
					locationEditor.putString("zb_latitude", "39.908722");
					locationEditor.putString("zb_Longitude", "116.397496");
					locationEditor.commit();

					Logger.i("=============" + failedLocateCount);
					stopLocationUpdates();
				} else {
					// Before that limit, InitRunnable is posted to the main thread.
					handler.post(new InitRunnable(this));
				}
			}
		} else if (location != null) {
			Logger.d("AmapErr", "Location ERR:" + location.getAMapException().getErrorCode());
		}
	}

	/**
	 * Removes and destroys the proxy, then nulls it so startLocationUpdates builds a fresh one.
	 */
	private void stopLocationUpdates() {

		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();

		}
		locationManager = null;
	}

	/**
	 * Reuses the existing proxy or creates one, then requests the same interval and distance as
	 * initLocation.
	 */
	final void startLocationUpdates() {
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
		}
		locationManager.requestLocationData("lbs", 2000, 10, this);
	}

}
