/*
 * When the city list popup closes, clears the selected state of juLayout, wanLayout, leibieLayout
 * and paiLayout on the nearby city list screen.
 */
package com.talsalix.travel.ui;

import android.widget.PopupWindow;

class CityListDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{
    final NearbyCityListActivity activity;

    CityListDismissListener(NearbyCityListActivity activity)
    {
    	this.activity = activity;
    }

    public void onDismiss()
    {
        activity.juLayout.setSelected(false);
        activity.wanLayout.setSelected(false);
        activity.leibieLayout.setSelected(false);
        activity.paiLayout.setSelected(false);
    }
}
