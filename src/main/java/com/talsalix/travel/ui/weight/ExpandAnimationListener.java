/*
 * Animation listener for ExpandTextView whose only work is at animation start: it passes the
 * view's textView and animationStartValue to ExpandTextView.applyStartValue. The end and repeat
 * callbacks do nothing.
 */
package com.talsalix.travel.ui.weight;

import android.view.animation.Animation;

class ExpandAnimationListener
    implements android.view.animation.Animation.AnimationListener {
    final ExpandTextView view;

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        ExpandTextView.applyStartValue(view.textView, view.animationStartValue);
    }

    ExpandAnimationListener(ExpandTextView view) {
        this.view = view;
    }
}
