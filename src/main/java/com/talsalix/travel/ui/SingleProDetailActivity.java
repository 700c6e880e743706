/*
 * Shows the detail page for one product whose id arrives in the launching intent, and routes the
 * user from it to maps, login, comments, Q&A, sharing and ordering screens. onCreate reads the
 * extras, initViews wires every view and adapter, and loadDetail then posts the detail request
 * with a callback object built on this activity. bindData copies the loaded product into the
 * gallery, price, recommendation, reservation, question and comment views, and replaces each
 * adapter's list wholesale. The product field is the shared state: most click handlers act only
 * when it is non-null with status 0, and show its message as a toast when status is 1. The
 * expanded flag decides whether the reservation notes are shown in full or in summary.
 */
package com.talsalix.travel.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import adapter.BannerAdapter;
import adapter.CommentIconAdapter;
import adapter.QuestionAdapter;
import adapter.ReservationAdapter;
import anim.ViewAlphaHelper;
import app.response.ProductDetailResponse;
import app.response.ProductDetailResponse.DetailSection;
import app.response.ProductDetailResponse.RelatedProduct;
import app.response.ProductOption;
import app.response.ProductSummary;
import app.response.StateResponse;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.EventKeys;
import app.util.Logger;
import app.util.PageNames;
import app.util.ProductTypes;
import app.util.ScreenUtil;
import app.util.ShareHelper;
import net.HttpClient;
import net.RequestParams;
import com.talsalix.travel.ui.mine.UserLoginActivity;
import com.talsalix.travel.ui.weight.AutoScrollViewPager;
import com.talsalix.travel.ui.weight.CommentDialog;
import com.talsalix.travel.ui.weight.ExpandTextView;
import com.talsalix.travel.ui.weight.FTextView;
import com.talsalix.travel.ui.weight.MessageDialog;
import com.talsalix.travel.ui.weight.MyGridView;
import com.talsalix.travel.ui.weight.MyListView;
import com.talsalix.travel.ui.weight.ObservableScrollView;
import com.talsalix.travel.ui.weight.SharePanelDialog;
import com.talsalix.travel.ui.weight.BannerDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements OnTouchListener for the reservation title row, the reservation list and the
 * description WebView, and ScrollViewListener to fade the title bar. onClick and onItemClick
 * override BaseActivity's versions and call them first.
 */
public class SingleProDetailActivity extends BaseActivity implements View.OnTouchListener, ObservableScrollView.ScrollViewListener{

	ObservableScrollView scrollView;
	
	TextView titleBackView;
	TextView proTitleView;
	TextView commentCountView;
	LinearLayout headerLayout;
	float density;
	
	ExpandTextView descriptionView;
	TextView reservationTitleView;
	TextView reservationContentView;

	MyListView reservationList;
	ReservationAdapter reservationAdapter;
	
	LinearLayout titleLayout;

	ImageButton expandButton;
	FTextView couponContentView;
	
	LinearLayout couponLayout;
	LinearLayout extraLayout;
	
	TextView viewMoreCommentView;
	AutoScrollViewPager galleryPager;

	BannerAdapter galleryAdapter;
	TextView imageCountView;
	
	MyGridView commentImageGrid;
	CommentIconAdapter commentImageAdapter;
	
	CommentDialog commentDialog;
	
	MyListView questionList;
	QuestionAdapter questionAdapter;
	FTextView viewMoreQuestionView;
	
   NetworkImageView avatarImage; 
	
	TextView subTitleView;
	TextView addressView;
	TextView commentContentView;
	TextView starNumView;
	TextView titleView;
	TextView markView;
	TextView collectNumView;
	
	MyListView proList;
	MyListView recommendList;
	
	PriceListAdapter priceAdapter;
	RecommendAdapter recommendAdapter;

	LayoutInflater inflater;
	
	String productId;
	Bundle extras;
	RatingBar ratingBar;
	
	/**
	 * Stays null until a detail response is stored. bindData and the price-row paths dereference
	 * it without a check, because they only run once it is set.
	 */
	ProductDetailResponse product;
	
	ImageView collectIcon;
	ImageView shareIcon;
	ImageView backIcon;
	
	WebView descriptionWebView;
	ImageView userIcon;
	
	ImageLoader imageLoader;
	LinearLayout pushLayout;
	
	/**
	 * Also serves as the page name passed to the analytics page start and end calls in onResume
	 * and onPause.
	 */
	String logTag = SingleProDetailActivity.class.getSimpleName();
	/**
	 * Forwarded as the FromPage parameter on the detail, comment and collect requests.
	 */
	String fromPage;
	/**
	 * When this is true the collapsed layout shows: title row visible, list hidden, summary
	 * content capped at two lines. When it is false the full list shows.
	 */
	boolean expanded = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_single);
		// Precondition: the intent must carry extras. getExtras returns null otherwise, and the
		// following lines dereference it.
		extras = getIntent().getExtras();
		productId = extras.getString(ProductSummary.proIdKey);
		fromPage = extras.getString("from_page");
		Logger.d(logTag, "-------------------" + extras.getString("from_page"));

		Logger.d(logTag, productId);
		density = getResources().getDisplayMetrics().density;
		inflater = LayoutInflater.from(this);
		// initViews ends by calling loadDetail, so the network request is already under way when
		// onCreate returns.
		initViews();
	}
	
	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	private void initViews() {
		imageLoader = FApplication.getInstance().getImageLoader();
		titleView = (TextView) findViewById(R.id.title);
		subTitleView = (TextView) findViewById(R.id.sub_title);
		addressView = (TextView) findViewById(R.id.address);
		ratingBar = (RatingBar) findViewById(R.id.star);
		commentContentView = (TextView) findViewById(R.id.comment_content);
		starNumView = (TextView) findViewById(R.id.star_num);
		
		proList = (MyListView) findViewById(R.id.pro_list);
		recommendList = (MyListView) findViewById(R.id.recommend_pro);
		
		collectIcon = (ImageView) findViewById (R.id.collect);
		shareIcon = (ImageView) findViewById (R.id.share);
		backIcon = (ImageView) findViewById (R.id.back);
			
		//产品描述
		descriptionWebView = (WebView) findViewById(R.id.pro_des);
		// onTouch returns true for this view too, so the activity consumes touches on the
		// description and they never reach the WebView.
		descriptionWebView.setOnTouchListener(this);
		
		userIcon = (ImageView) findViewById (R.id.user_icon);
		pushLayout = (LinearLayout) findViewById (R.id.push_ly);
		
		
		headerLayout = (LinearLayout) findViewById (R.id.header_ly);
		commentCountView = (TextView) findViewById (R.id.comment_nub);
		markView = (TextView) findViewById (R.id.mark_tx);
		collectNumView = (TextView) findViewById (R.id.collect_num);
		
		//预定信息简要
		priceAdapter = new PriceListAdapter();
		proList.setAdapter(priceAdapter);
		// Both lists share this activity as their item listener. onItemClick tells their rows
		// apart by the holder type stored as the row view's tag.
		proList.setOnItemClickListener(this);
		
		//推荐
		recommendAdapter = new RecommendAdapter();
		recommendList.setAdapter(recommendAdapter);
		recommendList.setOnItemClickListener(this);
		
		
		scrollView = (ObservableScrollView) findViewById(R.id.pro_scroll);
		titleBackView = (TextView) findViewById(R.id.title_bg);
		proTitleView = (TextView) findViewById(R.id.title_pro);
		// The expandable text view is looked up inside the des_ly container, not across the whole
		// window.
		descriptionView = (ExpandTextView) findViewById(R.id.des_ly).findViewById(R.id.expand_text_view);

	
		reservationTitleView = (TextView) findViewById(R.id.re_title);
		reservationContentView = (TextView) findViewById(R.id.re_content);
		reservationList = (MyListView) findViewById(R.id.reservation_list);
		titleLayout = (LinearLayout) findViewById(R.id.title_ly);
		viewMoreCommentView = (TextView) findViewById (R.id.view_more_coment);
		expandButton = (ImageButton) findViewById(R.id.expand_collapse);
		// An ACTION_UP on the title row or on the reservation list toggles the expansion through
		// onTouch.
		titleLayout.setOnTouchListener(this);
		reservationList.setOnTouchListener(this);
		reservationAdapter = new ReservationAdapter(this);
		reservationList.setAdapter(reservationAdapter);
		
		couponContentView = (FTextView) findViewById(R.id.coupon_content);
		couponLayout = (LinearLayout) findViewById(R.id.coupon_warp);
		// Applies the same layout rule as toggleExpand. With expanded initially true, the page
		// opens in the collapsed state.
		expandButton.setImageDrawable(expanded ? getResources().getDrawable(R.drawable.pull_down) : getResources().getDrawable(R.drawable.pull_up));
	    if (!expanded) {
	    	reservationList.setVisibility(View.VISIBLE);
			reservationContentView.setMaxLines(Integer.MAX_VALUE);
			titleLayout.setVisibility(View.GONE);
		} else {
			titleLayout.setVisibility(View.VISIBLE);
			reservationList.setVisibility(View.GONE);
			reservationContentView.setMaxLines(2);
		}
	    
		scrollView.setScrollViewListener(this);
		
		galleryPager = (AutoScrollViewPager) findViewById(R.id.gallery);
		imageCountView = (TextView) findViewById(R.id.img_count);
		
		//用户评论
        commentImageGrid = (MyGridView) findViewById(R.id.user_comment);
        commentImageAdapter = new CommentIconAdapter(this);
        commentImageGrid.setAdapter(commentImageAdapter);
		
		//相册
		galleryAdapter = new BannerAdapter(this);
		galleryPager.setAdapter(galleryAdapter);
		//问答
		questionList = (MyListView) findViewById(R.id.question_list);
		questionAdapter = new  QuestionAdapter(this);
		questionList.setAdapter(questionAdapter);
		viewMoreQuestionView = (FTextView) findViewById(R.id.view_more_question);
		
		galleryPager.setOnPageChangeListener(new SingleProDetailPageListener(this));
		
		// Runs last so that every adapter exists before the response is bound into them.
		loadDetail();
	}

	/**
	 * Moves the pager and writes a 1-based counter of the form position/total. For example,
	 * position 2 of 5 images shows "3/5", and position 0 shows "1/5" through the first branch. The
	 * counter is left untouched when no images are loaded.
	 */
	void setGalleryIndex(int position) {
		galleryPager.setCurrentItem(position);
		if (product != null && product.imageList != null && product.imageList.length > 0) {
			if (position == 0) {
				imageCountView.setText("1/" + product.imageList.length);
			} else {
				imageCountView.setText((position + 1) + "/" + product.imageList.length);
			}
		}
	}
	
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
	    float alpha;
		if (t > 0) {
			 t += headerLayout.getHeight();
			 backIcon.setImageResource(R.drawable.back);
			 shareIcon.setVisibility(View.GONE);
			 proTitleView.setVisibility(View.VISIBLE);
			 if (product != null && product.status == 0) {
				 proTitleView.setText(product.title);
			 }
		} else {
			 backIcon.setImageResource(R.drawable.info_back);
			 shareIcon.setVisibility(View.VISIBLE);
			 proTitleView.setVisibility(View.INVISIBLE);
		}
	    alpha =  (float) t/ galleryPager.getHeight();
		Logger.d(logTag, "=========aplha=======" +  (float) t/ galleryPager.getHeight());
		Logger.d(logTag, "=========getScrollY=======" +  this.scrollView.getScrollY());
		ViewAlphaHelper.setAlpha(titleBackView, alpha);
	}
	 //click事件
    @Override
	public void onClick(View v) {
    	// The product id is put into the bundle only when the product loaded with status 0. Every
    	// branch that reuses this bundle inherits it.
    	Bundle bundle = new Bundle();
    	if (product != null && product.status == 0) {
    		bundle.putString(ProductDetailResponse.proIdKey, product.productId);
    	}
		super.onClick(v);
		switch (v.getId()) {
		// Opens the map screen with the product's longitude, latitude and address.
		case R.id.address_layout:
			if (product != null && product.status == 0) {
				Intent intent = new Intent(this, ProAddressActivity.class);
				bundle.putDouble(ProAddressActivity.EXTRA_LONGITUDE, product.longitude);
				bundle.putDouble(ProAddressActivity.EXTRA_LATITUDE, product.latitude);
				bundle.putString(ProAddressActivity.EXTRA_ADDRESS, product.address);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (product != null && product.status == 1) {
				showToast(product.message);
			}
			break;
		case R.id.expand_collapse:
			toggleExpand();
			break;

		// A logged-in user collects immediately. Otherwise login opens with request code 1, and
		// onActivityResult retries the collect if the user is logged in afterwards.
		case R.id.collect:
			if (product != null && product.status == 0) {
				if (UserSession.isLoggedIn(this)) {
					collectProduct();
				} else {
					Intent intent = new Intent(this, UserLoginActivity.class);
					bundle.putString("from_page", PageNames.PAGE_DETAIL);
					intent.putExtras(bundle);
					startActivityForResult(intent, 1);
				}
			} else if (product != null && product.status == 1) {
				showToast(product.message);
			}
			break;
			
		case R.id.view_more_coment:
			// The analytics event is sent before the branch. With comments present, the full list
			// opens. With none, the comment dialog opens using the product's canComment value.
			sendCommentEvent();
			if (product != null && product.status == 0 && product.commentCount > 0) {
				Intent intent = new Intent(this, ProCommentsActivity.class);
				bundle.putString("from_page", PageNames.PAGE_DETAIL);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (product != null && product.status == 0) {
				commentDialog = CommentDialog.create(this);
				commentDialog.showDialog(product.canComment);		
		        commentDialog.setListener(new SingleProDetailListener(this));
			}
			break;
			
		// The four share cases differ only in the final call. Each builds a ShareHelper from the
		// share URL, the title and the first gallery image, or an empty string when there are no
		// images.
		case R.id.wechat_ly:
			if (product != null && product.status == 0) {
				ShareHelper shareHelper = new ShareHelper(this);
				shareHelper.share(product.shareUrl, product.title, product.imageList != null && product.imageList.length > 0 ? product.imageList[0] : "");
				shareHelper.shareWeixin();
			} else if (product != null && product.status == 1) {
				showToast(product.message);
			}
			break;
			
		case R.id.wechat_cric_ly:
			if (product != null && product.status == 0) {
				ShareHelper shareHelper = new ShareHelper(this);
				shareHelper.share(product.shareUrl, product.title, product.imageList != null && product.imageList.length > 0 ? product.imageList[0] : "");
				shareHelper.shareWeixinCircle();
			} else if (product != null && product.status == 1) {
				showToast(product.message);
			}
			break;
		case R.id.qq_ly:
			if (product != null && product.status == 0) {
				ShareHelper shareHelper = new ShareHelper(this);
				shareHelper.share(product.shareUrl, product.title, product.imageList != null && product.imageList.length > 0 ? product.imageList[0] : "");
				shareHelper.shareQq();
			} else if (product != null && product.status == 1) {
				showToast(product.message);
			}
			break;
			
		case R.id.weibo_ly:
			if (product != null && product.status == 0) {
				ShareHelper shareHelper = new ShareHelper(this);
				shareHelper.share(product.shareUrl, product.title, product.imageList != null && product.imageList.length > 0 ? product.imageList[0] : "");
				shareHelper.shareSina();
			} else if (product != null && product.status == 1) {
				showToast(product.message);
			}
			break;	
			
		case R.id.view_more_question:
			// Without a login, only the login screen opens; unlike collect, nothing retries
			// afterwards. Logged-in users go to the question index when questions exist, and to
			// the ask screen otherwise.
			if (UserSession.isLoggedIn(this)) {
				if (product != null && product.status == 0 && product.qaList != null && product.qaList.size() > 0) {
					Intent intent = new Intent(this, QaIndexActivity.class);
					bundle.putString("from_page", PageNames.PAGE_DETAIL);
					intent.putExtras(bundle);
					startActivity(intent);
					   
				} else if (product != null && product.status == 0) {
	            	Intent intent = new Intent(this, QaAddActivity.class);
	            	bundle.putString("from_page", PageNames.PAGE_DETAIL);
	                intent.putExtras(bundle);
	                startActivity(intent);
				}
				   
			} else {
				   Intent intent = new Intent(this, UserLoginActivity.class);
				   bundle.putString("from_page", PageNames.PAGE_DETAIL);
				   intent.putExtras(bundle);
				   startActivity(intent);
			}
			break;
		case R.id.coupon_ly:
			// The coupon banner is shown only to users who are not logged in, and only when the
			// product carries a banner.
			if (!UserSession.isLoggedIn(this) && product != null && product.status == 0 && product.banner != null) {
				BannerDialog.create(this).showBanner(product.banner);
			}
			break;
			
		case R.id.share:
			sendShareEvent();
			if (product != null && product.status == 0) {
				// Uses the same URL, title and first-image payload as the direct share cases.
				new SharePanelDialog(this, R.style.ActionSheet, product.shareUrl, product.title, product.imageList != null && product.imageList.length > 0 ? product.imageList[0] : "").show();
			} else if (product != null && product.status == 1) {
				showToast(product.message);
			}
			
			break;
			
		}
		
	
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is used only by the collect branch. The result code is ignored; the login
		// state is checked directly instead.
		if (requestCode == 1 && UserSession.isLoggedIn(this)) {
			collectProduct();
		}
	}
	/**
	 * Requires commentDialog to exist. It is only assigned in the comment branch of onClick, so
	 * this is meant for calls made while that dialog is open.
	 */
	final void openLoginFromDialog() {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(this, UserLoginActivity.class);
		bundle.putString("from_page", PageNames.PAGE_COMMENT);
		intent.putExtras(bundle);
		startActivity(intent);
		commentDialog.dismiss();
	}
	
	/**
	 * Empty content only shows a toast and sends nothing. The request uses the product id from the
	 * intent, not the loaded product's id, and sends the star level as a string.
	 */
	final void submitComment( String content, int starLevel) {
	
		if (AppUtils.isEmptyString(content)) {
			showToast("说两句呗");
		    return ;
		}
		RequestParams params = new RequestParams();
		params.put("Content", content);
		params.put("ProductID", productId);
		params.put("MemberID", UserSession.getMemberId(this));
		params.put("StarLevel", starLevel+"");
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getCity(this));
		HttpClient.getInstance().post("Comment/V20101SubmitComment.aspx", params, new SingleProDetailPayCallback(this));
	}

	/**
	 * The analytics event fires after the flag flips, then the same visibility rule as in
	 * initViews is applied.
	 */
	private void toggleExpand() {
		expanded = !expanded;
		sendExpandEvent();
		expandButton.setImageDrawable(expanded ? getResources().getDrawable(R.drawable.pull_down) : getResources().getDrawable(R.drawable.pull_up));
		if (!expanded) {
			reservationList.setVisibility(View.VISIBLE);
			reservationContentView.setMaxLines(Integer.MAX_VALUE);
			titleLayout.setVisibility(View.GONE);
		} else {
			titleLayout.setVisibility(View.VISIBLE);
			reservationList.setVisibility(View.GONE);
			reservationContentView.setMaxLines(2);
		}
	}
	/**
	 * Catalog ids 1 to 5 each map to one event key, and any other id sends nothing. The share and
	 * order senders below follow the same mapping.
	 */
	private void sendCommentEvent() {
		if (product != null && product.status == 0) {
			switch (product.catalogId) {
			case 1:
				MobclickAgent.onEvent(this, EventKeys.PINGLUAN_MENPIAO);
				break;
			case 2:
				MobclickAgent.onEvent(this, EventKeys.PINGLUAN_ZHUSU);
				break;
			case 3:
				MobclickAgent.onEvent(this, EventKeys.PINGLUAN_YOUWAN);
				break;
			case 4:
				MobclickAgent.onEvent(this, EventKeys.PINGLUAN_CANYIN);
				break;
			case 5:
				MobclickAgent.onEvent(this, EventKeys.PINGLUAN_TAOCAN);
				break;
			default:
				break;
			}
		}
	}
	
	private void sendShareEvent() {
		if (product != null && product.status == 0) {
			switch (product.catalogId) {
			case 1:
				MobclickAgent.onEvent(this, EventKeys.FENXIANG_MENPIAO);
				break;
			case 2:
				MobclickAgent.onEvent(this, EventKeys.FENXIANG_ZHUSU);
				break;
			case 3:
				MobclickAgent.onEvent(this, EventKeys.FENXIANG_YOUWAN);
				break;
			case 4:
				MobclickAgent.onEvent(this, EventKeys.FENXIANG_CANYIN);
				break;
			case 5:
				MobclickAgent.onEvent(this, EventKeys.FENXIANG_TAOCAN);
				break;
			default:
				break;
			}
		}
	}
	
	private void sendOrderEvent() {
		if (product != null && product.status == 0) {
			switch (product.catalogId) {
			case 1:
				MobclickAgent.onEvent(this, EventKeys.YUDING_MENPIAO);
				break;
			case 2:
				MobclickAgent.onEvent(this, EventKeys.YUDING_ZHUSU);
				break;
			case 3:
				MobclickAgent.onEvent(this, EventKeys.YUDING_YOUWAN);
				break;
			case 4:
				MobclickAgent.onEvent(this, EventKeys.YUDING_CANYIN);
				break;
			case 5:
				MobclickAgent.onEvent(this, EventKeys.YUDING_TAOCAN);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Only catalog ids 1 to 4 map to a key here, so id 5 sends no expand event.
	 */
	private void sendExpandEvent() {
		if (product != null && product.status == 0) {
			switch (product.catalogId) {
			case 1:
				MobclickAgent.onEvent(this, EventKeys.XUZHI_MENPIAO);
				break;
			case 2:
				MobclickAgent.onEvent(this, EventKeys.XUZHI_ZHUSU);
				break;
			case 3:
				MobclickAgent.onEvent(this, EventKeys.XUZHI_YOUWAN);
				break;
			case 4:
				MobclickAgent.onEvent(this, EventKeys.XUZHI_CANYIN);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		super.onItemClick(arg0, arg1, arg2, arg3);
		Object tag = arg1.getTag();
		Intent intent = null;
		Bundle bundle = new Bundle();
		
		bundle.putString("from_page", PageNames.PAGE_DETAIL);
		if (tag instanceof  RecommendHolder) {
			RelatedProduct relatedProduct = recommendAdapter.items.get(arg2);
			bundle.putString(ProductSummary.proIdKey, relatedProduct.productId);
			if (relatedProduct.combined) {
				intent = new Intent(this, MultipleProDetailActivity.class);
			} else {
				intent = new Intent(this, SingleProDetailActivity.class);
			}
		} else if (tag instanceof PriceHolder){
			ProductOption option = priceAdapter.items.get(arg2);
			if (option.stock <= 0) {
				showToast(option.desc);
				return ;
			}
			sendOrderEvent();
			// Price rows exist only after bindData has filled the adapter, so product is set here.
			if (product.catalogId == ProductTypes.TYPE_ROOM) {
				intent = new Intent(this, SingleProHotelOrderSubmitActivity.class);
			} else {
				intent = new Intent(this, SingleProOrderSubmitActivity.class);
			}
			
			bundle.putSerializable(ProductOption.singleStKey, option);
			bundle.putSerializable(ProductDetailResponse.singleInfoKey, product);
			
		}
	
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	private void loadDetail() {
		RequestParams params = new RequestParams();
		params.put("Platform", "1");
		params.put("ProductID", productId);
		// MemberID is sent only when a member id is stored, so the detail can load without a
		// login.
		if (!AppUtils.isEmptyString(UserSession.getMemberId(this))) {
			params.put("MemberID", UserSession.getMemberId(this));
		}
		params.put("Pixels", ScreenUtil.getPixels(this));
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getCity(this));
		HttpClient.getInstance().post("Detail/V1502GetSingleDetail.aspx",params, new SingleProDetailDataCallback(this));
	}
	
	/**
	 * Reads product without a null check. Both callers reach it only after a status-0 check in the
	 * collect branch of onClick.
	 */
	private void collectProduct() {
		RequestParams params = new RequestParams();
		params.put("Platform", "1");
		params.put("ProductID",  product.productId);
		params.put("CatalogID",  product.catalogId + "");
		if (!AppUtils.isEmptyString(UserSession.getMemberId(this))) {
			params.put("MemberID", UserSession.getMemberId(this));
		}
		params.put("CityName", AppUtils.getCity(this));
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		HttpClient.getInstance().post("Collection/V1301CollectProduct.aspx", params, new SingleProDetailPriceCallback(this));
	}
	
	/**
	 * State 0 means no longer collected, 1 means collected; any other state changes nothing but
	 * the toast. The count never drops below zero: un-collecting at 0 stays 0.
	 */
	void updateCollectState(StateResponse state) {
		if (state.state == 0) {
			collectIcon.setSelected(false);
		} else if (state.state == 1) {
			collectIcon.setSelected(true);
		}
		showToast(state.message);
		
		if (state.state == 0) {
			product.isCollect = false;
			if (product.collectedCount - 1 < 0) {
				product.collectedCount = 0;
			} else {
				product.collectedCount = product.collectedCount - 1;
			}
		} else if (state.state == 1) {
			product.collectedCount = product.collectedCount + 1;
			product.isCollect = true;
		}
		// The toast is shown for any state, while the icon and count change only for states 0 and
		// 1.
		collectNumView.setText("已有" + product.collectedCount + "人收藏");
	}
	
	/**
	 * Precondition: product is non-null. Each adapter's list is replaced by the product's list
	 * instead of being copied into.
	 */
	final void bindData() {
		if (product.imageList != null && product.imageList.length > 0) {
			galleryAdapter.items.clear();
			galleryAdapter.items = Arrays.asList(product.imageList);
			galleryAdapter.refresh();
			// The counter is reset to the first image, matching a freshly bound gallery.
			imageCountView.setText("1/" + product.imageList.length);
		}
		
		if (product.otherInfos != null && product.otherInfos.size() > 0) {
			// The first section fills the collapsed summary title and content, and the full list
			// backs the expanded view.
			DetailSection detailSection = product.otherInfos.get(0);
			reservationTitleView.setText(detailSection.title);
			reservationContentView.setText(detailSection.content);
			reservationAdapter.items.clear();
			reservationAdapter.items = product.otherInfos;
			reservationAdapter.notifyDataSetChanged();
		}
		
		priceAdapter.items.clear();
		priceAdapter.items = product.options;
		priceAdapter.notifyDataSetChanged();
		
		recommendAdapter.items.clear();
		recommendAdapter.items = product.relatedProducts != null ? product.relatedProducts : new ArrayList<RelatedProduct>();
		recommendAdapter.notifyDataSetChanged();
		
		titleView.setText(product.proName);
		subTitleView.setText(product.title);
		collectNumView.setText("已有" + product.collectedCount + "人收藏");

		
		// Joins the tag names, each padded with spaces. Between each pair it appends a
		// three-character placeholder covered by an ImageSpan of a gray circle, so the separator
		// draws as a dot. For tags A, B and C the text is " A ", placeholder, " B ", placeholder,
		// " C ": two dots and no trailing separator.
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		
		if (product.tags != null && product.tags.size() > 0) {
			for (int i = 0;i < product.tags.size();i ++) {
				spannableStringBuilder.append( " " + product.tags.get(i).name + " ");
				if (i < product.tags.size() - 1) {
						spannableStringBuilder.append("img");
						spannableStringBuilder.setSpan(new ImageSpan(this, R.drawable.circle_gray, DynamicDrawableSpan.ALIGN_BASELINE),
								spannableStringBuilder.length() - "img".length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
			}
		}
		markView.setText(spannableStringBuilder);
		
		addressView.setText(product.address);
		if (! AppUtils.isEmptyString(product.content)) {
			commentContentView.setText(product.content);
			commentContentView.setVisibility(View.VISIBLE);
		} else {
			commentContentView.setVisibility(View.GONE);
		}
		// The count shows in parentheses and is blank at zero. The link text switches between
		// viewing all comments and writing the first one.
		if (product.commentCount > 0) {
			commentCountView.setText("(" + product.commentCount + ")");
			viewMoreCommentView.setText("查看全部论论");
		} else {
			viewMoreCommentView.setText("我来论论");
			commentCountView.setText("");
		}
		
		// A satisfaction of 0 or less is displayed as 5.
		if (product.satisfaction > 0) {
			starNumView.setText(new StringBuilder().append(product.satisfaction)
					.toString());
		} else {
			starNumView.setText("5");
		}
	
		// The star number's visibility follows whether user images exist, not the satisfaction
		// value.
		if (product.userImages != null && product.userImages.length > 0) {
			commentImageAdapter.items = Arrays.asList(product.userImages);
			commentImageAdapter.notifyDataSetChanged();
			starNumView.setVisibility(View.VISIBLE);
		} else {
			starNumView.setVisibility(View.GONE);
		}
		
		if (product.qaList != null && product.qaList.size() > 0) {
			questionAdapter.questions.clear();
			questionAdapter.questions = product.qaList;
			questionAdapter.notifyDataSetChanged();
			viewMoreQuestionView.setText("查看更多");
	    } else {
	    	viewMoreQuestionView.setText("我要问问");
	    }
		
       if (product.relatedProducts != null && product.relatedProducts.size() > 0) {
	       pushLayout.setVisibility(View.VISIBLE);
    	} else {
    		pushLayout.setVisibility(View.GONE);
    	}
      
       descriptionView.setText(product.traffic);
		
	   // The collected state is shown only for a logged-in user. Otherwise the icon is always
	   // unselected.
	   if (UserSession.isLoggedIn(this)) {
		   collectIcon.setSelected(product.isCollect);
	    } else {
		   collectIcon.setSelected(false);
	    }
		
		if (!AppUtils.isEmptyString(product.couponTitle)) {
			couponLayout.setVisibility(View.VISIBLE);
			StringBuffer stringBuffer = new StringBuffer();
			// The title is rendered dark gray with a colon, followed by the description and a pink
			// call to action. Html.fromHtml renders the font colors, and any markup inside
			// couponDes is interpreted as well.
			stringBuffer.append("<font color=#333333>" + product.couponTitle + ":</font>").append(product.couponDes);
			stringBuffer.append("<font color=#eb1165>" + " 戳我吧!" + "</font>");
			couponContentView.setText(Html.fromHtml(stringBuffer.toString()));
		} else {
			couponLayout.setVisibility(View.GONE);
		}
		
		loadDescription();
		// The WebView is made non-focusable and the scroll is reset, so the page starts at the top
		// after new content is bound.
		descriptionWebView.setFocusable(false);
		scrollView.smoothScrollTo(0, 0);
	}
	
	/**
	 * proDetailDes must be non-null because it is trimmed. The asset base URL lets the wrapper's
	 * font URL resolve against the app's assets, and the single-column layout fits the text to the
	 * screen width.
	 */
	private void loadDescription() {
		descriptionWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		descriptionWebView.loadDataWithBaseURL("file:///android_asset/", wrapHtml(product.proDetailDes.trim()), "text/html", "utf-8", null);
		descriptionWebView.getSettings().setDefaultFontSize(15);
	}
	
	/**
	 * Wraps the fragment in a page that declares a font face loaded from the assets, applies it to
	 * the body, and caps images at the container width. Auto height keeps each image's aspect
	 * ratio.
	 */
	private String wrapHtml(String content) {
		return "<html><head>" + "<style type=\"text/css\">"
				+ "@font-face {font-family: MyFont;src: url('file:///android_asset/font/FZLTQMGBK.TTF');} img{max-width: 100%; width:auto; height: auto;}"
				+ " body {font-family: MyFont;}</style></head><body>" + content
				+ "</body></html>";
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd and onPause in onPause, so each visit is timed under logTag.
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
	}
	
	/**
	 * bindData replaces its list; it is never an empty list there, because a null list is swapped
	 * for a new one. The item id is just the position.
	 */
	class RecommendAdapter extends  BaseAdapter {
		public List<RelatedProduct> items = new ArrayList<RelatedProduct>();
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int pos) {
			return items.get(pos);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			RecommendHolder holder;
			if (convertView == null) {
				holder = new RecommendHolder();
				convertView = inflater.inflate(R.layout.pro_recommend_item, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.itme_image);
				holder.nameView = (TextView) convertView.findViewById(R.id.itme_name);
				holder.followView = (TextView) convertView.findViewById(R.id.item_address);
				// This holder type stored as the tag is what onItemClick checks to recognise a
				// recommendation row.
				convertView.setTag(holder);
			} else {
				holder = (RecommendHolder) convertView.getTag();
			}
			// The URL is set as the image view's tag before bind, which compares the tag with the
			// URL before requesting the image.
			holder.imageView.setTag(items.get(pos).imageUrl);
			holder.bind(items.get(pos));
			return convertView;
		}
	}
	
	class PriceListAdapter extends BaseAdapter {
		public List<ProductOption> items = new ArrayList<ProductOption>();
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int pos) {
			return items.get(pos);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			PriceHolder holder;
			if (convertView == null) {
				holder = new PriceHolder();
				convertView = inflater.inflate(R.layout.pro_single_info_itme, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.itme_title);
				holder.priceView = (TextView) convertView.findViewById(R.id.itme_price);
				holder.minusView = (TextView) convertView.findViewById(R.id.item_minus);
				holder.payView = (TextView) convertView.findViewById(R.id.itme_pay);
				
				holder.catalogLayout =  (LinearLayout) convertView.findViewById(R.id.catelog_ly);
				holder.catalogNameView =  (TextView) convertView.findViewById(R.id.catelog_name);
				// This holder type stored as the tag is what onItemClick checks to recognise a
				// price row.
				convertView.setTag(holder);
			} else {
				holder = (PriceHolder) convertView.getTag();
			}
			holder.bind(items.get(pos));
			return convertView;
		}
	}
	
	
	
	/**
	 * Keeps the option it last bound and re-registers itself as the click listener on each bind. A
	 * tap on the description row shows optionDes in a dialog. The pay button opens the same order
	 * screens as onItemClick but skips the stock check, because the button is disabled when stock
	 * is 0 or less and a disabled view fires no clicks.
	 */
	class PriceHolder  implements View.OnClickListener{
		TextView titleView;
		TextView priceView;
		TextView minusView;
		TextView payView;
		TextView catalogNameView;
		ProductOption option;
		LinearLayout catalogLayout;
		public void bind(ProductOption item) {
			option = item;
			titleView.setText(item.optionName);
			catalogLayout.setOnClickListener(this);
			payView.setOnClickListener(this);
			if (!AppUtils.isEmptyString(item.optionDes)) {
				catalogLayout.setVisibility(View.VISIBLE);	
			} else {
				catalogLayout.setVisibility(View.GONE);	
			}
			// When stock runs out, the option's description replaces the booking label and the
			// button turns gray and disabled.
			if (item.stock <= 0) {
				payView.setText(item.desc);
				payView.setTextColor(getResources().getColor(R.color.gray_colors));
				payView.setEnabled(false);
			} else {
				payView.setTextColor(getResources().getColor(R.color.pink_color));
				payView.setText("预订");
				payView.setEnabled(true);
			}
			
            StringBuffer stringBuffer = new StringBuffer();
            
            stringBuffer.append(item.miniPrice + "元");
			priceView.setText(Html.fromHtml(stringBuffer.toString()));
			
			// The type label and the discount come from the outer product, so every row shows the
			// same values.
			catalogNameView.setText(ProductTypes.getTypeName(product.catalogId) + "说明");
			if (product.minusAmount > 0) {
				minusView.setText("立减" + product.minusAmount + "元");
				minusView.setVisibility(View.VISIBLE);
			} else {
				minusView.setText("");
				minusView.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void onClick(View v) {
			if (v == catalogLayout) {
				MessageDialog.show(SingleProDetailActivity.this).showMessage(option.optionDes);
			} else if (v == payView) {
				sendOrderEvent();
				Intent intent = null;
				if (product.catalogId == ProductTypes.TYPE_ROOM) {
					intent = new Intent(SingleProDetailActivity.this, SingleProHotelOrderSubmitActivity.class);
				} else {
					intent = new Intent(SingleProDetailActivity.this, SingleProOrderSubmitActivity.class);
				}
				Bundle bundle = new Bundle();
				bundle.putString("from_page", PageNames.PAGE_DETAIL);
				bundle.putSerializable(ProductOption.singleStKey, option);
				bundle.putSerializable(ProductDetailResponse.singleInfoKey, product);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}
	
	
	/**
	 * Shows the catalog id followed by the title, so catalog 2 with title X reads "2 | X". The
	 * image is requested through Volley's ImageLoader, with a_icon as both the placeholder and the
	 * error image.
	 */
	class RecommendHolder {
		TextView nameView;
		TextView followView;
		ImageView imageView;
		public RelatedProduct product;
		
		public void bind(RelatedProduct item) {
			product = item;
		
			nameView.setText(item.catalogId + " | " + item.title);
			
			followView.setText(item.viewCount + "人关注");
			if (item.imageUrl != null && item.imageUrl.equals(imageView.getTag())) {
				imageLoader.get(item.imageUrl, ImageLoader.getImageListener(imageView, R.drawable.a_icon, R.drawable.a_icon));
			}
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction()  == MotionEvent.ACTION_UP) {
			if (v == titleLayout || v == reservationList) {
				toggleExpand();
			} else if (v == descriptionWebView) {
				
			}
		}
		return true;
	}

}
