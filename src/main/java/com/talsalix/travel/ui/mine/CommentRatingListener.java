/*
 * Writes a Chinese label for the current star count into activity.ratingText each time the
 * RatingBar value changes.
 */
package com.talsalix.travel.ui.mine;

import android.widget.RatingBar;

class CommentRatingListener implements RatingBar.OnRatingBarChangeListener {

	final CommentActivity activity;

	CommentRatingListener(CommentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {

		// The cast truncates, so 3.5 stars shows the 3 label; a rating below 1 matches no case and
		// leaves the previous text in place.
		switch ((int) rating) {
		case 1:
			activity.ratingText.setText("1分（不满意） ");
			break;
		case 2:
			activity.ratingText.setText("2分（比较一般） ");
			break;
		case 3:
			activity.ratingText.setText("3分（感觉不错，还可以）");
			break;
		case 4:
			activity.ratingText.setText("4分（体验挺好，比较满意）");
			break;
		case 5:
			activity.ratingText.setText("5分（很满意）");
			break;

		}

	}

}
