package com.talsalix.travel.ui.mine;

import android.os.Handler;
import android.os.Message;

/**
 * Drives the avatar upload on the main thread. MSG_UPLOAD_PROGRESS starts the upload and
 * MSG_UPLOAD_STATUS reports its result.
 */
class UserInfoUploadHandler extends Handler {

    final UserInfoActivity activity;

    UserInfoUploadHandler(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UserInfoActivity.MSG_UPLOAD_PROGRESS:
                activity.uploadIcon();
                break;
            case UserInfoActivity.MSG_UPLOAD_STATUS:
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
        // Other messages reach only the base handler.
        super.handleMessage(msg);
    }
}
