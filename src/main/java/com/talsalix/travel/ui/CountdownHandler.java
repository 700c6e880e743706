/*
 * Updates the total-price view of MultipleProDetailActivity when it receives message code 1. A
 * positive selected total shows the formatted total and enables the view, while a zero or negative
 * total disables it. Other message codes are ignored.
 */
package com.talsalix.travel.ui;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler
{
    final MultipleProDetailActivity activity;

    CountdownHandler(MultipleProDetailActivity a)
    {
        activity = a;
    }

    @Override
    public void handleMessage(Message message)
    {
        if (message.what == 1)
        {
            float total = activity.calcSelectedTotal();
            if (total > 0)
            {
                activity.priceText.setText(activity.formatTotalPrice());
                activity.priceText.setEnabled(true);
            }
            else
            {
                activity.priceText.setEnabled(false);
            }
        }
    }
}
