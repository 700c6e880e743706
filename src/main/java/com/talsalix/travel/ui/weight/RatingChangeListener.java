/*
 * Its handler is empty, so a rating change has no effect until submit, when SubmitClickListener
 * reads the bar directly.
 */
package com.talsalix.travel.ui.weight;

import android.widget.RatingBar;

class RatingChangeListener implements
        android.widget.RatingBar.OnRatingBarChangeListener {

    final CommentDialog owner;

    RatingChangeListener(CommentDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    }
}
