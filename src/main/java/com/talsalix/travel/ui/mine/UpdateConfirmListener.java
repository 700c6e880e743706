/*
 * Reacts to the buttons of the update dialog: confirming switches the dialog to progress mode,
 * logs the update for the target version and starts AppDownloadThread, while cancelling does
 * nothing.
 */
package com.talsalix.travel.ui.mine;

import android.view.View;

import com.talsalix.travel.ui.weight.DownloadDialog;

class UpdateConfirmListener implements DownloadDialog.DownloadDialogListener {
    final VersionCheckCallback parent;

    UpdateConfirmListener(VersionCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        parent.activity.progressDialog.progressBar.setVisibility(View.VISIBLE);
        parent.activity.progressDialog.progressText.setVisibility(View.VISIBLE);
        // Hiding the buttons leaves only the progress bar and text, which AppDownloadHandler
        // updates during the download.
        parent.activity.progressDialog.buttonLayout.setVisibility(View.GONE);

        parent.activity.addUpdateLog(parent.activity.versionResponse.currentVersion);

        Thread downloadThread = new AppDownloadThread(this);

        downloadThread.start();
    }
}
