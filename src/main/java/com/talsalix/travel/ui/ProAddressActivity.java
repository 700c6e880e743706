/*
 * Map screen for one location. It reads longitude, latitude and an address from the intent, shows
 * the address as text, and places a draggable, animated marker on an AMap 2D map. Map setup runs
 * once, when the map is first obtained, adding listeners and the marker; after the map loads, the
 * camera is framed on the point. Tapping the marker bounces it, dragging it shows toasts with its
 * position, and the navigation button opens a chooser for installed map apps with the same
 * coordinates. The activity forwards its lifecycle calls to the MapView.
 */
package com.talsalix.travel.ui;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.talsalix.travel.ui.weight.MapNavigationDialog;
import com.umeng.analytics.MobclickAgent;

import app.util.Logger;

import java.util.ArrayList;

public class ProAddressActivity extends BaseActivity implements
		AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerDragListener,
		AMap.OnMapLoadedListener, AMap.InfoWindowAdapter {
	String pageName = ProAddressActivity.class.getSimpleName();

	public static String EXTRA_LONGITUDE = "longit";
	public static String EXTRA_LATITUDE = "lati";
	public static String EXTRA_ADDRESS = "";
	public static String EXTRA_TITLE = "title";
	TextView addressText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_address);
		// Extras are read before initMap because addMarker and onMapLoaded need position; a
		// missing coordinate reads as 0.0.
		extras = getIntent().getExtras();
		longitude = extras.getDouble(EXTRA_LONGITUDE);
		latitude = extras.getDouble(EXTRA_LATITUDE);
		address = extras.getString(EXTRA_ADDRESS);

		position = new LatLng(latitude, longitude);

		addressText = (TextView) findViewById(R.id.add_tx);
		addressText.setText(address);
		mapView = (MapView) findViewById(R.id.map);
		// MapView must get onCreate with the saved state before getMap is called, so it can
		// restore what onSaveInstanceState stored.
		mapView.onCreate(savedInstanceState);
		initMap();
	}

	private void initMap() {
		// The null check runs setupMap only once, so listeners and the marker are not added twice.
		if (map == null) {
			map = mapView.getMap();
			setupMap();
		}
	}

	private void setupMap() {
		map.setOnMapLoadedListener(this);
		map.setInfoWindowAdapter(this);
		UiSettings mapSetting = map.getUiSettings();
		mapSetting.setCompassEnabled(true);
		mapSetting.setZoomControlsEnabled(false);
		mapSetting.setScaleControlsEnabled(true);
		addMarker();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();

		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();

		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	private Marker marker;

	private void addMarker() {
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		// The marker cycles through three icons as animation frames (hue 240 degrees, red,
		// yellow), with period setting the frame interval.
		giflist.add(BitmapDescriptorFactory.defaultMarker(240));
		giflist.add(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
		giflist.add(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW));
		if (position != null) {
			marker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
					.position(position).icons(giflist).draggable(true).period(10));
		}
		// Zoom 12 is only the starting view; onMapLoaded later moves the camera to bounds around
		// the point.
		CameraUpdate update = CameraUpdateFactory.zoomTo(12f);
		map.moveCamera(update);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Only this screen's own marker bounces; returning false lets the map's default
		// marker-click handling run as well.
		if (marker.equals(this.marker)) {
			if (map != null) {
				bounceMarker(marker);
			}
		}
		return false;
	}
	
	private LatLng position;

	/**
	 * Starts the bounce from a point 100 pixels above the stored position on screen, converted
	 * back to map coordinates. MarkerMoveRunnable gets the uptimeMillis start time and a
	 * BounceInterpolator, posted on a Handler tied to the calling thread. The start comes from the
	 * original position, not the marker's current one, so after a drag it begins above the
	 * original spot.
	 */
	public void bounceMarker(final Marker marker) {
		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();
		Projection proj = map.getProjection();
		Point startPoint = proj.toScreenLocation(position);
		startPoint.offset(0, -100);
		final LatLng startLatLng = proj.fromScreenLocation(startPoint);
		final BounceInterpolator interpolator = new BounceInterpolator();
		handler.post(new MarkerMoveRunnable(this,start,interpolator,startLatLng,marker,handler));
	}
	@Override
	public void onInfoWindowClick(Marker arg0) {

	}

	@Override
	public void onMarkerDrag(Marker arg0) {
		// Each drag step shows the marker's title and current latitude and longitude in a short
		// toast.
		Toast.makeText(
				this,
				"你点击了infoWindow窗口"
						+ arg0.getTitle()
						+ "拖动时当前位置:(lat,lng)\n("
						+ arg0.getPosition().latitude
						+ ","
						+ arg0.getPosition().longitude
						+ ")", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onMarkerDragEnd(Marker arg0) {
		Toast.makeText(this, "你点击了infoWindow窗口" + arg0.getTitle(),
				Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onMarkerDragStart(Marker arg0) {
		Toast.makeText(this, "你点击了infoWindow窗口" + arg0.getTitle(),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onMapLoaded() {
		// 设置所有maker显示在view中
		LatLngBounds.Builder builder = new LatLngBounds.Builder();

		// Bounds built from this single point frame it, and the camera moves to them with 10
		// pixels of padding.
		LatLngBounds bounds = builder.include(position).build();
		map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
	}
	@Override
	public View getInfoContents(Marker arg0) {
		View infoContent;
		infoContent = getLayoutInflater().inflate(R.layout.address_info, null);
		Logger.log(pageName, "");
		fillInfoWindow(arg0, infoContent);
		return infoContent;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Inflates the same address_info layout as getInfoContents and fills it the same way;
		// because a view is returned here, the map uses it for the whole info window.
		View infoWindow = getLayoutInflater().inflate(R.layout.address_info,
				null);
		Logger.log(pageName, "--------------------------------");
		fillInfoWindow(marker, infoWindow);
		return infoWindow;
	}

	/**
	 * 自定义infowinfow窗口
	 */
	public void fillInfoWindow(Marker marker, View view) {
		// A null title shows as empty text at the default size; a present title is set to size 15,
		// and either way the view is limited to three lines.
		String title = marker.getTitle();
		TextView titleTextView = (TextView) view.findViewById(R.id.title);
		titleTextView.setMaxLines(3);
		if (title != null) {
			titleTextView.setTextSize(15);
			titleTextView.setText(title);
		} else {
			titleTextView.setText("");
		}
	}
	

	/**
	 * Set in onCreate from the extras and handed unchanged to the navigation dialog.
	 */
	double longitude;
	double latitude;
	String address;
	Bundle extras;
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A first dialog is created only to ask whether any map app is installed. If none is, a
		// message is shown; otherwise a second dialog with the coordinates and address is shown as
		// an action sheet.
		if(v.getId() == R.id.daohang){
			MapNavigationDialog tripDialog = MapNavigationDialog
					.create(this);
			if (!tripDialog.isAnyMapInstalled()) {
				showMessage("您还未安装地图软件，请先安装地图软件");
			} else {
				MapNavigationDialog dialog = new MapNavigationDialog(this,
						R.style.ActionSheet, longitude, latitude,
						address);
				dialog.show();
			}
		}
	}

	private MapView mapView;
	/**
	 * Obtained once from mapView in initMap and null until then.
	 */
	AMap map;
}
