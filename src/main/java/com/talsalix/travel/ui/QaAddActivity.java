/*
 * Lets the user type a question about a product and posts it. The submit button is enabled
 * whenever the field holds any text, and a click posts only after validateInput passes.
 */
package com.talsalix.travel.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import app.response.ProductDetailResponse;
import app.response.UserSession;
import app.util.AppUtils;
import com.talsalix.travel.ui.weight.FEditText;
import com.umeng.analytics.MobclickAgent;
import net.HttpClient;
import net.RequestParams;

public class QaAddActivity extends BaseActivity implements TextWatcher {

	String TAG = QaAddActivity.class.getSimpleName();
	Bundle extras;
	String productId;
	FEditText inputEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_qa_add);
		((TextView) findViewById(R.id.title)).setText("我要问问");
		inputEdit = (FEditText) findViewById(R.id.comment_tx);		
		inputEdit.addTextChangedListener(this);
		extras = getIntent().getExtras();
		// Expects the product id in the launching intent's extras.
		productId = extras.getString(ProductDetailResponse.proIdKey);

	}

	@Override
	public void onClick(View v) { 
		super.onClick(v);
		switch (v.getId()) {
		case R.id.doDone_tx:
			if(validateInput()){
				submitQuestion();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Lengths are checked on trimmed text: 1 to 4 characters is too short and over 400 is too
	 * long, so only 5 to 400 passes.
	 */
	private boolean validateInput() {
		boolean valid = false;
		if (AppUtils.isEmptyString(inputEdit.getText().toString().trim())) {
			showToast("问问不能为空!");
		} else if(inputEdit.getText().toString().trim().length()<5){
			showToast("请输入最少5个字的问题!");
		}else if (inputEdit.getText().toString().trim().length() > 400) {
			showToast("最多输入400个文字!");
		} else {
			valid = true;
		}

		return valid;
	}

	private void submitQuestion() {
		RequestParams params = new RequestParams();
		// The untrimmed text is sent, so surrounding spaces that validation ignored are kept;
		// QaAddCallback handles the reply.
		params.put("Content", inputEdit.getText().toString());
		params.put("MemberID", UserSession.getMemberId(this));
		params.put("ProductID", productId);	
		HttpClient.getInstance().post("Qa/V1502AddQa.aspx", params,
				new QaAddCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Counts raw characters, so whitespace alone enables the button; validateInput then
		// rejects that input as empty.
		if(s.length()>0){
			findViewById(R.id.doDone_tx).setEnabled(true);
		}else{
			findViewById(R.id.doDone_tx).setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	
	
}
