/*
 * Edits the member's real name: the current profile arrives as a serializable "info" extra and
 * pre-fills the field, and save posts the new name to the account edit endpoint, with
 * UserNameUpdateResponseHandler taking the reply. The text watcher is registered before the
 * pre-fill, so a pre-filled name already enables save and shows the clear button.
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

public class UserNameActivity extends BaseActivity implements TextWatcher {

	EditText nameInput;
	UserProfileResponse userInfo;
	Bundle extras;
	String tag = UserNameActivity.class.getSimpleName();

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_name);
        ((TextView)findViewById(R.id.title)).setText("姓名");
        nameInput = (EditText)findViewById(R.id.name);
        nameInput.addTextChangedListener(this);
		extras = this.getIntent().getExtras();
		// getExtras() is dereferenced directly; if there is no "info" entry, or it has an empty
		// name, the field is left blank.
		userInfo = (UserProfileResponse)extras.getSerializable("info");
		if(userInfo!=null && !AppUtils.isEmptyString(userInfo.name)){
			nameInput.setText(userInfo.name);
			// Puts the cursor after the pre-filled text so typing appends.
			nameInput.setSelection(nameInput.getText().length());
		}
    }

	public void onClick(View view) {
		super.onClick(view);
		switch(view.getId()){
		case R.id.clean:
			clearName();
			break;
		case R.id.save:
			if(validateName()){
                submitName();
			}
			break;
		}
	}

	/**
	 * Rejects empty input first with its own message, then any length outside 2 to 15 characters
	 * inclusive: a single character fails, two pass, and sixteen fail.
	 */
	private boolean validateName() {
		if (AppUtils.isEmptyString(nameInput.getText().toString())) {
			showToast("请输入正确的姓名!");
		} else if(nameInput.getText().toString().length() < 2
				|| nameInput.getText().toString().length() > 15) {
			showToast("请输入不小于2或不超过15个字!");
		} else {
			return true;
		}
		return false;
	}

	private void clearName(){
		nameInput.getText().clear();
	}

	private void submitName(){
		RequestParams params = new RequestParams();
		params.put("MemberID", UserSession.getMemberId(this));
		// The name is sent untrimmed, exactly as it was validated, alongside only the member ID.
		params.put("Name",nameInput.getText().toString());
        HttpClient.getInstance().post("User/Account/V20101EditInfo.aspx", params, new UserNameUpdateResponseHandler(this));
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
