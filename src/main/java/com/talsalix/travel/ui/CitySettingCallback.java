/*
 * Loads the city list response into the shared CityBean instance. When its status is 0, it refills
 * the activity's hot-city grid and its sorted full city list.
 */
package com.talsalix.travel.ui;

import java.util.Collections;

import app.response.CityBean;
import net.BaseCallback;

class CitySettingCallback extends BaseCallback {
	final CitySettingActivity activity;
	CitySettingCallback(CitySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);

		CityBean.load(content);
		if (CityBean.getInstance().status == 0) {
			activity.hotCityAdapter.cities.clear();
			activity.hotCityAdapter.cities = CityBean.getInstance().hotCities;
			activity.hotCityAdapter.notifyDataSetChanged();
			activity.displayedCities.clear();
			activity.displayedCities = activity.filledData(CityBean.getInstance().cities);
			// Sorting happens before the list is handed to cityListAdapter, so the adapter shows
			// it in cityComparator order.
			Collections.sort(activity.displayedCities, activity.cityComparator);
			activity.cityListAdapter.cities = activity.displayedCities;
			activity.cityListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(Throwable e, String content) {
		super.onFailure(e, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

}
