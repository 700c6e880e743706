/*
 * Lets a signed-in member ask to change the bound mobile number, requiring the current password
 * only when the session says the account has one. UserSession.hasPwd drives three places the same
 * way: whether the password row is shown, whether validation requires it, and whether OldPwd is
 * sent. Tapping next validates and then posts the member ID and new number, with
 * MobileVerifyResponseHandler taking the reply.
 */
package com.talsalix.travel.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.umeng.analytics.MobclickAgent;

import net.HttpClient;
import net.RequestParams;
import app.response.UserSession;
import app.util.AppUtils;

public class UserMobileActivity extends BaseActivity implements TextWatcher {

	EditText pwdInput;
	EditText mobileInput;
	LinearLayout pwdLayout;
	String tag = UserMobileActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
		setContentView(R.layout.user_mobile);
        ((TextView)findViewById(R.id.title)).setText("修改绑定手机");
        pwdInput = (EditText)findViewById(R.id.pwd);
        mobileInput = (EditText)findViewById(R.id.mobile);
		mobileInput.addTextChangedListener(this);
		pwdLayout = (LinearLayout)findViewById(R.id.pwd_ly);
		// Accounts without a password get no password row, so they only enter the new number.
		if(UserSession.hasPwd(this)){
            pwdLayout.setVisibility(View.VISIBLE);
		} else{
            pwdLayout.setVisibility(View.GONE);
		}
	}

	public void onClick(View view) {
		super.onClick(view);
		// The clear buttons empty their own fields; next proceeds only when validateInputs returns
		// true.
		switch(view.getId()){
		case R.id.clean:
			clearPwd();
			break;
		case R.id.clean_mobile:
			clearMobile();
			break;
		case R.id.next:
			if(validateInputs()){
                requestMobileChange();
			}
			break;
		}
	}
	
	private void clearPwd(){
		pwdInput.getText().clear();
	}
	
	private void clearMobile(){
		mobileInput.getText().clear();
	}
	
	private boolean validateInputs() {
		// The password is trimmed only for the emptiness test; the mobile number is trimmed before
		// the format check, so a valid number typed with surrounding spaces still passes.
		if (UserSession.hasPwd(this) && AppUtils.isEmptyString(pwdInput.getText().toString().trim())) {
			showToast("输入当前密码格式不对！");
		} else if(!AppUtils.isPhoneNumber(mobileInput.getText().toString().trim())){
			showToast("手机号码不符合规则！");
		}else {
			return true;
		}
		return false;
	}
	
	private void requestMobileChange(){
		RequestParams params = new RequestParams();
		params.put("MemberID", UserSession.getMemberId(this));
		if (UserSession.hasPwd(this))
			params.put("OldPwd", AppUtils.md5(pwdInput.getText().toString()));
		// The trimmed number is sent, matching what validateInputs checked.
		params.put("NewMobile", mobileInput.getText().toString().trim());
        HttpClient.getInstance().post("User/Account/V1301EditMobile1.aspx", params, new MobileVerifyResponseHandler(this));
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
	}

	@Override
	public void beforeTextChanged(CharSequence against, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence against, int i, int i1, int i2) {
		// Only the mobile field is watched, yet both clear buttons, including the password one,
		// follow its text: shown and next enabled when it has a character, hidden and next
		// disabled when it is empty.
		if(against.length()>0){
			findViewById(R.id.next).setEnabled(true);
			findViewById(R.id.clean_mobile).setVisibility(View.VISIBLE);
			findViewById(R.id.clean).setVisibility(View.VISIBLE);
		} else{
			findViewById(R.id.next).setEnabled(false);
			findViewById(R.id.clean_mobile).setVisibility(View.GONE);
			findViewById(R.id.clean).setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

}
