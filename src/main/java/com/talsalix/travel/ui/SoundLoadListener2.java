/*
 * Starts the customize sound once it has loaded, looping forever (loop -1) at full volume. It then
 * schedules the fragment's hideRunnable on a new Handler 4800 ms later. The playing flag keeps a
 * repeated callback from starting another loop and timer.
 */
package com.talsalix.travel.ui;

import android.media.SoundPool;
import android.os.Handler;

import app.util.Logger;

class SoundLoadListener2 implements SoundPool.OnLoadCompleteListener {
    SoundLoadListener2(CustomizeFragment ui) {
        this.ui = ui;
    }

    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        Logger.d(ui.logTag, "------------88888-------------");
        if (!ui.playing) {
            ui.playing = true;
            ui.soundPool.play(ui.soundId, 1.0F, 1.0F, 0, -1, 1.0F);
            ui.hideHandler = new Handler();
            ui.hideHandler.postDelayed(ui.hideRunnable, 4800L);
        }
    }
    
    final CustomizeFragment ui;
}
