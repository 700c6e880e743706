package com.talsalix.travel.ui.mine;

import android.view.View;

class GenderMaleClickListener implements View.OnClickListener {

	final UserInfoActivity activity;

	GenderMaleClickListener(UserInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// This choice sends 2 to updateSex; the female listener sends 1.
		activity.updateSex(2);

		activity.dialog.dismiss();
	}

}
