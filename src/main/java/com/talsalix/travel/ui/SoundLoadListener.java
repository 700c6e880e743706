/*
 * When a sample finishes loading, starts the activity's sound looping and schedules the customize
 * list to open 1600 * 3 = 4800 ms later.
 */
package com.talsalix.travel.ui;

import android.media.SoundPool;
import android.os.Handler;

import app.util.Logger;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	final CustomizeActivity activity;
	SoundLoadListener(CustomizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

		Logger.log(activity.tag, "------------88888-------------");

		// isReady lets only the first load completion play the sound and schedule the task; later
		// calls only log.
		if (!activity.isReady) {
			activity.isReady = true;
			activity.soundPool.play(activity.soundId, 1, 1, 0, -1, 1);
			Handler handler = new Handler();
			handler.postDelayed(new DelayedFinishRunnable(this), 1600 * 3);
		}
	}
}
