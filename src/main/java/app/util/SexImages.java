package app.util;

import com.talsalix.travel.ui.R;

/**
 * Icon of a sex option on the first-run page, by the option id the server sends (1 female,
 * 2 male, as the profile and contacts code them); any other id gets the "unknown" icon.
 */
public final class SexImages {

	private SexImages() {
	}

	public static int getImageRes(int id) {
		switch (id) {
		case 1:
			return R.drawable.index_woman_bg;
		case 2:
			return R.drawable.index_man_bg;
		default:
			return R.drawable.index_unkown_bg;
		}
	}
}
