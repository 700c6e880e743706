// Stand-in for the AMap location SDK's listener: an android LocationListener that also receives the
// SDK's own fix (AMapLocation).
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
