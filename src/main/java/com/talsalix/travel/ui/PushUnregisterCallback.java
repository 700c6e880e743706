package com.talsalix.travel.ui;

import com.umeng.message.IUmengUnregisterCallback;

class PushUnregisterCallback implements IUmengUnregisterCallback
{
    final PhoneStateReceiver receiver;

    PushUnregisterCallback(PhoneStateReceiver phonestatereceiver)
    {
    	receiver = phonestatereceiver;
        
    }

    /**
     * The unregistration result is ignored. No state changes here.
     */
    public void onUnregistered(String s)
    {
    }
}
