/*
 * Dismisses the CommentDialog it was built with; CommentDialog attaches it to its close icon.
 */
package com.talsalix.travel.ui.weight;

import android.view.View;

class CommentCloseListener
        implements android.view.View.OnClickListener {

    final CommentDialog owner;

    CommentCloseListener(CommentDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
