/*
 * Maps an interest option id to its drawable through a fixed array whose order is the id order,
 * with a fallback icon for ids outside it.
 */
package app.util;

import com.talsalix.travel.ui.R;

/**
 * Icon of a travel interest option, by option id 1..30 in the order below; any other id gets the
 * "unknown" icon.
 */
public final class InterestImages {
	/**
	 * Thirty entries, where entry n-1 belongs to id n. Adding or reordering one entry shifts the
	 * icon of every later id.
	 */
	private static final int[] IMAGES = { R.drawable.index_chonglang_bg, R.drawable.index_chuidiao_bg,
			R.drawable.index_dengshan_bg, R.drawable.index_fangguji_bg, R.drawable.index_guanggongyuan_bg,
			R.drawable.index_guanguang_bg, R.drawable.index_guanniao_bg, R.drawable.index_haidiao_bg,
			R.drawable.index_huaxue_bg, R.drawable.index_kanfengjing_bg, R.drawable.index_kanyanchu_bg,
			R.drawable.index_kanzhanlan_bg, R.drawable.index_nongjiale_bg, R.drawable.index_panyan_bg,
			R.drawable.index_paobu_bg, R.drawable.index_paowenquan_bg, R.drawable.index_piaoliu_bg,
			R.drawable.index_qianshui_bg, R.drawable.index_qifui_bg, R.drawable.index_qixing_bg,
			R.drawable.index_shanghua_bg, R.drawable.index_sheying_bg, R.drawable.index_suxi_bg,
			R.drawable.index_taqing_bg, R.drawable.index_tubu_bg, R.drawable.index_tuozhan_bg,
			R.drawable.index_wanleyuan_bg, R.drawable.index_wanshui_bg, R.drawable.index_xiuxian_bg,
			R.drawable.index_youchuan_bg };

	private InterestImages() {
	}

	public static int getImageRes(int id) {
		// The range check keeps 0, negatives and ids above the array length out of the array. For
		// example, id 1 gives IMAGES[0], id 30 gives IMAGES[29], and id 31 gives index_unkown_bg.
		return id >= 1 && id <= IMAGES.length ? IMAGES[id - 1] : R.drawable.index_unkown_bg;
	}
}
