/*
 * Reacts to the update dialog. On confirm it swaps the buttons for a progress bar and text, logs
 * the update for the new version and starts a DownloadThread. Cancel does nothing.
 */
package com.talsalix.travel.ui;

import android.view.View;

import com.talsalix.travel.ui.weight.DownloadDialog;

class HomeAdDialogListener implements DownloadDialog.DownloadDialogListener {

	final HomeAdCallback callback;

	HomeAdDialogListener(HomeAdCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onConfirm() {
		callback.fragment.downloadDialog.progressBar.setVisibility(View.VISIBLE);
		callback.fragment.downloadDialog.progressText.setVisibility(View.VISIBLE);
		callback.fragment.downloadDialog.buttonLayout.setVisibility(View.GONE);
		callback.fragment.addUpdateLog(callback.fragment.homeData.currentVersion);

		Thread one = new DownloadThread(this);
		one.start();
	}

	@Override
	public void onCancel() {
	}

}
