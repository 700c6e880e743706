/*
 * Pager listener that passes each newly selected page index to the activity's showImageIndex; it
 * ignores scroll state and scroll offset events.
 */
package com.talsalix.travel.ui;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final SingleProViewActivity activity;
	PageChangeListener(SingleProViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int value) {
	}

	@Override
	public void onPageScrolled(int index, float percent, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		activity.showImageIndex(index);
	}
}
