/*
 * Collects a feedback message with a required mobile number and an optional email, validates them
 * in order on a save click, and posts them to the suggestion endpoint. Only the content field is
 * watched, so the save button follows whether any content has been typed. Analytics sessions are
 * opened in onResume and closed in onPause, with no page name.
 */
package com.talsalix.travel.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.util.AppUtils;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.umeng.analytics.MobclickAgent;
import net.HttpClient;
import net.RequestParams;

public class UserFeekBackActivity extends BaseActivity implements TextWatcher {
	private EditText emailInput ;
	private EditText phoneInput;
	private EditText contentInput ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_feedback);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("意见反馈");

		emailInput = (EditText) findViewById(R.id.user_feekback_email);
		phoneInput = (EditText) findViewById(R.id.user_feekback_phone);
		contentInput = (EditText) findViewById(R.id.user_feekback_content);
		// Only the content field drives the save button; the phone and email fields are checked
		// only when save is clicked.
		contentInput.addTextChangedListener(this);

	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.save:
			if (validateFeedback()) {
				submitFeedback();
			}
			break;
		}
	}

	/**
	 * Checks stop at the first failure, each showing its own toast: content non-blank, content at
	 * most 400 characters after trimming, phone present and accepted by isPhoneNumber, then email
	 * either blank or a valid address. For example, content of three spaces enables save but trims
	 * to empty and is rejected, and a trimmed content of 401 characters fails the length check.
	 */
	private boolean validateFeedback() {
		boolean rcode = false;

		if (AppUtils.isEmptyString(contentInput.getText().toString().trim())) {
			showToast("建议不能为空");
		} else if (contentInput.getText().toString().trim().length() > 400) {
			showToast("最多输入400个文字!");
		} else if (AppUtils.isEmptyString(phoneInput.getText().toString()
				.trim())) {
			showToast("手机号码不能为空");
		} else if (!AppUtils.isPhoneNumber(phoneInput.getText().toString()
				.trim())) {
			showToast("手机号码不符合规则");
		} else if (!AppUtils.isEmptyString(emailInput.getText().toString()
				.trim())
				&& !AppUtils.isEmail(emailInput.getText().toString().trim())) {
			showToast("邮箱格式不对");
		} else {
			rcode = true;
		}
		return rcode;
	}
	private void submitFeedback(){
		RequestParams params = new RequestParams();
		// The mobile and email go trimmed, as they were checked; the content as typed.
		params.put("Mobile", phoneInput.getText().toString().trim());
		params.put("Email", emailInput.getText().toString().trim());
		params.put("Content", contentInput.getText().toString());
		// The response goes to UserFeedbackCallback, which is given this activity.
		HttpClient.getInstance().request("More/Suggest/V20101Suggest.aspx", params, new UserFeedbackCallback(this));
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Uses the raw length, so whitespace-only content still enables save; validateFeedback
		// then rejects it.
		if (s.length() > 0) {
			findViewById(R.id.save).setEnabled(true);
		} else {
			findViewById(R.id.save).setEnabled(false);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
