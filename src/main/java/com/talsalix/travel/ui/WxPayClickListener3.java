/*
 * Click handler for the WeChat pay option that submits the ticket order with PAY_WX once both
 * WeChat checks pass.
 */
package com.talsalix.travel.ui;

import android.app.Dialog;
import android.view.View;

import app.util.AppUtils.PayType;

class WxPayClickListener3 implements View.OnClickListener {
	final SingleProOrderSubmitActivity activity;
	private final Dialog dialog;
	WxPayClickListener3(SingleProOrderSubmitActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		// WeChat must be installed and report a high enough API level
		boolean wxSupportApi = FApplication.getInstance().getWxApi().getWXAppSupportAPI() >= 570425345 ? true
				: false;
		boolean installed = FApplication.getInstance().getWxApi().isWXAppInstalled();

		// If either check fails, nothing happens and the dialog stays open.
		if (installed && wxSupportApi && wxSupportApi && installed) {
			dialog.dismiss();
			activity.submitTicketOrder(PayType.PAY_WX);
		}

	}
}
