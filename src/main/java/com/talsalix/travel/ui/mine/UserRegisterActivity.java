/*
 * Registration screen that collects a phone number, an SMS code and a password, then posts them to
 * the register endpoint. Tapping the code button checks the phone and requests a code with the
 * REGISTER type. Tapping register runs client-side checks, which need captchaInfo to hold a
 * response with status 0 whose code matches the typed one. A watcher on the phone field enables
 * the register button only while that field is non-empty, and analytics page start and end are
 * recorded in onResume and onPause.
 */
package com.talsalix.travel.ui.mine;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.HttpClient;
import net.RequestParams;
import app.response.CodeResponse;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.ValType;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.umeng.analytics.MobclickAgent;

public class UserRegisterActivity extends BaseActivity implements TextWatcher {

	private EditText phoneInput, captchaInput, pwdInput;

	TextView captchaButton, registerButton;

	/**
	 * Response compared with the typed code in register(); until it holds status 0, every
	 * registration attempt is refused with the empty-code message.
	 */
	CodeResponse captchaInfo;

	LayoutInflater inflater;

	UserSession memberInfo;

	/**
	 * Countdown that disables the code button and shows the seconds left; it is created in
	 * requestCaptcha().
	 */
	RegisterCaptchaTimer captchaTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_register);

		phoneInput = (EditText) findViewById(R.id.phone_tx);
		pwdInput = (EditText) findViewById(R.id.pwd);
		captchaInput = (EditText) findViewById(R.id.captcha_tx);
		captchaButton = (TextView) findViewById(R.id.get_captcha);
		registerButton = (TextView)findViewById(R.id.register);

		// Only the phone field is watched, so the register button's enabled state follows that
		// field alone.
		phoneInput.addTextChangedListener(this);
		inflater = LayoutInflater.from(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Dispatches by view id; the protocol case opens UserProtocolActivity with a fixed page
		// URL in the "url" extra.
		switch (v.getId()) {
		case R.id.get_captcha: // 获取验证码
			if (checkPhone()) {
				requestCaptcha();
			}
			break;
		case R.id.register: // 注册
			register();
			break;
		case R.id.protocol:
			Intent intent = new Intent(UserRegisterActivity.this,
					UserProtocolActivity.class);
			intent.putExtra("url",
					"http://api.travel.example/Protocol/protocol.html");
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * 检查手机
	 */
	private boolean checkPhone() {
		boolean flag = false;
		// Both checks use the trimmed text, so spaces around the number are ignored here.
		if (AppUtils.isBlank(phoneInput.getText().toString().trim())) {
			showToast("请输入的手机号码！");
		} else if (!AppUtils.isMobileNumber(phoneInput.getText().toString().trim())) {
			showToast("手机号码不符合规则！");
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 注册
	 */
	private void register() {
		// Checks run in the order phone, code, password, and the first failure shows its toast and
		// returns; unlike checkPhone, the phone text is not trimmed here.
		if (TextUtils.isEmpty(phoneInput.getText().toString())) {
			showToast("请输入的手机号码！");
			return;
		}
		if (!AppUtils.isMobileNumber(phoneInput.getText().toString())) {
			showToast("输入的手机号码格式不对！");
			return;
		}
		// The typed code must match captchaInfo.code exactly; a null captchaInfo or a non-zero
		// status is reported as an empty code.
		if (captchaInfo != null && captchaInfo.status == 0) {
			if (!captchaInput.getText().toString().equals(captchaInfo.code)) {
				showToast("验证码输入不正确！");
				return;
			}
		} else {
			showToast("验证码不能为空！");
			return;
		}
		// The password must be 6 to 20 characters inclusive, so 5 characters fail and 20 pass;
		// spaces count toward the length because the text is not trimmed.
		if (AppUtils.isBlank(pwdInput.getText().toString())
				|| pwdInput.getText().toString().length() < 6
				|| pwdInput.getText().toString().length() > 20) {
			showToast("输入密码为空或格式不对！");
			return;
		}
		if (AppUtils.isMobileNumber(phoneInput.getText().toString())) {
			RequestParams p = new RequestParams();
			p.put("Platform", "1");
			p.put("Mobile", phoneInput.getText().toString());
			p.put("ValCode", captchaInfo.code);
			// The password is sent through AppUtils.encodePassword, not as typed.
			p.put("Pwd", AppUtils.encodePassword(pwdInput.getText().toString()));
			p.put("CityName", AppUtils.getCityName(this));
			p.put("JsonName", AppUtils.getJsonName(this));
			HttpClient.getInstance().request("User/Login/V1301Register.aspx", p,
					new RegisterCallback(this));
		}
	}

	/**
	 * 获取验证码
	 */
	private void requestCaptcha() {
		captchaTimer = new RegisterCaptchaTimer(60000, 1000);
		RequestParams p = new RequestParams();
		p.put("Mobile", phoneInput.getText().toString().trim());
		p.put("ValType", ValType.REGISTER);
		HttpClient.getInstance().request("User/Login/V20101GetMobileCode.aspx", p,
				new RegisterVerifyCallback(this));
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

	String pageName = UserRegisterActivity.class.getSimpleName();

	class RegisterCaptchaTimer extends CountDownTimer implements
			SearchManager.OnCancelListener {

		public RegisterCaptchaTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onCancel() {
			captchaButton.setText("获取验证码");
			captchaButton.setEnabled(true);
		}

		@Override
		public void onFinish() {
			captchaButton.setText("获取验证码");
			captchaButton.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59999 ms remaining shows 59.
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
		// Empty phone text disables registration, and any character enables it.
		if (s.length() > 0) {
			registerButton.setEnabled(true);
		}else{
			registerButton.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
