/*
 * Drives the update download dialog of UserSettingActivity from messages: what 0 sets the bar's
 * maximum to the file size, 1 shows the downloaded bytes and a percent label, 2 closes the dialog
 * and opens the downloaded file, and -1 shows the error text from the message's data bundle.
 */
package com.talsalix.travel.ui.mine;

import android.os.Handler;
import android.os.Message;

class AppDownloadHandler extends Handler {
    final UserSettingActivity activity;

    AppDownloadHandler(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // If the current thread is interrupted, the message gets only the base handling.
        if (Thread.currentThread().isInterrupted()) {
            super.handleMessage(msg);
            return;
        }

        switch (msg.what) {
            case 0:
                // 设置进度条最大值
                activity.progressDialog.progressBar.setMax(activity.fileSize);
            // Case 0 has no break, so setting the maximum also updates the progress and label at
            // once.
            case 1:
                // 设置当前进度
                activity.progressDialog.progressBar.setProgress(activity.downloadedBytes);
                // The 100L makes the product a long before dividing, so large files cannot
                // overflow int; e.g. 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000
                // = 25.
                int percent = (int) (activity.downloadedBytes * 100L / activity.fileSize);
                activity.progressDialog.progressText.setText(percent + "%");
                break;

            case 2:
                activity.showMessage("文件下载完成");
                // 下载完毕关闭正在下载的对话框
                activity.progressDialog.dismiss();
                activity.openFile(activity.downloadedFile);
                break;

            case -1:
                String error = msg.getData().getString("error");

                activity.showMessage(error);

                super.handleMessage(msg);
                return;
        }

        super.handleMessage(msg);
    }
}
