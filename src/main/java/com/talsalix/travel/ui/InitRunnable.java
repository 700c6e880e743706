/*
 * Task that, when run, asks the application to start location updates.
 */
package com.talsalix.travel.ui;

class InitRunnable implements Runnable {

    InitRunnable(FApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        application.startLocationUpdates();
    }
    
    final FApplication application;  
}
