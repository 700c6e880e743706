// Stand-in for the AMap location SDK's LocationManagerProxy. There is no positioning here: each
// requestLocationData delivers one answer to the listener, posted to the main thread, taken from
// the system property "amap.location" = "lat,lng,city[,district[,road]]" (read at delivery):
// - set: a fix at that place (error code 0); an empty city gives a fix without a city;
// - not set: a failed fix with error code ERROR_NO_FIX.
// removeUpdates and destroy drop answers not yet delivered.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
	public static final String LOCATION_PROPERTY = "amap.location";
	public static final int ERROR_NO_FIX = 12;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Delivery> pending = new ArrayList<Delivery>();

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public void requestLocationData(String provider, long minTime, float minDistance,
			AMapLocationListener listener) {
		Delivery delivery = new Delivery(provider, listener);
		pending.add(delivery);
		handler.post(delivery);
	}

	public void removeUpdates(AMapLocationListener listener) {
		for (Delivery delivery : new ArrayList<Delivery>(pending)) {
			if (delivery.listener == listener) {
				cancel(delivery);
			}
		}
	}

	public void destroy() {
		for (Delivery delivery : new ArrayList<Delivery>(pending)) {
			cancel(delivery);
		}
	}

	private void cancel(Delivery delivery) {
		handler.removeCallbacks(delivery);
		pending.remove(delivery);
	}

	static AMapLocation answer(String provider) {
		AMapLocation location = new AMapLocation(provider);
		String setting = System.getProperty(LOCATION_PROPERTY);
		if (setting == null || setting.trim().length() == 0) {
			location.setAMapException(new AMapLocException(ERROR_NO_FIX, "no location"));
			return location;
		}
		String[] parts = setting.split(",", -1);
		location.setLatitude(Double.parseDouble(parts[0].trim()));
		location.setLongitude(Double.parseDouble(parts[1].trim()));
		location.setCity(parts.length > 2 ? parts[2].trim() : "");
		location.setDistrict(parts.length > 3 ? parts[3].trim() : "");
		location.setRoad(parts.length > 4 ? parts[4].trim() : "");
		return location;
	}

	private class Delivery implements Runnable {
		final String provider;
		final AMapLocationListener listener;

		Delivery(String provider, AMapLocationListener listener) {
			this.provider = provider;
			this.listener = listener;
		}

		@Override
		public void run() {
			pending.remove(this);
			listener.onLocationChanged(answer(provider));
		}
	}
}
