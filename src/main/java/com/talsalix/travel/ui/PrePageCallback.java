/*
 * Receives the reply to CustomizeFragment's loadPageData and parses it into the fragment's
 * pageData. Status 0 fills the grids, status 1 shows the server message, and a failed request
 * shows the generic error toast. A null parse or any other status leaves the grids empty; the
 * loading view is dismissed in onFinish either way.
 */
package com.talsalix.travel.ui;

import net.BaseCallback;
import app.response.FilterResponse;
import app.util.Logger;

class PrePageCallback extends BaseCallback {

    PrePageCallback(CustomizeFragment ui) {
        this.ui = ui;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        Logger.d(ui.logTag, response);
        ui.pageData = FilterResponse.parse(response);
        if (ui.pageData != null && ui.pageData.status == 0) {
            ui.applyPageData();
        } else if (ui.pageData != null && ui.pageData.status == 1) {
            ui.showToast(ui.pageData.message);
        }
    }

    @Override
    public void onFailure(Throwable error, String response) {
        super.onFailure(error, response);
        ui.showToast(ui.getResources().getString(R.string.error_message));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        ui.dismissLoading();
    }
    
    final CustomizeFragment ui;
}
