/*
 * Runnable that restarts location lookup on the home fragment when it is posted.
 */
package com.talsalix.travel.ui;

class RefreshTask implements Runnable {
	final HomeFragment owner;

	RefreshTask(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.startLocation();
	}
}
