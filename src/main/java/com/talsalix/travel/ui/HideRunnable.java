/*
 * Delayed task that ends the customize animation by calling navigateToCustomize on the fragment.
 */
package com.talsalix.travel.ui;

class HideRunnable implements Runnable {
    HideRunnable(CustomizeFragment ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        ui.navigateToCustomize();
    }
    
    final CustomizeFragment ui;
}
