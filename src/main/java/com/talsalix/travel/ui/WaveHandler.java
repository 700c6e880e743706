/*
 * Starts the delayed ripple waves for CustomizeFragment when the messages posted by
 * startAnimationSequence arrive. stopAnimations removes both message codes, so a pause cancels the
 * waves that have not started yet.
 */
package com.talsalix.travel.ui;

import android.os.Handler;
import android.os.Message;

class WaveHandler extends Handler {

    WaveHandler(CustomizeFragment ui) {
        this.ui = ui;
    }

    @Override
    public void handleMessage(Message msg) {
        // 546 starts the second wave, 819 the third
        if (msg.what == 546) {
            ui.wave2.startAnimation(ui.rippleAnim2);
        } else if (msg.what == 819) {
            ui.wave3.startAnimation(ui.rippleAnim3);
        }
        super.handleMessage(msg);
    }
    
    final CustomizeFragment ui;
}
