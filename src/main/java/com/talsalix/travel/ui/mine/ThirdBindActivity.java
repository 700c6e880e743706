package com.talsalix.travel.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;

import net.HttpClient;
import net.RequestParams;
import app.response.CodeResponse;
import app.util.AppUtils;
import app.util.ValType;

/**
 * Binds a phone to a third-party account that has none yet: the login screens start it with the
 * account's uid under "bindUid". A code is sent to the phone (ThirdBindStatusCallback), then the
 * phone, code and uid are bound (ThirdBindCallback), which logs the user in.
 */
public class ThirdBindActivity extends BaseActivity {

	String tag = ThirdBindActivity.class.getSimpleName();
	CodeResponse bindInfo;
	String bindUid;
	EditText phoneInput, codeInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_bind);
		bindUid = getIntent().getExtras().getString("bindUid");
		phoneInput = (EditText) findViewById(R.id.phone);
		codeInput = (EditText) findViewById(R.id.captcha_tx);
	}

	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.get_captcha:
			if (AppUtils.isMobileNumber(phoneInput.getText().toString())) {
				RequestParams params = new RequestParams();
				params.put("Mobile", phoneInput.getText().toString());
				params.put("ValType", ValType.BIND_MOBILE);
				HttpClient.getInstance().post("User/Login/V20101GetMobileCode.aspx", params, new ThirdBindStatusCallback(this));
			} else {
				showToast("请输入有效的手机号码！");
			}
			break;
		case R.id.commit:
			if (!AppUtils.isMobileNumber(phoneInput.getText().toString())) {
				showToast("请输入有效的手机号码！");
			} else if (AppUtils.isBlank(codeInput.getText().toString())) {
				showToast("请输入验证码！");
			} else {
				RequestParams params = new RequestParams();
				params.put("Platform", "1");
				params.put("Uid", bindUid);
				params.put("Mobile", phoneInput.getText().toString());
				params.put("ValCode", codeInput.getText().toString());
				params.put("CityName", AppUtils.getCityName(this));
				params.put("JsonName", AppUtils.getJsonName(this));
				HttpClient.getInstance().post("User/Login/Third/V1301Bind.aspx", params, new ThirdBindCallback(this));
			}
			break;
		}
	}
}
