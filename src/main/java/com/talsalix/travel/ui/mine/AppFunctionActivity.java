/*
 * Shows four guide fragments in a ViewPager with a row of dots, one per page, beneath it.
 * initViews builds the pages and the dots and focuses dot 0. setCurrentDot swaps the focused dot
 * and records the new index in currentPage, and the page-change listener is given this activity.
 */
package com.talsalix.travel.ui.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.guide.GuideBackFragment;
import com.talsalix.travel.ui.guide.GuideFragmentOne;
import com.talsalix.travel.ui.guide.GuideFragmentThree;
import com.talsalix.travel.ui.guide.GuideFragmentTwo;
import com.talsalix.travel.ui.guide.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppFunctionActivity extends FragmentActivity {

	private ViewPager viewPager;
	private GuideFragmentOne pageOne;
	private GuideFragmentTwo pageTwo;
	private GuideFragmentThree pageThree;
	private GuideBackFragment pageFour;
	private PagerAdapter pagerAdapter;
	private List<Fragment> pages = new ArrayList<Fragment>();
	/**
	 * Index of the dot drawn focused; setCurrentDot resets this dot before focusing the new one.
	 */
	private int currentPage = 0;
	LinearLayout dotContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_viewpager);
		initViews();
	}

	private void initViews() {
		viewPager = (ViewPager)findViewById(R.id.vp_activity);
		//load the fragment to the list
		pageOne = new GuideFragmentOne();
		pageTwo = new GuideFragmentTwo();
		pageThree = new GuideFragmentThree();
		pageFour = new GuideBackFragment();
		pages.add(pageOne);
		pages.add(pageTwo);
		pages.add(pageThree);
		pages.add(pageFour);

		pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager(), pages);
		viewPager.setAdapter(pagerAdapter);
		
		dotContainer = (LinearLayout)findViewById(R.id.gallery_foot_linear_layout);
		// Emptying the container first keeps dot indexes equal to page indexes, which
		// setCurrentDot relies on.
		if(dotContainer.getChildCount() != 0){
			dotContainer.removeAllViews();
		}
		
		LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		for(int i=0;i<pages.size();i++){
			LinearLayout  layout = new LinearLayout(this);
			layout.setLayoutParams(params);
			// Each dot is an ImageView inside its own wrapper layout; setCurrentDot reaches it as
			// child 0 of the wrapper.
			ImageView img=new ImageView(this);
			layout.addView(img);
			img.setBackgroundResource(R.drawable.dot_normal);
			layout.setPadding(5,5,5,5);		
			dotContainer.addView(layout);
		}
		// On start currentPage is 0, so dot 0 is reset and then focused.
		setCurrentDot(currentPage);

		viewPager.setOnPageChangeListener(new AppFunctionPageListener(this));
	}

	void setCurrentDot(int positon){	
		// The old dot comes from currentPage, not from the argument; the argument must be a dot
		// index from 0 to pages.size() - 1, since getChildAt gives null otherwise.
		if(currentPage < pages.size()){
			LinearLayout parent = (LinearLayout)dotContainer.getChildAt(currentPage);
			ImageView imageView = (ImageView)parent.getChildAt(0);
			imageView.setBackgroundResource(R.drawable.dot_normal);
		}
		LinearLayout newParent = (LinearLayout)dotContainer.getChildAt(positon);
		ImageView newImageView = (ImageView)newParent.getChildAt(0);
		newImageView.setBackgroundResource(R.drawable.dot_focused);

		currentPage = positon;
	}

}
