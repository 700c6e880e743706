/*
 * Runs a four-page introductory pager with a row of dot indicators beneath it, one dot per page.
 * initViews builds the fragments, hands them to a GuidePagerAdapter and creates the dots. It then
 * registers a GuidePageChangeListener that receives this activity. selectDot moves the highlight
 * from the dot at currentIndex to the requested one, so currentIndex must always name the dot that
 * is currently focused.
 */
package com.talsalix.travel.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talsalix.travel.ui.guide.GuideFourFragment;
import com.talsalix.travel.ui.guide.GuideFragmentOne;
import com.talsalix.travel.ui.guide.GuideFragmentThree;
import com.talsalix.travel.ui.guide.GuideFragmentTwo;
import com.talsalix.travel.ui.guide.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导画面
 */
public class GuideViewPagerActivity extends FragmentActivity {
	public Bundle extras;
	
	private ViewPager viewPager;
	private GuideFragmentOne firstPage;
	private GuideFragmentTwo secondPage;
	private GuideFragmentThree thirdPage;
	private GuideFourFragment fourthPage;
	
	private PagerAdapter pagerAdapter;

	public String pageName=GuideViewPagerActivity.class.getSimpleName();

	/**
	 * 底部小点图片
	 */
	LinearLayout footLayout;
	/**
	 * Fragment 的数据源
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * 当前的页面索引
	 */
	private int currentIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_viewpager);
		
		extras = getIntent().getExtras();
		initViews();
	}
	
	private void initViews() {
		viewPager = (ViewPager)findViewById(R.id.vp_activity);

		firstPage = new GuideFragmentOne();
		secondPage = new GuideFragmentTwo();
		thirdPage = new GuideFragmentThree();
		fourthPage=new GuideFourFragment();

		fragments.add(firstPage);
		fragments.add(secondPage);
		fragments.add(thirdPage);
		fragments.add(fourthPage);

		pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager(), fragments);

		viewPager.setAdapter(pagerAdapter);
		
		footLayout = (LinearLayout) findViewById(R.id.gallery_foot_linear_layout);
		// Clearing any existing children keeps dot i at child index i for page i, which selectDot
		// relies on.
		if (footLayout.getChildCount() != 0) {
			footLayout.removeAllViews();
		}
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each dot is an ImageView wrapped in its own LinearLayout with 5-pixel padding, and
		// selectDot reaches the image as child 0 of that wrapper.
		for (int i = 0; i < fragments.size(); i++) {
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setLayoutParams(linearParams);
			ImageView imageView = new ImageView(this);
			linearLayout.addView(imageView);
			imageView.setBackgroundResource(R.drawable.dot_normal);
			linearLayout.setPadding(5, 5, 5, 5);
			footLayout.addView(linearLayout);
		}
		selectDot(currentIndex);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	void selectDot(int position) {
		// position must be a valid dot index, 0 to 3 here, or the lookup below finds no child. On
		// the first call from initViews both indexes are 0, so dot 0 is reset and then focused.
		// Moving from page 1 to page 3 resets dot 1, focuses dot 3 and stores 3.
		if(currentIndex < fragments.size()){
			LinearLayout oldLayout = (LinearLayout)footLayout.getChildAt(currentIndex);
			View oldView = oldLayout.getChildAt(0);
			oldView.setBackgroundResource(R.drawable.dot_normal);
		}
		
		LinearLayout newLayout = (LinearLayout)footLayout.getChildAt(position);
		View newView = newLayout.getChildAt(0);
		newView.setBackgroundResource(R.drawable.dot_focused);
		
		currentIndex = position;
	}
}
