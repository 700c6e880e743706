// Stand-in for the AMap 2D map SDK's MarkerOptions: what a marker is built from. The anchor, dragging
// and icon animation are accepted and not rebuilt.
package com.amap.api.maps2d.model;

import java.util.ArrayList;

public class MarkerOptions {
	LatLng position;
	ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		icons.clear();
		icons.add(icon);
		return this;
	}

	/** Icons the SDK shows in turn; here the first one gives the dot its colour. */
	public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
		this.icons = new ArrayList<BitmapDescriptor>(icons);
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		return this;
	}

	public MarkerOptions period(int period) {
		return this;
	}
}
