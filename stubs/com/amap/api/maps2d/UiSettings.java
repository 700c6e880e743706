// Stand-in for the AMap 2D map SDK's UiSettings: which controls the map shows. This map draws no
// controls, so the settings change nothing.
package com.amap.api.maps2d;

public class UiSettings {

	public void setCompassEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setScaleControlsEnabled(boolean enabled) {
	}
}
