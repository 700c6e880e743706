// Stand-in for the AMap 2D map SDK's MapView: a plain view holding an AMap. It draws each marker as
// a dot in its icon's colour on a plain background, and a tap within 24 pixels of a marker goes to
// the map's marker-click listener. The lifecycle calls have nothing to do.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.model.Marker;

public class MapView extends View {
	private static final int TAP_RADIUS = 24;
	private final AMap map = new AMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean loaded;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!loaded && getWidth() > 0) {
			loaded = true;
			if (map.mapLoadedListener != null) {
				map.mapLoadedListener.onMapLoaded();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
		Projection projection = map.getProjection();
		for (Marker marker : map.markers) {
			if (marker.getPosition() == null) {
				continue;
			}
			Point p = projection.toScreenLocation(marker.getPosition());
			paint.setColor(Color.HSVToColor(new float[] { marker.getHue(), 1f, 0.9f }));
			canvas.drawCircle(p.x, p.y, 12, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && map.markerClickListener != null) {
			Projection projection = map.getProjection();
			for (Marker marker : map.markers) {
				if (marker.getPosition() == null) {
					continue;
				}
				Point p = projection.toScreenLocation(marker.getPosition());
				if (Math.hypot(p.x - event.getX(), p.y - event.getY()) <= TAP_RADIUS) {
					map.markerClickListener.onMarkerClick(marker);
					break;
				}
			}
		}
		return true;
	}
}
