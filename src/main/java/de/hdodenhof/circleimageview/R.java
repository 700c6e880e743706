package de.hdodenhof.circleimageview;

/**
 * The R class an Android build generates for the circleimageview library, on this app's attr ids
 * (com.talsalix.travel.ui.R, res/values/attrs_views.xml): our aapt packages only src/main/res, so
 * it is written here.
 */
public final class R {
	public static final class styleable {
		public static final int[] CircleImageView = com.talsalix.travel.ui.R.styleable.CircleImageView;
		public static final int CircleImageView_border_width = 0;
		public static final int CircleImageView_border_color = 1;
		public static final int CircleImageView_border_overlay = 2;
	}
}
