/*
 * Forwards each selected ViewPager position to MultipleProDetailActivity.setCurrentPage and
 * ignores scroll progress and scroll state changes.
 */
package com.talsalix.travel.ui;

import android.support.v4.view.ViewPager;

class DetailPageChangeListener implements ViewPager.OnPageChangeListener
{
    final MultipleProDetailActivity activity;

    DetailPageChangeListener(MultipleProDetailActivity a)
    {
        activity = a;
    }

    @Override
    public void onPageSelected(int position) {
        activity.setCurrentPage(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //Do nothing
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //Do nothing
    }
}
