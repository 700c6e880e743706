// Stand-in for the AMap 2D map SDK's CameraUpdate: a zoom level or a rectangle to fit in view.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLngBounds;

public class CameraUpdate {
	final Float zoom;
	final LatLngBounds bounds;
	final int padding;

	CameraUpdate(Float zoom, LatLngBounds bounds, int padding) {
		this.zoom = zoom;
		this.bounds = bounds;
		this.padding = padding;
	}
}
