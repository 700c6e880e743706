/*
 * On message code 1, leaves the payment-fail screen for the main tab screen and finishes the fail
 * screen. Any other message code is ignored.
 */
package com.talsalix.travel.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import app.util.Logger;

class BackToMainHandler extends Handler
{
    final PaymentFailActivity activity;
	
	BackToMainHandler(PaymentFailActivity activity)
    {
    	this.activity = activity;  
    }
    public void handleMessage(Message message)
    {
        if(message.what==1){
        	Logger.debug("------------sdfsdf-----------");
        	Intent intent = new Intent();
			// CLEAR_TOP closes the activities above an existing main tab screen in the task,
			// rather than stacking a new copy on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(activity, MainTabActivity.class);
			activity.startActivity(intent);
			activity.finish();
        }
    }
}
