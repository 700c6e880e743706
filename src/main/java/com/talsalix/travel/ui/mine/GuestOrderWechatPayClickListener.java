/*
 * Starts a WeChat payment for the captured order from the guest order dialog, but only when the
 * WeChat app is installed and reports a high enough API level.
 */
package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.view.View;

import app.response.OrderListItem;

import com.talsalix.travel.ui.FApplication;

class GuestOrderWechatPayClickListener implements View.OnClickListener {
	
	private final Dialog dialog;
	private final OrderListItem order;
	final UserNoLoginOrderActivity activity;
	
	GuestOrderWechatPayClickListener(UserNoLoginOrderActivity activity, Dialog dialog, OrderListItem order) {
		super();
		this.activity = activity;
		this.dialog = dialog;
		this.order = order;
	}
	
	@Override
	public void onClick(View v) {
		int wxSdkVersion = FApplication.getInstance().getWxApi().getWXAppSupportAPI();
    	// The installed app's supported API level is compared numerically with a fixed minimum.
    	boolean isPaySupported = wxSdkVersion >= 0x22000001;
    	
    	boolean isWXInstalled = FApplication.getInstance().getWxApi().isWXAppInstalled();
    	
    	// If either check fails, the click returns with the dialog still open and no request sent.
    	if(!isWXInstalled || !isPaySupported || !isPaySupported || !isWXInstalled){
    		return;
    	}
		dialog.dismiss();
		activity.requestWeixinOrder(order);
		
	}

}
