/*
 * Password reset screen. Tapping the code button checks the phone, starts a 60-second countdown on
 * that button and requests an SMS code with the FORGET_PWD type. Tapping reset checks the phone
 * format, the typed code against captchaInfo.code and the password length, then posts the mobile
 * number, the encoded new password and the code to the forgot-password endpoint. A watcher on the
 * new-password field enables the reset button only while that field is non-empty, and onPause
 * cancels a running countdown and restores the button.
 */
package com.talsalix.travel.ui.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.HttpClient;
import net.RequestParams;
import app.response.CodeResponse;
import app.response.UserProfileResponse;
import app.util.AppUtils;
import app.util.ValType;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.umeng.analytics.MobclickAgent;

public class UserResetPwdActivity extends BaseActivity implements
		TextWatcher {

	private EditText phoneInput, codeInput;

	private Button resetButton;

	TextView newPwdInput, captchaButton;

	/**
	 * Compared with the typed code in resetPassword(); while it is null, every reset is refused
	 * with the wrong-code message.
	 */
	CodeResponse captchaInfo;
	UserProfileResponse accountInfo;

	/**
	 * Replaced on each code request that passes checkPhone, and cancelled in onPause.
	 */
	private ResetPwdCaptchaTimer captchaTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_reset_pwd);

		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.title)).setText("重置密码");

		phoneInput = (EditText) findViewById(R.id.user_reset_input_phone);
		codeInput = (EditText) findViewById(R.id.user_code);
		newPwdInput = (TextView) findViewById(R.id.user_reset_repwd);
		// The watcher sits on the new-password field, so only that field decides whether reset is
		// enabled.
		newPwdInput.addTextChangedListener(this);
		captchaButton = (TextView) findViewById(R.id.user_reset_captcha_bt);
		captchaButton.setOnClickListener(this);
		resetButton = (Button) findViewById(R.id.user_reset_bt);
		resetButton.setOnClickListener(this);
	}

	private boolean checkPhone() {
		boolean flag = false;
		if (AppUtils.isBlank(phoneInput.getText().toString().trim())) {
			showToast("手机号码不能为空！");
		} else if (!AppUtils.isMobileNumber(
				phoneInput.getText().toString().trim())) {
			showToast("手机号码不符合规则！");
		} else {
			flag = true;
		}
		return flag;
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
		if (captchaTimer != null) {
			// CountDownTimer.cancel does not call onFinish, so the button text and enabled state
			// are restored by hand here.
			captchaTimer.cancel();
			captchaButton.setText("获取验证码");
			captchaButton.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (captchaButton == v) {
			if (checkPhone()) {
				// The countdown starts before the request is sent, so the button is locked from
				// the moment of the tap.
				captchaTimer = new ResetPwdCaptchaTimer(60000, 1000);
				captchaTimer.start();
				RequestParams p = new RequestParams();
				p.put("Mobile",
						phoneInput.getText().toString().trim());
				p.put("ValType", ValType.FORGET_PWD);
				HttpClient.getInstance().request("User/Login/V20101GetMobileCode.aspx", p,
						new ResetPwdCodeCallback(this));
			}
		} else if (resetButton == v) {
			resetPassword();
		}
	}

	/**
	 * 提交修改密码
	 */
	private void resetPassword() {
		// Checks run in order and only the first failure is shown; unlike checkPhone, the phone
		// text is not trimmed here.
		if (!AppUtils.isMobileNumber(
				phoneInput.getText().toString())) {
			showToast("输入手机号码格式不对！");
		} else if (captchaInfo == null
				|| !captchaInfo.code.equals(codeInput.getText().toString())) {
			showToast("输入验证码不对！");
		} else if (AppUtils.isBlank(
				newPwdInput.getText().toString())
				|| newPwdInput.getText().toString().length() < 6
				|| newPwdInput.getText().toString().length() > 20) {
			showToast("输入密码格式不对！");
		} else {
			RequestParams p = new RequestParams();
			p.put("Mobile",
					phoneInput.getText().toString());
			p.put("Pwd",
					AppUtils.encodePassword(newPwdInput.getText().toString()));
			p.put("ValCode", captchaInfo.code);
			HttpClient.getInstance().request("User/Login/V20101ForgetPwd.aspx", p,
					new ResetPwdSubmitCallback(this));
		}
	}

	String pageName = UserResetPwdActivity.class.getSimpleName();

	class ResetPwdCaptchaTimer extends CountDownTimer {

		public ResetPwdCaptchaTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			captchaButton.setText("获取验证码");
			captchaButton.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left, truncated, so 1999 ms shows 1.
			captchaButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
			captchaButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			// Empty new-password text disables the reset button, found by the same id as
			// resetButton; any character enables it.
			findViewById(R.id.user_reset_bt).setEnabled(true);
		} else {
			findViewById(R.id.user_reset_bt).setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
