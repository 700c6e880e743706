// Stand-in for the AMap 2D map SDK's AMap: the map behind a MapView. It keeps the markers added and
// the camera (target and zoom) it is moved to, reports "loaded" once the view is first laid out,
// and passes a tap on a marker to the marker-click listener. No tiles are drawn.
package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	final View view;
	final List<Marker> markers = new ArrayList<Marker>();
	LatLng target = new LatLng(39.908722, 116.397496);
	float zoom = 10f;
	private final UiSettings uiSettings = new UiSettings();
	OnMapLoadedListener mapLoadedListener;
	OnMarkerClickListener markerClickListener;

	AMap(View view) {
		this.view = view;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options) {
			@Override
			public void remove() {
				markers.remove(this);
				view.invalidate();
			}
		};
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	/** The markers added so far. */
	public List<Marker> getMarkers() {
		return markers;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.zoom != null) {
			zoom = update.zoom;
		} else if (update.bounds != null && update.bounds.southwest != null) {
			LatLng sw = update.bounds.southwest, ne = update.bounds.northeast;
			target = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
			double w = view.getWidth() - 2 * update.padding, h = view.getHeight() - 2 * update.padding;
			double spanLat = ne.latitude - sw.latitude, spanLng = ne.longitude - sw.longitude;
			if (w > 0 && h > 0 && (spanLat > 0 || spanLng > 0)) {
				double fit = Math.min(spanLng > 0 ? w / spanLng : Double.MAX_VALUE,
						spanLat > 0 ? h / spanLat : Double.MAX_VALUE);
				zoom = (float) Math.max(3, Math.min(19, Math.log(fit * 360 / 256) / Math.log(2)));
			}
		}
		view.invalidate();
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Projection getProjection() {
		return new Projection(this);
	}

	public void invalidate() {
		view.invalidate();
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		mapLoadedListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/** No info window is drawn on this map, so the adapter is not asked. */
	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
	}

	double pixelsPerDegree() {
		return 256 * Math.pow(2, zoom) / 360;
	}
}
