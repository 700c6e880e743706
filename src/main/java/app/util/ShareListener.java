/*
 * Reports the result of a share post as a short toast on ShareHelper's static activity.
 */
package app.util;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareListener implements SocializeListeners.SnsPostListener {
    final ShareHelper shareHelper;

    ShareListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode,
            SocializeEntity eComment) {
        String showText = platform.toString();
        // Only status code 200 counts as success; any other code, for example 500, shows the
        // failure text after the platform name.
        if (stCode == 200) {
            showText += "平台分享成功";
        } else {
            showText += "平台分享失败";
        }
        Toast.makeText(ShareHelper.activity, showText, Toast.LENGTH_SHORT).show();
    }

}
