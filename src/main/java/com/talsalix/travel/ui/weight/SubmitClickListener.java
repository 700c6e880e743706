/*
 * Passes CommentDialog's trimmed comment and its rating, cast to int so 3.5 becomes 3, to the
 * listener's onSubmit; without a listener it does nothing, and it never dismisses the dialog.
 */
package com.talsalix.travel.ui.weight;

import android.view.View;

class SubmitClickListener
        implements android.view.View.OnClickListener {

    final CommentDialog owner;

    SubmitClickListener(CommentDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onSubmit(owner.commentEdit.getText().toString().trim(), (int) owner.ratingBar.getRating());
        }
    }
}
