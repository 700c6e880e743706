/*
 * Screen that sets or changes the account password, with the mode chosen by UserSession.hasPwd.
 * With an existing password, the old-password row is shown, the title reads change-password, and
 * savePassword checks and sends the old password too. Otherwise the row is hidden and only the new
 * password is checked. A watcher on the confirmation field enables the save button only while that
 * field is non-empty, and a listener is attached to the show-password checkbox.
 */
package com.talsalix.travel.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.HttpClient;
import net.RequestParams;
import app.response.UserProfileResponse;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.Logger;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.umeng.analytics.MobclickAgent;

public class UserUpdatePwdActivity extends BaseActivity implements TextWatcher {

	EditText oldPwdInput, newPwdInput, confirmPwdInput;

	CheckBox showPwdCheckBox;

	LinearLayout pwdLayout;

	UserProfileResponse accountInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_update_pwd);

		TextView title = (TextView) findViewById(R.id.title);
		oldPwdInput = (EditText) findViewById(R.id.user_old_pwd);
		newPwdInput = (EditText) findViewById(R.id.user_pwd);
		confirmPwdInput = (EditText) findViewById(R.id.user_pwd_confirm);
		confirmPwdInput.addTextChangedListener(this);
		pwdLayout = (LinearLayout) findViewById(R.id.pwd_ly);

		// savePassword reads the mode again, so the layout and the fields sent both follow
		// UserSession.hasPwd.
		if (UserSession.hasPwd(this)) {
			pwdLayout.setVisibility(View.VISIBLE);
			title.setText("修改密码");
		} else {
			pwdLayout.setVisibility(View.GONE);
			title.setText("设置密码");
		}

		showPwdCheckBox = (CheckBox) findViewById(R.id.pwd_show);
		showPwdCheckBox
				.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.save: // 保存密码
			savePassword();
			break;
		}
	}

	/**
	 * 提交设置密码
	 */
	private void savePassword() {
		if (UserSession.hasPwd(this)) { // 修改已经存在密码
			// Change mode checks the old password's length, the new password's length, the
			// confirmation match, and finally that the new password differs from the old; old and
			// new both "abc123" with a matching confirmation stops at the last check.
			if (AppUtils.isBlank(oldPwdInput.getText().toString())
					|| oldPwdInput.getText().toString().length() < 6
					|| oldPwdInput.getText().toString().length() > 20) {
				showToast("输入当前密码格式不对！");
				return;
			} else if (AppUtils.isBlank(newPwdInput.getText().toString())
					|| newPwdInput.getText().toString().length() < 6
					|| newPwdInput.getText().toString().length() > 20) {
				showToast("输入新密码格式不对！");
				return;
			} else if (!confirmPwdInput.getText().toString()
					.equals(newPwdInput.getText().toString())) {
				showToast("两次密码输入不一致!");
				return;
			} else if (oldPwdInput.getText().toString()
					.equals(newPwdInput.getText().toString())) {
				showToast("新密码和原密码相同，无需修改!");
				return;
			}
		} else { // 新设置密码
			// Set mode checks only that the new password is 6 to 20 characters and that the
			// confirmation matches it.
			if (AppUtils.isBlank(newPwdInput.getText().toString())
					|| newPwdInput.getText().toString().length() < 6
					|| newPwdInput.getText().toString().length() > 20) {
				showToast("输入新密码格式不对！");
				return;
			} else if (!confirmPwdInput.getText().toString()
					.equals(newPwdInput.getText().toString())) {
				showToast("两次密码输入不一致!");
				return;
			}
		}
		Logger.log(pageName, "---------");
		RequestParams p = new RequestParams();
		p.put("MemberID", UserSession.getMemberId(this));
		// Both passwords go through AppUtils.encodePassword, and OldPwd is added only in change
		// mode.
		p.put("NewPwd", AppUtils.encodePassword(newPwdInput
				.getText().toString()));
		if (UserSession.hasPwd(this)) {
			p.put("OldPwd", AppUtils.encodePassword(oldPwdInput
					.getText().toString()));
		}
		HttpClient.getInstance().request("User/Account/V1301EditPwd.aspx", p,
				new UpdatePwdCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	String pageName = UserUpdatePwdActivity.class.getSimpleName();

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			// Empty confirmation text disables save, and any character enables it.
			findViewById(R.id.save).setEnabled(true);
		} else {
			findViewById(R.id.save).setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
