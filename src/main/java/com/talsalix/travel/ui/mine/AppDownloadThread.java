/*
 * Background thread, started by UpdateConfirmListener, that downloads from the update URL in the
 * settings activity's version response; any exception is only printed.
 */
package com.talsalix.travel.ui.mine;

class AppDownloadThread extends Thread {
    final UpdateConfirmListener listener;

    AppDownloadThread(UpdateConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            listener.parent.activity
                    .downloadFile(listener.parent.activity.versionResponse.updateUrl);


        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
