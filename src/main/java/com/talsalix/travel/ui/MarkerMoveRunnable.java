/*
 * Animates a map marker frame by frame. Each run turns elapsed time into a progress value, places
 * the marker between its start position and the activity's current coordinates, redraws the map,
 * and reposts itself until progress reaches 1.
 */
package com.talsalix.travel.ui;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

// Moves the marker from its start position towards the activity's target over 1.5 seconds
class MarkerMoveRunnable implements Runnable {
    final ProAddressActivity activity;
    private final long startTime;
    private final Interpolator interpolator;
    private final LatLng startPosition;
    private final Marker marker;
    private final Handler handler ;

    MarkerMoveRunnable(ProAddressActivity activity, long st, Interpolator tpr, LatLng sp, Marker mk, Handler hd) {
        this.activity = activity;
        startTime = st;
        interpolator = tpr;
        startPosition = sp;
        marker = mk;
        handler = hd;
    }

    @Override
    public void run() {
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // For example, after 750 ms the input is 0.5, and a linear interpolator would put the
        // marker halfway along the path.
        float t = interpolator.getInterpolation(elapsed / 1500.0f);
        // The target is read from the activity on every frame, so changing its longitude or
        // latitude mid-animation moves the destination.
        double lng = t * activity.longitude + (1 - t) * startPosition.longitude;
        double lat = t * activity.latitude + (1 - t) * startPosition.latitude;
        marker.setPosition(new LatLng(lat, lng));
        activity.map.invalidate();
        // Reposts about every 16 ms, roughly one frame at 60 Hz.
        if (t < 1.0) {
            handler.postDelayed(this, 16);
        }
    }
}
