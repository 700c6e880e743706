/*
 * WeChat Pay click handler for the group order page: it closes the dialog and requests prepay data
 * only when WeChat is installed and reports an API level at or above a fixed threshold.
 */
package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.view.View;

import com.talsalix.travel.ui.FApplication;

class WechatInstalledCheckListener implements View.OnClickListener {

	final OrderInfoGroupActivity activity;
	private final Dialog dialog;

	WechatInstalledCheckListener(OrderInfoGroupActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 检查微信是否已安装及其支持的 API 版本
		boolean checkPay = false;
		int wxSdkVersion = FApplication.getInstance().getWxApi().getWXAppSupportAPI();
		if (wxSdkVersion >= 570425345) {
			checkPay = true;
		} else {
			checkPay = false;
		}

		boolean isPaySupported = FApplication.getInstance().getWxApi().isWXAppInstalled();
		// If either check fails, the dialog stays open and no request is sent.
		if (isPaySupported && checkPay && checkPay && isPaySupported) {
			dialog.dismiss();
			activity.requestWxPrepay();
		}
	}
}
