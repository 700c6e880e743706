package com.talsalix.travel.ui;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tabs in a list and adds no tab views, so the main tabs'
 * TabWidget stays empty. With these (@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class}))
 * the real TabHost code runs.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
