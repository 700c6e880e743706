/*
 * Timer task that sets the static MainTabActivity.exitPending flag back to false when it fires.
 */
package com.talsalix.travel.ui;

import java.util.TimerTask;

class ResetFlagTask extends TimerTask
{
    final MainTabActivity activity;

    ResetFlagTask(MainTabActivity a) 
    {
        activity = a;
    }

    @Override
    public void run() {
        MainTabActivity.exitPending = false;
    }
}
