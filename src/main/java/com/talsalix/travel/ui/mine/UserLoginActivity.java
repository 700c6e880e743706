/*
 * Signs a user in, either with a phone number and password or through QQ, Sina Weibo or WeChat,
 * and passes each server reply to a response handler class. onCreate reads the from_page extra
 * into fromPage, prepares the social login SDKs and binds the views. Taps then reach onClick,
 * which picks the password path or a third-party path. A third-party path hands an auth listener
 * to shareService, and postThirdLogin sends the identifier it is given to the third-party login
 * endpoint together with fromPage.
 */
package com.talsalix.travel.ui.mine;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.weight.FTextView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.e_2;
import com.umeng.socialize.sso.u_2;

import net.HttpClient;
import net.RequestParams;
import app.response.LoginResponse;
import app.response.UserProfileResponse;
import app.util.AppUtils;
import app.util.Logger;
import wechat.WeChatHandler;

public class UserLoginActivity extends BaseActivity implements TextWatcher {

	/**
	 * Social service obtained in onCreate under the "com.umeng.share" descriptor; both third-party
	 * login paths start their authorization through it.
	 */
	private UMSocialService shareService;
	private EditText pwdInput, phoneInput;
	FTextView loginButton;
	LinearLayout topLayout;
	TextView registerText;
	LoginResponse thirdInfo;
	UserProfileResponse userInfo;
	String tag = UserLoginActivity.class.getSimpleName();
	Bundle extras;
	/**
	 * Page tag supplied by the caller in the from_page extra, sent to the server as FromPage on
	 * third-party login.
	 */
	String fromPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
		extras = getIntent().getExtras();
		// getExtras() is dereferenced directly, so this screen expects to be started with an
		// extras bundle.
		fromPage = extras.getString("from_page");
		Logger.d(tag, "-------------------" + extras.getString("from_page"));
		initSsoSdks();
		initWechatSdk();
		bindViews();
	}

	private void bindViews() {
		phoneInput = (EditText) findViewById(R.id.phone);
		pwdInput = (EditText) findViewById(R.id.pwd);
		// Only the phone field is watched, so the login button's enabled state follows the phone
		// text alone, not the password.
		phoneInput.addTextChangedListener(this);
		loginButton = (FTextView) findViewById(R.id.user_login);
		topLayout = (LinearLayout) findViewById(R.id.top_ly);
		registerText = (TextView) findViewById(R.id.user_register);
		registerText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	private void initSsoSdks() {
		new u_2(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").d();
		new e_2(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").d();
	}

	private void initWechatSdk() {
		new WeChatHandler(this, "YOUR_WECHAT_APP_ID",
				"YOUR_WECHAT_APP_SECRET").addToSocialSdk();
	}

	/**
	 * The login type codes sent to the server are fixed here: QQ is 1, WeChat 2, Sina 3. The
	 * reset-password and register branches finish this screen right after starting the next one.
	 */
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.wechat_ly:
			loginWechat(2);
			break;
		case R.id.qq_ly:
			loginWithPlatform(SHARE_MEDIA.QQ, 1);
			break;
		case R.id.weibo_ly:
			loginWithPlatform(SHARE_MEDIA.SINA, 3);
			break;
		case R.id.user_login:
			loginByPassword();
			break;
		case R.id.forget_pwd:
			startActivity(new Intent(this, UserResetPwdActivity.class));
			finish();
			break;
		case R.id.user_register:
			startActivity(new Intent(this, UserRegisterActivity.class));
			finish();
			break;
		}
	}

	// 微信登录
	private void loginWechat(final int loginType) {
		// WeChat gets ThirdLoginAuthListener, while QQ and Sina get ThirdLoginSilentAuthListener;
		// each listener receives this activity and the login type.
		shareService.a(UserLoginActivity.this, SHARE_MEDIA.WEIXIN,
				new ThirdLoginAuthListener(this, loginType));
	}

	// qq 新浪 登录
	private void loginWithPlatform(SHARE_MEDIA type, final int loginType) {
		shareService.a(UserLoginActivity.this, type,
				new ThirdLoginSilentAuthListener(this, loginType));
	}

	/**
	 * Builds the third-party login request: _at goes out as Uid and loginType as its decimal
	 * string (WeChat gives "2"), plus the IP city and device JSON; UserLoginResponseHandler
	 * receives the reply.
	 */
	void postThirdLogin(String _at, int loginType) {
		RequestParams params = new RequestParams();

		params.put("Platform", "1");
		params.put("Uid", _at);
		params.put("LoginType", loginType + "");
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("JsonName", AppUtils.buildDeviceJson(this));
        HttpClient.getInstance().post("User/Login/Third/V1301Login.aspx", params, new UserLoginResponseHandler(this));

	}

	private void loginByPassword() {
		// Checks run in order and stop at the first failure: the phone format first, then a
		// non-empty password of 6 to 20 characters inclusive, so "abc12" (5 characters) is
		// rejected and a 20-character password passes.
		if (!AppUtils.isPhoneNumber(phoneInput.getText().toString())) {
			showToast("输入的手机号码格式不正确！");
		} else if (AppUtils.isEmptyString(pwdInput.getText().toString())
				|| pwdInput.getText().toString().length() < 6
				|| pwdInput.getText().toString().length() > 20) {
			showToast("输入密码格式不正确！");
		} else {
			RequestParams params = new RequestParams();
			params.put("Platform", "1");
			params.put("Mobile", phoneInput.getText().toString());
			// The password goes out as the value AppUtils.md5 returns for it, not as typed;
			// UserInfoResponseHandler handles the reply.
			params.put("Pwd", AppUtils.md5(pwdInput.getText().toString()));
			params.put("CityName", AppUtils.getIpCity(this));
			params.put("JsonName", AppUtils.buildDeviceJson(this));
            HttpClient.getInstance().post("User/Login/V20101Login.aspx", params, new UserInfoResponseHandler(this));

		}
	}

	public void finish() {
		// Each call to finish, including the ones after opening reset or register, sets RESULT_OK
		// with an empty intent before closing.
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Login is enabled as soon as the phone field holds one character and disabled again when
		// it is emptied.
		if (s.length() > 0) {
			loginButton.setEnabled(true);
		} else {
			loginButton.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics page name is the class simple name; onPause ends the same page name, so
		// start and end stay paired.
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}



}
