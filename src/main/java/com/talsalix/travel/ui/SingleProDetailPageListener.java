/*
 * Follows the gallery pager and reacts only to page selection, passing the selected index to
 * setGalleryIndex. Scroll progress and scroll state changes are ignored.
 */
package com.talsalix.travel.ui;

import android.support.v4.view.ViewPager;

class SingleProDetailPageListener implements ViewPager.OnPageChangeListener {
    final SingleProDetailActivity activity;

    SingleProDetailPageListener(SingleProDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        activity.setGalleryIndex(index);
    }
}
