package com.talsalix.travel.ui;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own ViewAnimator shadow keeps the shown child in a field of its own and never
 * changes the children's visibility, so a ViewFlipper's pages stay hidden (the first-run guide is
 * blank). With this (@Config(shadows = RealViewAnimator.class)) the real ViewAnimator code runs.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
