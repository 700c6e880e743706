package app.util;

import com.talsalix.travel.ui.R;

/**
 * Icon of a role option (who one travels with) on the first-run page, by option id 1..5: single,
 * couple, family, with children, with pets; any other id gets the "unknown" icon.
 */
public final class RoleImages {
	private static final int[] IMAGES = { R.drawable.index_single_bg, R.drawable.index_cup_bg,
			R.drawable.index_fiamly_bg, R.drawable.index_qinzi_bg, R.drawable.index_chongwu_bg };

	private RoleImages() {
	}

	public static int getImageRes(int id) {
		return id >= 1 && id <= IMAGES.length ? IMAGES[id - 1] : R.drawable.index_unkown_bg;
	}
}
