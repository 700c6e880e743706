/*
 * Routes the comment dialog's events to the product detail screen: a login request calls
 * openLoginFromDialog, and a submission passes content and level unchanged to submitComment.
 */
package com.talsalix.travel.ui;

import com.talsalix.travel.ui.weight.CommentDialog;

class SingleProDetailListener implements CommentDialog.CommentListener {
    final SingleProDetailActivity activity;

    SingleProDetailListener(SingleProDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogin() {
        activity.openLoginFromDialog();
    }

    @Override
    public void onSubmit(String content, int level) {
        activity.submitComment(content, level);
    }
}
