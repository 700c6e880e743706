/*
 * Forwards each ViewPager page selection to AppFunctionActivity.setCurrentDot with the new page
 * index, and ignores scroll progress and scroll-state changes.
 */
package com.talsalix.travel.ui.mine;

import android.support.v4.view.ViewPager;

class AppFunctionPageListener implements ViewPager.OnPageChangeListener {

	final AppFunctionActivity activity;

	AppFunctionPageListener(AppFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		activity.setCurrentDot(arg0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
}
