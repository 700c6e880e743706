/*
 * Receives the Umeng push unregistration callback with the device token and ignores it, so no
 * state changes.
 */
package com.talsalix.travel.ui;

import com.umeng.message.IUmengUnregisterCallback;

class PushUnregisterCallback implements IUmengUnregisterCallback
{
    final PhoneStateReceiver receiver;

    PushUnregisterCallback(PhoneStateReceiver receiver)
    {
    	this.receiver = receiver;
        
    }

    public void onUnregistered(String deviceToken)
    {
    }
}
