// Stand-in for the AMap 2D map SDK's LatLngBounds: the rectangle around the points included; with
// no point, it is empty (both corners null) and moving the camera to it changes nothing.
package com.amap.api.maps2d.model;

public class LatLngBounds {
	public final LatLng southwest;
	public final LatLng northeast;

	LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}

	public static class Builder {
		private double south = Double.NaN, west, north, east;

		public Builder include(LatLng point) {
			if (point == null) {
				return this;
			}
			if (Double.isNaN(south)) {
				south = north = point.latitude;
				west = east = point.longitude;
			} else {
				south = Math.min(south, point.latitude);
				north = Math.max(north, point.latitude);
				west = Math.min(west, point.longitude);
				east = Math.max(east, point.longitude);
			}
			return this;
		}

		public LatLngBounds build() {
			if (Double.isNaN(south)) {
				return new LatLngBounds(null, null);
			}
			return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
		}
	}
}
