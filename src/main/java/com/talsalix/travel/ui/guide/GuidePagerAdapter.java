/*
 * Feeds a fixed list of fragments to a ViewPager, one page per list entry, in list order.
 */
package com.talsalix.travel.ui.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends FragmentPagerAdapter {
	
    /**
     * Empty by default, so the one-argument constructor yields zero pages. The two-argument
     * constructor stores the caller's list itself, so later changes to that list show up in
     * getItem and getCount.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public GuidePagerAdapter(FragmentManager fm) {
       super(fm);
    }
    
    public GuidePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
       super(fm);
       this.fragments = fragmentList;
    }
	
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	@Override
    public int getCount() {
       return fragments.size();
    }

}
