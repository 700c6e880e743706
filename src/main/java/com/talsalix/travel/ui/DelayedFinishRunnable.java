/*
 * Delayed task that opens the customize list on the listener's activity.
 */
package com.talsalix.travel.ui;

class DelayedFinishRunnable implements Runnable {
	final SoundLoadListener listener;
	DelayedFinishRunnable(SoundLoadListener listener) {
		this.listener = listener;
	}

	public void run() {
		listener.activity.openCustomizeList();
	}

}
