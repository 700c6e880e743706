/*
 * Edits the member's nickname in the same way as the name screen: the serializable "info" extra
 * pre-fills the field, save validates it, and the new nickname is posted to the account edit
 * endpoint, with NickNameUpdateResponseHandler taking the reply. The watcher is registered before
 * the pre-fill, so a non-empty pre-filled nickname enables save immediately.
 */
package com.talsalix.travel.ui.mine;

import android.os.Bundle;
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
import app.response.UserProfileResponse;
import app.response.UserSession;
import app.util.AppUtils;

public class UserNickNameActivity extends BaseActivity implements TextWatcher {

	EditText nickInput;
	UserProfileResponse userInfo;
	Bundle extras;
	String tag = UserNickNameActivity.class.getSimpleName();

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_nick);
        ((TextView)findViewById(R.id.title)).setText("昵称");
        nickInput = (EditText)findViewById(R.id.nick);
        nickInput.addTextChangedListener(this);
		extras = this.getIntent().getExtras();
		// getExtras() is dereferenced directly; the field is pre-filled whenever the profile
		// object is present, without the emptiness check the name screen uses.
		userInfo = (UserProfileResponse)extras.getSerializable("info");
		if(userInfo!=null){
			nickInput.setText(userInfo.nickName);
			// Puts the cursor after the pre-filled text.
			nickInput.setSelection(nickInput.getText().length());
		}
    }

	public void onClick(View view) {
		super.onClick(view);
		switch(view.getId()){
		case R.id.clean:
			clearNick();
			break;
		case R.id.save:
			if(validateNick()){
                submitNick();
			}
			break;
		}
	}

	private void clearNick(){
		nickInput.getText().clear();
	}

	/**
	 * An empty nickname gets its own message; after that, lengths from 2 to 30 characters
	 * inclusive pass, so one character fails and thirty-one fail.
	 */
	private boolean validateNick() {
		if (AppUtils.isEmptyString(nickInput.getText().toString())) {
			showToast("昵称不能为空!");
		} else if( nickInput.getText().toString().length() < 2
				|| nickInput.getText().toString().length() > 30) {
			showToast("输入昵称格式不正确!");
		} else {
			return true;
		}
		return false;
	}

	private void submitNick(){
		RequestParams params = new RequestParams();
		params.put("MemberID",UserSession.getMemberId(this));
		// The nickname is sent untrimmed, together with the member ID only.
		params.put("NickName",nickInput.getText().toString());
		HttpClient.getInstance().post("User/Account/V20101EditInfo.aspx", params, new NickNameUpdateResponseHandler(this));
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
		// Save and clear follow the field: enabled and shown with any text, disabled and hidden
		// when it is empty.
		if(against.length()>0){
			findViewById(R.id.save).setEnabled(true);
			findViewById(R.id.clean).setVisibility(View.VISIBLE);
		} else{
			findViewById(R.id.save).setEnabled(false);
			findViewById(R.id.clean).setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}
}
