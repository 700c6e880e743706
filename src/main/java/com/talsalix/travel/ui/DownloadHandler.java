/*
 * Turns download progress messages into updates on the home fragment's download dialog: it sets
 * the bar maximum, shows progress and a percentage, or on completion closes the dialog and opens
 * the downloaded file.
 */
package com.talsalix.travel.ui;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
	final HomeFragment owner;

	DownloadHandler(HomeFragment fragment) {
		super();
		this.owner = fragment;
	}

	@Override
	public void handleMessage(Message msg)

	{
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			// 开始下载
			case 0:
				owner.downloadDialog.progressBar.setMax(owner.fileLength);
				// 不 break，同时刷新进度
			// 正在下载
			case 1:
				owner.downloadDialog.progressBar.setProgress(owner.downloadedLength);
				// Widened to long before multiplying so large byte counts don't overflow: 512000
				// of 2048000 bytes gives 25%.
				int values = (int) ((long) owner.downloadedLength * 100 / owner.fileLength);
				owner.downloadDialog.progressText.setText(values + "%");
				break;
			// 下载完毕
			case 2:
				owner.showToast("文件下载完成");
				owner.downloadDialog.dismiss();
				owner.openFile(owner.downloadedFile);
				break;
			// 下载异常
			case -1:
				String error = msg.getData().getString("error");
				owner.showToast(error);
				break;
			}
		}

		super.handleMessage(msg);
	}
}
