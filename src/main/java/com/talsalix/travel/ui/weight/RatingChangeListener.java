package com.talsalix.travel.ui.weight;

import android.widget.RatingBar;

class RatingChangeListener implements
        android.widget.RatingBar.OnRatingBarChangeListener {

    final CommentDialog owner;

    RatingChangeListener(CommentDialog commentdialog) {
        owner = commentdialog;
    }

    /**
     * Does nothing. The rating is read from the bar only when submitting.
     */
    @Override
    public void onRatingChanged(RatingBar ratingbar, float rating, boolean fromUser) {
    }
}
