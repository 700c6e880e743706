/*
 * Shows one comment the member has already written. onCreate reads "from_page" and "commentID"
 * from the launching intent's extras and looks up the views. initViews then posts both values,
 * with device and member data, to the comment-detail endpoint and hands the reply to
 * CommentDetailCallback. bindData copies the product summary, comment text, quantity and star
 * label out of detail, so detail must be set before it runs. The done button opens CommentActivity
 * for the order and closes this screen, but only after a reply with status 0 has arrived.
 */
package com.talsalix.travel.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import net.HttpClient;
import net.RequestParams;
import app.response.OrderDetailResponse;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.Logger;
import app.util.PageNames;
import app.util.ScreenUtil;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.FApplication;
import com.talsalix.travel.ui.R;
import com.umeng.analytics.MobclickAgent;

public class CommentDetailActivity extends BaseActivity {

	LinearLayout proLayout;

	TextView proName;

	TextView proUseDate;

	TextView proPrice;

	NetworkImageView proImage;

	TextView confirmText;

	RatingBar ratingBar;

	TextView commentContent;

	TextView nubText;

	TextView ratText;

	TextView doneButton;

	/**
	 * Taken from the "commentID" extra and sent as the "CommentID" request parameter.
	 */
	String commentId;

	/**
	 * Stays null until a detail reply is stored; onClick checks for null before using it, but
	 * bindData does not.
	 */
	OrderDetailResponse detail;

	ImageLoader imageLoader;

	String fromPage;

	String logTag = CommentDetailActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_detail);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("点评");
		// getExtras() is dereferenced without a check, so the launching intent must carry extras.
		fromPage = this.getIntent().getExtras().getString("from_page");
		Logger.debug(logTag,
				"-------------------"
						+ this.getIntent().getExtras().getString("from_page"));
		doneButton = (TextView) findViewById(R.id.done);
		doneButton.setText("重新评价");
		imageLoader = FApplication.getInstance().getImageLoader();
		commentId = this.getIntent().getExtras().getString("commentID");
		proLayout = (LinearLayout) findViewById(R.id.pro_layout);
		proName = (TextView) findViewById(R.id.pro_name);
		proUseDate = (TextView) findViewById(R.id.pro_use_data);
		proPrice = (TextView) findViewById(R.id.pro_price);
		proImage = (NetworkImageView) findViewById(R.id.pro_img);
		confirmText = (TextView) findViewById(R.id.confirm_txt);
		commentContent = (TextView) findViewById(R.id.comment_content);
		ratingBar = (RatingBar) findViewById(R.id.rating_start);
		nubText = (TextView) findViewById(R.id.nub);
		ratText = (TextView) findViewById(R.id.rat_txt);
		initViews();
	}

	/**
	 * Only sends the request; the screen is filled later, through CommentDetailCallback, which
	 * receives this activity.
	 */
	private void initViews() {
		RequestParams params = new RequestParams();
		params.put("CommentID", commentId);
		params.put("Pixels", ScreenUtil.getPixels(this));
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post("Comment/V20101GetCommentDetail.aspx",
				params, new CommentDetailCallback(this));
	}

	/**
	 * Writes every bound field from detail; the visibility of the confirm text and of the done
	 * button is decided by commentStatus.
	 */
	final void bindData() {
		proImage.setImageUrl(detail.imageUrl, imageLoader);
		proName.setText(detail.title);
		proUseDate.setText("出游日期: " + detail.travelDate);
		proPrice.setText(detail.paidFee);
		commentContent.setText(detail.content);
		nubText.setText(detail.buyQty + "份");
		// The two status checks are independent: status 2 shows only the confirm text, 3 shows
		// only the re-rate button, and any other value hides both.
		if (detail.commentStatus == 2) {
			confirmText.setVisibility(View.VISIBLE);
		} else {
			confirmText.setVisibility(View.GONE);
		}
		if (detail.commentStatus == 3) {
			doneButton.setVisibility(View.VISIBLE);
		} else {
			doneButton.setVisibility(View.GONE);
		}
		ratingBar.setRating(detail.star);
		// A star value outside 1 to 5 still reaches the rating bar, but ratText keeps whatever
		// text the layout gave it.
		switch (detail.star) {
		case 1:
			ratText.setText("1分（不满意） ");
			break;
		case 2:
			ratText.setText("2分（比较一般） ");
			break;
		case 3:
			ratText.setText("3分（感觉不错，还可以）");
			break;
		case 4:
			ratText.setText("4分（体验挺好，比较满意）");
			break;
		case 5:
			ratText.setText("5分（很满意）");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.done:
			// Taps are ignored until a reply has been stored and its status is 0; finish() takes
			// this screen off the back stack once CommentActivity starts.
			if (detail != null && detail.status == 0) {
				Bundle b = new Bundle();
				Intent i = new Intent(this, CommentActivity.class);
				b.putString("OrderNo", detail.orderNo);
				b.putString("from_page", PageNames.PAGE_COMMENT);
				i.putExtras(b);
				startActivity(i);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
	}
}
