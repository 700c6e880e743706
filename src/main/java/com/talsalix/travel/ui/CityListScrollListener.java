/*
 * Keeps the city list's header title in step with scrolling by setting it from the initial of the
 * first visible city.
 */
package com.talsalix.travel.ui;

import android.widget.AbsListView;

class CityListScrollListener implements AbsListView.OnScrollListener {
    final CitySettingActivity activity;

    CityListScrollListener(CitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // An empty list is skipped because get(firstVisibleItem) would throw with no entries.
        if (activity.displayedCities.size() > 0) {
            // An initial of "#" shows the fixed title 热门城市 (popular cities) instead of the symbol,
            // and any other initial is shown as it is.
            if (activity.displayedCities.get(firstVisibleItem).initial.equals("#")) {
                activity.hotelCityTitle.setText("热门城市");
            } else {
                activity.hotelCityTitle.setText(activity.displayedCities.get(firstVisibleItem).initial);
            }
        }
    }
}
