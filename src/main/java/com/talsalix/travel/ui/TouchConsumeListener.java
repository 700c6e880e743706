/*
 * Touch listener that consumes every touch by returning true, so the view it is attached to does
 * not pass the touch on to its own default handling.
 */
package com.talsalix.travel.ui;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener
{
    final MultipleProDetailActivity activity;

    TouchConsumeListener(MultipleProDetailActivity a)
    {
        activity = a;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
