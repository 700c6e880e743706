/*
 * Lets the user rate and review a purchased product. onCreate requests the comment page for the
 * intent's OrderNo, with CommentSubmitResponseHandler given this activity for the reply, and
 * bindDetail fills the product views from detail, which must be set first. Submitting checks the
 * text, then posts order, product, whole-star rating and text, with the reply going to
 * CommentCallback. The text watcher keeps a remaining-character count and enables submit and the
 * clear button only while the box has text.
 */
package com.talsalix.travel.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import net.HttpClient;
import net.RequestParams;
import app.response.OrderInfoResponse;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.Logger;
import app.util.ScreenUtil;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.FApplication;
import com.talsalix.travel.ui.R;
import com.umeng.analytics.MobclickAgent;

public class CommentActivity extends BaseActivity implements TextWatcher {
	
	String tag = CommentActivity.class.getSimpleName();
	TextView productName;
	TextView useDate;
	TextView price;
	TextView commentCount;
	EditText commentInput;
	TextView ratingText;
	RatingBar ratingBar;
	NetworkImageView productImage;
	ImageLoader imageLoader;
	TextView copiesText;
	
	OrderInfoResponse detail;
	String orderNo;
	String fromPage;
	/**
	 * Character limit shared by the input's LengthFilter, the counter text and validateComment.
	 */
	private int maxLength = 249;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		imageLoader = FApplication.getInstance().getImageLoader();
		// The starting intent must carry extras holding OrderNo and from_page.
		orderNo = getIntent().getExtras().getString("OrderNo");
		fromPage = getIntent().getExtras().getString("from_page");
		Logger.log(tag, "-------------------" + getIntent().getExtras().getString("from_page"));
		((TextView)findViewById(R.id.title)).setText("点评");
		initViews();
	}
	
	private void initViews() {
		productName = (TextView) findViewById(R.id.pro_name);
		useDate = (TextView) findViewById(R.id.pro_use_data);
		price = (TextView) findViewById(R.id.pro_price);
		ratingBar = (RatingBar) findViewById(R.id.rating_start);
		commentInput = (EditText) findViewById(R.id.comment_input);
		commentCount = (TextView) findViewById(R.id.comment_num);
		commentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		commentInput.addTextChangedListener(this);
		productImage = (NetworkImageView) findViewById(R.id.pro_img);
		ratingText = (TextView) findViewById(R.id.rat_txt);
		copiesText = (TextView) findViewById(R.id.nub);
		commentCount.setText("您可输入" + maxLength + "个字");
		// Rating changes go to CommentRatingListener, which is given this activity.
		ratingBar.setOnRatingBarChangeListener(new CommentRatingListener(this));
		
		loadCommentPage();
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.comment_commit:
			if (validateComment()) {
				submitComment();
			}
			break;
		case R.id.clean:
			// Clearing fires onTextChanged with length 0, which disables submit and hides this
			// button.
			commentInput.getText().clear();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks the trimmed text: empty, under 6 characters or over maxLength each show a toast and
	 * return false; e.g. "  good " trims to 4 characters and is rejected.
	 */
	private boolean validateComment(){
		boolean valid = false;
		if(AppUtils.isEmptyString(commentInput.getText().toString().trim())) {
			showToast("请输入您的宝贵评价！");
		} else if(commentInput.getText().toString().trim().length() < 6){
			showToast("请您输入至少6个字的宝贵评价！");
		} else if(commentInput.getText().toString().trim().length() > maxLength){
			showToast("您的评论字数最多为" + maxLength);
		}else {
			valid = true;
		}
		return valid;
	}
	
	private void loadCommentPage(){
		RequestParams params = new RequestParams();
		params.put("OrderNo", orderNo);
		params.put("Pixels", ScreenUtil.getPixels(this));
		params.put("CityName", AppUtils.getCity(this));
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		HttpClient.getInstance().requestAsync("Comment/V20101AddCommentPage.aspx", params, new CommentSubmitResponseHandler(this));
	}
	
	/**
	 * Must be called only after detail is set, since every field is read from it.
	 */
	final void bindDetail(){
		productName.setText(detail.catalogName + " | " + detail.title);
		useDate.setText("游玩日期: " + detail.travelDate);
		price.setText(detail.paidFee);
		productImage.setImageUrl(detail.imageUrl, imageLoader);
		copiesText.setText(detail.buyQty+"份");
	}
	
	private void submitComment() {
		// A submit tap before detail is set sends nothing and shows nothing.
		if (detail == null) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("OrderNo", detail.orderNo);
		params.put("ProductID", detail.productId);
		// The float rating is cut to whole stars, e.g. 3.5 becomes 3.
		params.put("StarLevel", String.valueOf((int)ratingBar.getRating()));
		params.put("Content", commentInput.getText().toString().trim());
		// MemberID is left out when the member id counts as empty to AppUtils.isEmptyString.
		if(!AppUtils.isEmptyString(UserSession.getMemberId(this))) {
			params.put("MemberID", UserSession.getMemberId(this));
		}
		params.put("CityName", AppUtils.getCity(this));
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		HttpClient.getInstance().requestAsync("Comment/V20101SubmitComment.aspx", params, new CommentCallback(this));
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
	public void afterTextChanged(Editable s) {
		// Counts trimmed text, so leading and trailing spaces do not use up the shown allowance;
		// e.g. 10 characters leaves 239.
		commentCount.setText("您还可以输入" + (maxLength - commentInput.getText().toString().trim().length()) + "个字");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		// Uses the untrimmed length, so spaces alone enable submit and show the clear button;
		// validateComment then rejects them.
		if(s.length()>0) {
			Logger.log(tag, "--------------------fffffffffffff-----------------");
			findViewById(R.id.comment_commit).setEnabled(true);
			findViewById(R.id.clean).setVisibility(View.VISIBLE);
		}else {
			Logger.log(tag, "--------------ssssssssssssss------------");
			findViewById(R.id.comment_commit).setEnabled(false);
			findViewById(R.id.clean).setVisibility(View.GONE);
		}
	}
	
}
