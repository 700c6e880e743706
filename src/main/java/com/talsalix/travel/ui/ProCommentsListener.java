/*
 * Connects the comment dialog to the comments screen: a login request goes to goToLogin, and a
 * submission passes content and level unchanged to submitComment.
 */
package com.talsalix.travel.ui;

import com.talsalix.travel.ui.weight.CommentDialog;

class ProCommentsListener implements CommentDialog.CommentListener {
    final ProCommentsActivity activity;

    ProCommentsListener(ProCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogin() {
        activity.goToLogin();
    }

    @Override
    public void onSubmit(String content, int level) {
        activity.submitComment(content, level);
    }
}
