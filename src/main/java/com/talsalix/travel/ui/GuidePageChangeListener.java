/*
 * Forwards each page selection to the activity's selectDot so the guide indicator follows the
 * swiped page; scroll callbacks are ignored.
 */
package com.talsalix.travel.ui;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    GuidePageChangeListener(GuideViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.selectDot(position);
    }
    
    final GuideViewPagerActivity activity;
}
