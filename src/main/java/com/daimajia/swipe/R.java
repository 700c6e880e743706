package com.daimajia.swipe;

/**
 * The R class an Android build generates for the swipelayout library, on this app's attr ids
 * (com.talsalix.travel.ui.R, res/values/attrs_views.xml): our aapt packages only src/main/res, so
 * it is written here. Arrays are sorted by id, as obtainStyledAttributes needs.
 */
public final class R {
	public static final class styleable {
		public static final int[] SwipeLayout = {
			com.talsalix.travel.ui.R.attr.drag_edge, com.talsalix.travel.ui.R.attr.show_mode,
			com.talsalix.travel.ui.R.attr.leftEdgeSwipeOffset, com.talsalix.travel.ui.R.attr.rightEdgeSwipeOffset,
			com.talsalix.travel.ui.R.attr.topEdgeSwipeOffset, com.talsalix.travel.ui.R.attr.bottomEdgeSwipeOffset,
			com.talsalix.travel.ui.R.attr.clickToClose
		};
		public static final int SwipeLayout_drag_edge = 0;
		public static final int SwipeLayout_show_mode = 1;
		public static final int SwipeLayout_leftEdgeSwipeOffset = 2;
		public static final int SwipeLayout_rightEdgeSwipeOffset = 3;
		public static final int SwipeLayout_topEdgeSwipeOffset = 4;
		public static final int SwipeLayout_bottomEdgeSwipeOffset = 5;
		public static final int SwipeLayout_clickToClose = 6;
	}
}
