/*
 * Runs the second step of changing the bound mobile: it takes the new number from the "mobile"
 * extra, asks the server at once to send a verification code for it, and then submits the code the
 * user types. requestCode runs from onCreate, so each creation of this screen makes a new code
 * request. submitNewMobile posts the member ID, the typed code and the same number, and
 * MobileUnbindResponseHandler handles the reply.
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
import app.response.CodeResponse;
import app.response.UserSession;
import app.util.ValType;

public class UserMobileBindActivity extends BaseActivity implements TextWatcher {
	
	EditText codeInput;
    /**
     * The number from the intent is used for both the code request and the final submit, so the
     * number that was sent a code and the number saved match.
     */
    String mobile;
    CodeResponse extraInfo;
	String tag = UserMobileBindActivity.class.getSimpleName();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_mobile_bind);
        ((TextView)findViewById(R.id.title)).setText("验证手机号");
        codeInput = (EditText)findViewById(R.id.code);
        codeInput.addTextChangedListener(this);
        mobile = getIntent().getExtras().getString("mobile");
        requestCode();
    }
	
	public void onClick(View view) {
		super.onClick(view);
		switch(view.getId()){
		case R.id.clean:
			clearCode();
			break;
		case R.id.save:
            submitNewMobile();
			break;
		} 
	}
	
	private void clearCode(){
		codeInput.getText().clear();
	}
	
	private void requestCode(){
		RequestParams params = new RequestParams();
		params.put("Mobile",mobile);
		// ValType.BIND_MOBILE is sent as ValType along with the number; the reply goes to
		// MobileBindResponseHandler.
		params.put("ValType", ValType.BIND_MOBILE);
        HttpClient.getInstance().post("User/Login/V20101GetMobileCode.aspx", params, new MobileBindResponseHandler(this));
	}

    private void submitNewMobile(){
		RequestParams params = new RequestParams();
		params.put("MemberID",UserSession.getMemberId(this));
		// The code is sent as typed, with no trimming or length check; the save button is enabled
		// only while the field is non-empty.
		params.put("ValCode",codeInput.getText().toString());
        params.put("NewMobile",mobile);
        HttpClient.getInstance().post("User/Account/V20101EditMobile2.aspx", params, new MobileUnbindResponseHandler(this));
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
		// Save and the clear button follow the code field: enabled and shown with any text,
		// disabled and hidden when it is empty.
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
