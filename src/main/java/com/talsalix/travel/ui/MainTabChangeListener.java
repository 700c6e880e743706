/*
 * When a tab is selected, uses its id as an index into the tab widget and hides the second child
 * of that tab's indicator if the id is above 2. Tab ids must therefore be numeric strings, and
 * lower ids are only logged.
 */
package com.talsalix.travel.ui;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;

class MainTabChangeListener implements TabHost.OnTabChangeListener
{
    final MainTabActivity activity;

    MainTabChangeListener(MainTabActivity a)
    {
        activity = a;
    }

    @Override
    public void onTabChanged(String tabId)
    {
        Log.d("------------", tabId);
        if(Integer.valueOf(tabId) > 2)
        {
            FrameLayout layout = ((FrameLayout) activity.tabHost.getTabWidget().getChildAt(Integer.valueOf(tabId)));
            layout.getChildAt(1).setVisibility(View.GONE);
        }
    }
}
