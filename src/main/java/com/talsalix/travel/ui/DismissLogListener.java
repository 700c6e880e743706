/*
 * Dialog dismiss listener that only writes a fixed marker line to the log under the activity's
 * tag.
 */
package com.talsalix.travel.ui;

import android.content.DialogInterface;

import app.util.Logger;

class DismissLogListener implements DialogInterface.OnDismissListener {
	final SingleProOrderSubmitActivity activity;
	DismissLogListener(SingleProOrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Logger.log(activity.tag, "=====3333333333333333333==========");
	}
}
