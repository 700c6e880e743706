// Stand-in for the AMap 2D map SDK's BitmapDescriptorFactory: default marker icons by hue (degrees
// on the colour wheel).
package com.amap.api.maps2d.model;

public class BitmapDescriptorFactory {
	public static final float HUE_RED = 0f;
	public static final float HUE_YELLOW = 60f;

	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(hue);
	}
}
