/*
 * Runnable that calls the splash activity's navigateNext when run.
 */
package com.talsalix.travel.ui;

class SplashFinishRunnable implements Runnable {
	final SplashActivity activity;
	SplashFinishRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.navigateNext();
	}

}
