package com.talsalix.travel.ui.mine;

import android.app.Dialog;
import android.view.View;

import com.talsalix.travel.ui.FApplication;

/**
 * Pay dialog of the old generic order screens, WeChat choice. Only when WeChat is installed and
 * supports payment does the dialog close and the WeChat prepay start; otherwise the tap does
 * nothing.
 */
class WxPayClickListener implements View.OnClickListener {

	private final Dialog dialog;
	private final Runnable request;

	WxPayClickListener(OrderInfoActivity activity, Dialog dialog) {
		this.dialog = dialog;
		this.request = activity::requestWxPrePay;
	}

	WxPayClickListener(PayOrderInfoActivity activity, Dialog dialog) {
		this.dialog = dialog;
		this.request = activity::requestWxPay;
	}

	@Override
	public void onClick(View v) {
		boolean supported = FApplication.getInstance().getWxApi().getWXAppSupportAPI() >= 0x22000001;
		if (FApplication.getInstance().getWxApi().isWXAppInstalled() && supported) {
			dialog.dismiss();
			request.run();
		}
	}
}
