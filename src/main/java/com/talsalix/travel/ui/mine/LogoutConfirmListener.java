/*
 * On confirm, clears the stored user session for this context and then leaves through
 * onBackPressed; on cancel nothing happens and the session stays.
 */
package com.talsalix.travel.ui.mine;

import app.response.UserSession;

import com.talsalix.travel.ui.weight.CustomButtonDialog;

class LogoutConfirmListener implements CustomButtonDialog.ButtonListener {

	final UserInfoActivity activity;

	LogoutConfirmListener(UserInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onConfirm() {

		UserSession.clear(activity);
		activity.onBackPressed();
	}

	@Override
	public void onCancel() {

	}

}
