/*
 * Verifies a phone number by SMS code for a user who is not signed in, then opens that user's
 * order screen. First the captcha button runs validatePhone, starts a 60-second CaptchaTimer that
 * locks the button, and posts a code request. Then save runs validateForm and posts the phone and
 * code to the no-login verify endpoint. openOrderActivity passes the phone and from_page to
 * UserNoLoginOrderActivity and closes this screen; the timer is shared state that onPause cancels.
 */
package com.talsalix.travel.ui.mine;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.umeng.analytics.MobclickAgent;

import net.HttpClient;
import net.RequestParams;
import app.response.CodeResponse;
import app.util.AppUtils;
import app.util.Logger;
import app.util.ValType;

public class UserNoLoginActivity extends BaseActivity implements TextWatcher {


	EditText phoneInput;
	TextView codeInput;
	CodeResponse captchaInfo;
	TextView captchaButton;
	String tag = UserNoLoginActivity.class.getSimpleName();
	/**
	 * Page tag from the from_page extra, sent as FromPage on both requests and passed on to the
	 * order screen.
	 */
	String fromPage;

	private CaptchaTimer captchaTimer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_no_login_order);
		((TextView) findViewById(R.id.title)).setText("验证手机号");
		// getExtras() is dereferenced directly, so this screen expects to be started with extras.
		fromPage = getIntent().getExtras().getString("from_page");
		Logger.d(tag,"-------------------" + getIntent().getExtras().getString("from_page"));
		phoneInput = (EditText) findViewById(R.id.user_reset_input_phone);
		captchaButton = (TextView) findViewById(R.id.user_reset_captcha_bt);
		codeInput = (EditText) findViewById(R.id.code_tx);
		// Only the code field is watched, so the save button follows the code text and ignores the
		// phone field.
		codeInput.addTextChangedListener(this);
	}

	public void onClick(View view) {
		super.onClick(view);
		// Both buttons validate the phone first; save also requires a code before posting.
		switch (view.getId()) {
			case R.id.save:
				if (validateForm()){
					submitVerify();
				}
				break;
		case R.id.user_reset_captcha_bt:
			if (validatePhone()) {
                requestCaptcha();
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
		// CountDownTimer.cancel does not call onFinish, so the button text and enabled state are
		// reset here by hand; without this the button would stay locked, showing the last
		// countdown.
		if(captchaTimer!=null){
			captchaTimer.cancel();
			captchaButton.setText("获取验证码");
			captchaButton.setEnabled(true);
		}
	}

	private boolean validatePhone(){
		// An empty number and a malformed one get different messages.
		if (AppUtils.isEmptyString(phoneInput.getText().toString())) {
			showToast("请输入手机号码！");
		} else if (!AppUtils.isPhoneNumber(phoneInput.getText().toString())) {
			showToast("请输入有效的手机号码！");
		}else {
			return true;
		}
		return false;
	}

	private boolean validateForm() {
		if (AppUtils.isEmptyString(phoneInput.getText().toString())){
			showToast("请输入手机号码！");
		} else if (!AppUtils.isPhoneNumber(phoneInput.getText().toString())) {
			showToast("请输入有效的手机号码！");
		} else if (AppUtils.isEmptyString(codeInput.getText().toString())) {
			showToast("请输入验证码！");
		} else if (codeInput.getText().toString().length() < 0  || codeInput.getText().toString().length() > 6) {
			showToast("请输入有效的验证码！");
		} else {
			return true;
		}
		return false;
	}

	private void submitVerify() {
		RequestParams params = new RequestParams();
		params.put("Mobile", phoneInput.getText().toString());
		params.put("ValCode", codeInput.getText().toString());
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
        // NoLoginInfoResponseHandler receives the verification reply.
        HttpClient.getInstance().post("User/NoLogin/V20101ValMobile.aspx", params, new NoLoginInfoResponseHandler(this));
	}

	/**
	 * Reads the phone field at the moment it runs, so the field must still hold the verified
	 * number; this screen is finished after the order screen starts.
	 */
	final void openOrderActivity() {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(this, UserNoLoginOrderActivity.class);
		bundle.putString("mobile", phoneInput.getText().toString());
		bundle.putString("from_page",fromPage);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	private void requestCaptcha() {
		// 60s countdown
		captchaTimer = new CaptchaTimer(60000, 1000);
		captchaTimer.start();

		RequestParams params = new RequestParams();
		params.put("Mobile", phoneInput.getText().toString());
		// ValType.VERIFY_MOBILE is sent with the same city, platform, device and FromPage values
		// that the verify request uses.
		params.put("ValType", ValType.VERIFY_MOBILE);
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);

        HttpClient.getInstance().post("User/Login/V20101GetMobileCode.aspx", params,
				new NoLoginBindResponseHandler(this));

	}

	// Counts down on the captcha button until a new code may be requested
	class CaptchaTimer extends CountDownTimer implements SearchManager.OnCancelListener {
		public CaptchaTimer(long millisInFuture, long countDownInterval) {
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
            // Integer division of the remaining time, so 59,400 ms shows 59; the button is
            // disabled again on every tick.
            captchaButton.setText(millisUntilFinished/1000 + "秒后重新获取");
            captchaButton.setEnabled(false);
        }
    }  

	@Override
	public void beforeTextChanged(CharSequence against, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence against, int i, int i1, int i2) {
		// Save is enabled only while the code field holds at least one character.
		if (against.length() > 0) {
			Logger.d(tag,"----------333333333333--------------sssssssssssss-------------");
			findViewById(R.id.save).setEnabled(true);
		} else {
			Logger.d(tag,"-----222222222222-------------------sssssssssssss-------------");
			findViewById(R.id.save).setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}
}
