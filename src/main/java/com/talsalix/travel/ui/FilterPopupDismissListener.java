/*
 * Clears the highlight of all three filter bars in CityProListFragment whenever a filter popup
 * closes, whether through an option tap or a touch outside it.
 */
package com.talsalix.travel.ui;

import android.widget.PopupWindow;

class FilterPopupDismissListener implements PopupWindow.OnDismissListener
{
    final CityProListFragment owner;

    FilterPopupDismissListener(CityProListFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onDismiss()
    {
        owner.distanceLayout.setSelected(false);
        owner.playLayout.setSelected(false);
        owner.sortLayout.setSelected(false);
    }
}
