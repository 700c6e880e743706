package com.talsalix.travel.ui.mine;

import android.view.View;

class GenderFemaleClickListener implements View.OnClickListener {

	final UserInfoActivity activity;

	GenderFemaleClickListener(UserInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// This choice sends 1 to updateSex; the male listener sends 2.
		activity.updateSex(1);
		activity.dialog.dismiss();
	}

}
