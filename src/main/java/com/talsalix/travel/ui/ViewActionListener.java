/*
 * Bridges the comment dialog to the product activity: a login request goes to goLogin, and a
 * submitted text and score go to submitComment.
 */
package com.talsalix.travel.ui;

import com.talsalix.travel.ui.weight.CommentDialog;

class ViewActionListener implements CommentDialog.CommentListener {
	final SingleProViewActivity activity;
	ViewActionListener(SingleProViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLogin() {
		activity.goLogin();
	}

	@Override
	public void onSubmit(String content, int score) {
		activity.submitComment(content, score);
	}
}
