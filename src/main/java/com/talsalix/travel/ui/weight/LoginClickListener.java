/*
 * Forwards a click on CommentDialog's login text to the listener's onLogin, reading the listener
 * at click time; if none is set, nothing happens.
 */
package com.talsalix.travel.ui.weight;

import android.view.View;

class LoginClickListener
        implements android.view.View.OnClickListener {

    final CommentDialog owner;

    LoginClickListener(CommentDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onLogin();
        }
    }
}
