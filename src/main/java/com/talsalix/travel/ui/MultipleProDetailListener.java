package com.talsalix.travel.ui;

import com.talsalix.travel.ui.weight.CommentDialog;

/**
 * Passes comment dialog events to the detail screen: login requests, and comment text with its int
 * value.
 */
class MultipleProDetailListener implements CommentDialog.CommentListener
{
    final MultipleProDetailActivity activity;

    MultipleProDetailListener(MultipleProDetailActivity multipleproactivity)
    {
    	activity = multipleproactivity;
    }

    public void onLogin()
    {
         activity.openLoginFromDialog();
    }

    public void onSubmit(String s, int i)
    {
         activity.submitComment(s, i);
    }
}
