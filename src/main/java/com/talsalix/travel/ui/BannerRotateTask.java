/*
 * Shows one search keyword per run in the home fragment's search box, walking the fragment's
 * searchList through the shared scrollOffset.
 */
package com.talsalix.travel.ui;

import app.response.BannerItem;

class BannerRotateTask implements Runnable {
	final HomeFragment.SearchHintTimer owner;

	BannerRotateTask(HomeFragment.SearchHintTimer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		BannerItem item = owner.homeFragment.homeResponse.searchList
				.get(owner.homeFragment.scrollOffset);
		owner.homeFragment.scrollOffset++;
		// Wraps after the last item: with three keywords, offset 2 shows the third keyword and
		// then resets to 0.
		if (owner.homeFragment.scrollOffset >= owner.homeFragment.homeResponse.searchList
				.size()) {
			owner.homeFragment.scrollOffset = 0;
		}
		owner.homeFragment.searchKeyText.setText(item.keyword);
	}
}
