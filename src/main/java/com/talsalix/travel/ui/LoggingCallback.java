/*
 * Passes a successful raw response straight to CityBean.load. The other callbacks only defer to
 * BaseCallback, and the application reference is kept but not read here.
 */
package com.talsalix.travel.ui;

import net.BaseCallback;
import app.response.CityBean;

class LoggingCallback extends BaseCallback {

	LoggingCallback(FApplication application) {
        this.application = application;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        CityBean.load(response);
    }

    @Override
    public void onFailure(Throwable error, String response) {
        super.onFailure(error, response);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
    
    final FApplication application;  

}
