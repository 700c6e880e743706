// Stand-in for the AMap 2D map SDK's Marker: a point shown on the map.
package com.amap.api.maps2d.model;

public class Marker {
	private final MarkerOptions options;
	private LatLng position;

	public Marker(MarkerOptions options) {
		this.options = options;
		this.position = options.position;
	}

	/** No title is set through MarkerOptions here, so it is null. */
	public String getTitle() {
		return null;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	/** Takes the marker off the map that added it. */
	public void remove() {
	}

	/** No info window is drawn on this map. */
	public void showInfoWindow() {
	}

	/** The hue of the marker's first icon (red without one). */
	public float getHue() {
		return options.icons.isEmpty() || options.icons.get(0) == null ? BitmapDescriptorFactory.HUE_RED
				: options.icons.get(0).hue;
	}
}
