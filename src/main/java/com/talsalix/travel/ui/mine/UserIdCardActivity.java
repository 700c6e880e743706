/*
 * Lets the user edit the ID card number. The field is prefilled from the profile passed under the
 * "info" extra, and a text watcher keeps the save and clear controls in step with it. A save click
 * checks the number with IdCardUtils before sending it, with the member ID, to the account edit
 * endpoint. Analytics page timing runs from onResume to onPause.
 */
package com.talsalix.travel.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.response.UserProfileResponse;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.IdCardUtils;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.umeng.analytics.MobclickAgent;
import net.HttpClient;
import net.RequestParams;

public class UserIdCardActivity extends BaseActivity implements TextWatcher {
	EditText idCardInput;
	
	UserProfileResponse userInfo;
	Bundle extras;
	String pageName = UserIdCardActivity.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_idcard);
		
		TextView title = (TextView)findViewById(R.id.title);
		title.setText("身份证号");
		idCardInput = (EditText) findViewById(R.id.idcard);
		// Added before the prefill so that setText triggers onTextChanged and the controls reflect
		// a stored number.
		idCardInput.addTextChangedListener(this);
		
		extras = getIntent().getExtras();
		// When the profile is absent or has no card number, the field starts empty and the
		// controls keep their layout state.
		userInfo = (UserProfileResponse) extras.getSerializable("info");
		if(userInfo!=null&&!AppUtils.isEmptyString(userInfo.cardNo)){
			idCardInput.setText(userInfo.cardNo);
			idCardInput.setSelection(idCardInput.getText().length());
		}
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch(view.getId()){
		case R.id.clean:
			clearIdCard();
			break;
		case R.id.save:
			if(validateIdCard()){
				submitIdCard();
			}
			break;
		}
	}
	
	private void clearIdCard() {
		idCardInput.getText().clear();
	}
	
	/**
	 * Empty input is caught first so it gets its own toast; anything else must pass
	 * IdCardUtils.isValid. Returns true only when both checks pass, and the untrimmed text is what
	 * submitIdCard sends.
	 */
	private boolean validateIdCard() {
		boolean rcode = false;
		if(AppUtils.isEmptyString(idCardInput.getText().toString())){
			showToast("身份证号码不能为空!");
		}else if(!IdCardUtils.isValid(idCardInput.getText().toString())){
			showToast("请您输入正确的身份证号码!");
		}else{
			rcode = true;
		}
		return rcode;
	}
	
	private void submitIdCard(){
		RequestParams params = new RequestParams();
		params.put("MemberID", UserSession.getMemberId(this));
		params.put("CardNo", idCardInput.getText().toString());
		// Same endpoint as the other profile edits, with only CardNo besides the member ID;
		// UserIdCardCallback handles the reply.
		HttpClient.getInstance().request("User/Account/V20101EditInfo.aspx", params, new UserIdCardCallback(this));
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
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		 
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Non-empty text enables save and shows the clear control; clearing the field reverses
		// both.
		if (s.length() > 0) {
            findViewById(R.id.save).setEnabled(true);
            findViewById(R.id.clean).setVisibility(View.VISIBLE);
        } else {
        	findViewById(R.id.save).setEnabled(false);
        	findViewById(R.id.clean).setVisibility(View.GONE);
        }
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
