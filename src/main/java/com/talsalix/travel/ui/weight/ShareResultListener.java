/*
 * Reports a finished share. onComplete builds a toast from the platform name plus a success suffix
 * when the status code is 200, or a failure suffix for any other code. It shows the toast with the
 * owner dialog's context, then dismisses that dialog. onStart does nothing.
 */
package com.talsalix.travel.ui.weight;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {
    final SharePanelDialog owner;
    
    ShareResultListener(SharePanelDialog owner) {
        this.owner = owner;
    }

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		
		String showText = platform.toString();
        if(stCode == 200){
            showText += "平台分享成功";
        }else{
            showText += "平台分享失败";
        }
		Toast.makeText(owner.getContext(), showText, Toast.LENGTH_SHORT).show();
		owner.dismiss();

	}
    
    
}
