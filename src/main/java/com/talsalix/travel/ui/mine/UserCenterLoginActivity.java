package com.talsalix.travel.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talsalix.travel.ui.R;

/**
 * The login screen the user centre opens from "my orders" while logged out: UserLoginActivity's
 * screen (layout user_center_login) with a 非会员订单查询 button that looks orders up by phone
 * without an account (UserNoLoginActivity).
 */
public class UserCenterLoginActivity extends UserLoginActivity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(R.layout.user_center_login);
	}

	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.user_nologin_order) {
			Bundle bundle = new Bundle();
			bundle.putString("from_page", fromPage);
			Intent intent = new Intent(this, UserNoLoginActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
