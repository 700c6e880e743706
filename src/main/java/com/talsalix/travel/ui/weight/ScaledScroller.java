/*
 * Scroller whose scroll animations run for the requested duration multiplied by a settable factor,
 * which starts at 1.0 and so leaves timing unchanged.
 */
package com.talsalix.travel.ui.weight;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
    private double scaleFactor = 1.0f;
    public ScaledScroller(Context context) {
        super(context);
    }

    public ScaledScroller(Context context, Interpolator interpolator){
        super(context, interpolator);
    }

    public void setScaleFactor(double factor){
        scaleFactor = factor;
    }

    @Override
    public void startScroll(int startX,int startY,int dx,int dy,int duration){
        // The product is truncated to int, e.g. 250 ms at factor 1.5 becomes 375 ms.
        super.startScroll(startX,startY,dx,dy,(int)(duration * scaleFactor));
    }
}
