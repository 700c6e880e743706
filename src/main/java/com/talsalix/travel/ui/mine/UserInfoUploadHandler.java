package com.talsalix.travel.ui.mine;

import android.os.Handler;
import android.os.Message;

/**
 * Drives the avatar upload on the main thread. Message 9 starts the upload and message 10 reports
 * its result.
 */
class UserInfoUploadHandler extends Handler {

    final UserInfoActivity activity;

    UserInfoUploadHandler(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 9:
                activity.uploadIcon();
                break;
            case 10:
                // upload result, arg2 carries the response status
                if (msg.arg2 == 200) {
                    // The user info is fetched again only after a successful upload.
                    activity.showMessage("图像上传成功!");
                    activity.requestUserInfo();
                } else {
                    activity.showMessage("图像上传失败，请重新上传!");
                }
                break;
        }
        // Messages other than 9 and 10 reach only the base handler.
        super.handleMessage(msg);
    }
}
