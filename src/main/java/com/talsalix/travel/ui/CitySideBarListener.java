package com.talsalix.travel.ui;

import com.talsalix.travel.ui.weight.SideBar;

class CitySideBarListener implements SideBar.LetterSelectListener
{
    final CitySettingActivity activity;

    CitySideBarListener(CitySettingActivity activity)
    {
    	this.activity = activity;
        
    }

    public void onLetterSelected(String letter)
    {
        // Only the first letter is used, so letter must not be empty. A position of -1 means no
        // section, and the list does not move.
        int i = activity.cityListAdapter.getPositionForSection(letter.charAt(0));
        if (i != -1)
            activity.hotelCityListView.setSelection(i);
    }
}
