package com.talsalix.travel.ui;

import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback
{
    final PhoneStateReceiver receiver;

    PushRegisterCallback(PhoneStateReceiver phonestatereceiver)
    {
    	receiver = phonestatereceiver;
        
    }

    /**
     * The registration result is ignored. Nothing is stored.
     */
    public void onRegistered(String s)
    {
    }
}
