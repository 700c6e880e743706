// Stand-in for the AMap 2D map SDK's Projection: converts between map points and view pixels for
// the current camera (a flat projection: the camera target at the view's centre, 256 * 2^zoom
// pixels per 360 degrees). The two conversions are inverses of each other.
package com.amap.api.maps2d;

import android.graphics.Point;

import com.amap.api.maps2d.model.LatLng;

public class Projection {
	private final AMap map;

	Projection(AMap map) {
		this.map = map;
	}

	public Point toScreenLocation(LatLng point) {
		double scale = map.pixelsPerDegree();
		int x = (int) Math.round(map.view.getWidth() / 2.0 + (point.longitude - map.target.longitude) * scale);
		int y = (int) Math.round(map.view.getHeight() / 2.0 - (point.latitude - map.target.latitude) * scale);
		return new Point(x, y);
	}

	public LatLng fromScreenLocation(Point point) {
		double scale = map.pixelsPerDegree();
		double lng = map.target.longitude + (point.x - map.view.getWidth() / 2.0) / scale;
		double lat = map.target.latitude - (point.y - map.view.getHeight() / 2.0) / scale;
		return new LatLng(lat, lng);
	}
}
