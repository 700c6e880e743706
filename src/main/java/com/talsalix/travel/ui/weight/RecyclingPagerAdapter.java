/*
 * Lets a ViewPager reuse page views the way ListView reuses rows. destroyItem detaches a page and
 * gives it to a RecycleBin under its view type. instantiateItem asks that bin for a scrap view of
 * the same type and passes it, or null, to createView, which binds or builds the page. Subclasses
 * supply createView and may override getItemViewType and getViewTypeCount.
 */
package com.talsalix.travel.ui.weight;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可重用的PagerAdapter，按ListView重用视图的方式加载页面的子视图。
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	static final int NO_POSITION = -1;

	private final RecycleBin recycler;

	public RecyclingPagerAdapter() {
		this(new RecycleBin());
	}

	RecyclingPagerAdapter(RecycleBin recycleBin) {
		this.recycler = recycleBin;
		// This runs inside the constructor, so a subclass override of getViewTypeCount executes
		// before that subclass's own fields are initialized and must not read them.
		recycler.setViewTypeCount(getViewTypeCount());
	}

	@Override
	public void notifyDataSetChanged() {
		recycler.scrapActiveViews();
		super.notifyDataSetChanged();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		final int viewType = getItemViewType(position);
		View view = null;
		// A type of NO_POSITION opts the page out of recycling, so createView always receives null
		// for such a page.
		if (viewType != NO_POSITION) {
			view = recycler.getScrapView(position, viewType);
		}
		view = createView(position, view, container);
		container.addView(view);
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		final View view = (View)object;
		container.removeView(view);
		final int viewType = getItemViewType(position);
		// The type is looked up again from the position, so it must match the type used when the
		// page was created, or the view lands in the wrong pile.
		if (viewType != NO_POSITION) {
			recycler.addScrapView(view, position, viewType);
		}
	}

	@Override
	public final boolean isViewFromObject(View view, Object o) {
		// instantiateItem returns the view itself as the page key, so an identity comparison is
		// enough.
		return view == o;
	}

	/**
	 * 返回一个与给定的position对应的视图。“重用的视图”可以为null；如果它不为null并且是合适的，可以转化后直接返回它。
	 * “重用的视图”来自getItemViewType返回相同值的先前已移除的视图。
	 *
	 */
	public abstract View createView(int position, View view, ViewGroup container);

	/**
	 * 返回当前项目的视图类型值。返回NO_POSITION时该视图不参与回收。
	 */
	public int getItemViewType(int position) {
		return 0;
	}

	// 视图类型的数量
	public int getViewTypeCount() {
		return 1;
	}

}
