/*
 * Receives the Umeng push registration callback with the device token and discards it, storing
 * nothing.
 */
package com.talsalix.travel.ui;

import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback
{
    final PhoneStateReceiver receiver;

    PushRegisterCallback(PhoneStateReceiver receiver)
    {
    	this.receiver = receiver;
        
    }

    public void onRegistered(String deviceToken)
    {
    }
}
