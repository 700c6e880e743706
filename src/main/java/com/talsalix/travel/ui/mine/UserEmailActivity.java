/*
 * Lets the user edit the account email. onCreate prefills the field from the profile passed under
 * the "info" extra, and the text watcher keeps the save and clear controls in step with the field.
 * A save click validates the text before posting it, with the member ID, to the account edit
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
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.umeng.analytics.MobclickAgent;
import net.HttpClient;
import net.RequestParams;

public class UserEmailActivity extends BaseActivity implements TextWatcher{
	EditText emailInput;
	
	UserProfileResponse userInfo;
	Bundle extras;
	String pageName = UserEmailActivity.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_email);
		
		TextView title = (TextView)findViewById(R.id.title);
		title.setText("邮箱");
		
		emailInput = (EditText) findViewById(R.id.email);
		// The watcher is attached before the prefill below, so setText fires onTextChanged and the
		// save and clear controls match a prefilled address; with no stored email they keep their
		// layout state.
		emailInput.addTextChangedListener(this);
		
		extras = getIntent().getExtras();
		userInfo = (UserProfileResponse) extras.getSerializable("info");
		if(userInfo!=null&&!AppUtils.isEmptyString(userInfo.email)){
			emailInput.setText(userInfo.email);
			// Puts the cursor after the last character so typing appends to the stored address.
			emailInput.setSelection(emailInput.getText().length());
		}
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch(view.getId()){
		case R.id.clean:
			clearEmail();
			break;
		case R.id.save:
			// Submission happens only once the text passes both checks; a failed check has already
			// shown its toast.
			if(validateEmail()){
				submitEmail();
			}
			break;
		}
	}

	/**
	 * Returns true only for non-empty text that AppUtils.isEmail accepts; the empty case is
	 * checked first so it gets its own message. The text is not trimmed here or when it is sent.
	 */
	private boolean validateEmail() {
		boolean rcode = false;
		if(AppUtils.isEmptyString(emailInput.getText().toString())){
			showToast("请输入邮箱地址!");
		}else if(!AppUtils.isEmail(emailInput.getText().toString())){
			showToast("请输入正确的邮箱地址!");
		}else{
			rcode = true;
		}
		return rcode;
	}
	
	private void clearEmail() {
		emailInput.getText().clear();
	}
	
	private void submitEmail(){
		RequestParams params = new RequestParams();
		params.put("MemberID", UserSession.getMemberId(this));
		params.put("Email", emailInput.getText().toString());
		// The reply is handled by UserEmailCallback, which is given this activity.
		HttpClient.getInstance().request("User/Account/V20101EditInfo.aspx", params, new UserEmailCallback(this));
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
		// Any length above zero enables save and shows the clear control; an empty field,
		// including after clearEmail, disables save and hides the clear control.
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
