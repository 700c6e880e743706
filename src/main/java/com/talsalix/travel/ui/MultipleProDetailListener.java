/*
 * Forwards the comment dialog's two events to the detail screen. A login request opens login, and
 * a submit passes the comment text and rating on unchanged.
 */
package com.talsalix.travel.ui;

import com.talsalix.travel.ui.weight.CommentDialog;

class MultipleProDetailListener implements CommentDialog.CommentListener
{
    final MultipleProDetailActivity activity;

    MultipleProDetailListener(MultipleProDetailActivity activity)
    {
    	this.activity = activity;
    }

    public void onLogin()
    {
         activity.openLoginFromDialog();
    }

    public void onSubmit(String comment, int rating)
    {
         activity.submitComment(comment, rating);
    }
}
