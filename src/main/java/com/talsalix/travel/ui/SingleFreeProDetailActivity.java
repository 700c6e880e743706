/*
 * Shows the detail page for one product. On creation it reads the product id from the launching
 * intent, sets up views and adapters, and posts a detail request whose callback object receives
 * this activity. Once product is set, bindData fills in the banner gallery, tag line, comments,
 * questions, reservation rules, related products and an HTML description in a WebView. Most click
 * handlers act only when product is loaded with status 0, and show product.message when status is
 * 1. Collecting, commenting and asking questions first send a logged-out user to login, and the
 * scroll position drives how the title bar looks.
 */
package com.talsalix.travel.ui;

import adapter.BannerAdapter;
import adapter.CommentIconAdapter;
import adapter.QuestionAdapter;
import adapter.ReservationAdapter;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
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
import com.talsalix.travel.ui.mine.UserLoginActivity;
import com.talsalix.travel.ui.weight.AutoScrollViewPager;
import com.talsalix.travel.ui.weight.CommentDialog;
import com.talsalix.travel.ui.weight.ExpandTextView;
import com.talsalix.travel.ui.weight.FTextView;
import com.talsalix.travel.ui.weight.MyGridView;
import com.talsalix.travel.ui.weight.MyListView;
import com.talsalix.travel.ui.weight.ObservableScrollView;
import com.talsalix.travel.ui.weight.SharePanelDialog;
import com.umeng.analytics.MobclickAgent;

import anim.ViewAlphaHelper;
import app.response.ProductDetailResponse;
import app.response.ProductDetailResponse.RelatedProduct;
import app.response.ProductSummary;
import app.response.StateResponse;
import app.response.UserSession;
import net.HttpClient;
import net.RequestParams;
import app.util.AppUtils;
import app.util.EventKeys;
import app.util.Logger;
import app.util.PageNames;
import app.util.ScreenUtil;
import app.util.ShareHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SingleFreeProDetailActivity extends BaseActivity implements View.OnTouchListener, ObservableScrollView.ScrollViewListener {
	
	/**
	 * Serves as the log tag and as the page name passed to the analytics page start and end calls.
	 */
	String tag = SingleFreeProDetailActivity.class.getSimpleName();
	
	LayoutInflater inflater;
	TextView commentNum;
	TextView markText,collectNum;
	MyListView recommendList;
	RecommendAdapter recommendAdapter;
	ImageButton expandCollapseButton;
	TextView reservationTitle, reservationContent;
	MyListView reservationList;
	ReservationAdapter reservationAdapter;
	WebView descWebView;
	LinearLayout titleLayout,pushLayout;
	/**
	 * When true, the reservation section is shown in its short form: title row visible,
	 * reservation list hidden, content cut to two lines. When false, it shows the list and the
	 * full content, and the title row is gone.
	 */
	boolean expanded = true;//介绍默认收缩状态
	
	/**
	 * Click and tracking handlers null-check this and read its fields only when status is 0.
	 * bindData, updateCollection and collectProduct read it without a check, so it must already be
	 * set when they run.
	 */
	ProductDetailResponse product;
	String productId;//对应入参
	Bundle extras;//用于存储键值产品Id等
	
	AutoScrollViewPager gallery;
	CommentIconAdapter userCommentAdapter;
	MyGridView userCommentGrid;
	BannerAdapter galleryAdapter;
	RatingBar starRating;
	TextView imgCount, starNum, viewMoreComment;
	FTextView viewMoreQuestion;
	MyListView questionList;
	QuestionAdapter questionAdapter;
	ImageView collectButton, shareButton, backButton,userIcon;
	ObservableScrollView scrollView;
	LinearLayout headerLayout;
	NetworkImageView networkImage;
	TextView title,subTitle,address,commentContent,titleBg,titlePro;
	
	ImageLoader imageLoader;
	CommentDialog bottomDialog;
	ExpandTextView expandTextView;
	
	/**
	 * Read from the "from_page" extra and sent as FromPage in the detail, collect and comment
	 * requests.
	 */
	String fromPage;
	
	float density;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_single_free);
		
		// getExtras can return null, so the launching intent must carry extras that hold the
		// product id under ProductSummary.proIdKey.
		extras = getIntent().getExtras();
		productId = extras.getString(ProductSummary.proIdKey);
		fromPage = extras.getString("from_page");
		Logger.debug(tag, "-------------------"+extras.getString("from_page"));
		Logger.debug(tag, productId);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		density = dm.density;
		 
		// RecommendAdapter uses this inflater to build its rows.
		inflater = LayoutInflater.from(this);
		initViews();
	}

	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	private void initViews() {
		// The application's shared image loader, which RecommendViewHolder uses to fetch
		// related-product images.
		imageLoader = FApplication.getInstance().getImageLoader();
		title = (TextView)findViewById(R.id.title);
		subTitle = (TextView)findViewById(R.id.sub_title);
		address = (TextView)findViewById(R.id.address);
		starRating = (RatingBar)findViewById(R.id.star);
		commentContent = (TextView)findViewById(R.id.comment_content);
		starNum = (TextView)findViewById(R.id.star_num);
		recommendList = (MyListView)findViewById(R.id.recommend_pro);
		collectButton = (ImageView) findViewById(R.id.collect);
		shareButton = (ImageView) findViewById(R.id.share);
		backButton = (ImageView) findViewById(R.id.back);
		descWebView = (WebView) findViewById(R.id.pro_des);
		// The WebView, the title row and the reservation list all route their touches to this
		// activity's onTouch.
		descWebView.setOnTouchListener(this);
		userIcon = (ImageView)findViewById(R.id.user_icon);
		
		pushLayout = (LinearLayout)findViewById(R.id.push_ly);
		headerLayout = (LinearLayout)findViewById(R.id.header_ly);
		commentNum = (TextView)findViewById(R.id.comment_nub);
		markText = (TextView)findViewById(R.id.mark_tx);
		collectNum = (TextView) findViewById(R.id.collect_num);
		recommendAdapter = new RecommendAdapter();
		recommendList.setAdapter(recommendAdapter);
		// Item clicks go to onItemClick below, which opens the tapped related product.
		recommendList.setOnItemClickListener(this);

		scrollView = (ObservableScrollView) findViewById(R.id.pro_scroll);
		titleBg = (TextView)findViewById(R.id.title_bg);
		titlePro = (TextView)findViewById(R.id.title_pro);
		expandTextView = (ExpandTextView)findViewById(R.id.des_ly).findViewById(R.id.expand_text_view);
		reservationTitle = (TextView) findViewById(R.id.re_title);//预约通知title
		reservationContent = (TextView) findViewById(R.id.re_content);//预约通知文字
		reservationList = (MyListView) findViewById(R.id.reservation_list);
		titleLayout = (LinearLayout)findViewById(R.id.title_ly);
		viewMoreComment = (TextView)findViewById(R.id.view_more_coment);
		expandCollapseButton = (ImageButton)findViewById(R.id.expand_collapse);
		titleLayout.setOnTouchListener(this);
		reservationList.setOnTouchListener(this);
		
		reservationAdapter = new ReservationAdapter(this);
		reservationList.setAdapter(reservationAdapter);
		questionList = (MyListView)findViewById(R.id.question_list);
		questionAdapter = new QuestionAdapter(this);
		questionList.setAdapter(questionAdapter);
		viewMoreQuestion = (FTextView)findViewById(R.id.view_more_question);
		
		// Applies the starting value of expanded to the arrow icon and the reservation section.
		// The layout matches what toggleDescription sets, but the flag is not flipped and no event
		// is logged.
		expandCollapseButton.setImageDrawable(expanded ? getResources().getDrawable(R.drawable.pull_down) : getResources().getDrawable(R.drawable.pull_up));

		if(!expanded){
			reservationList.setVisibility(View.VISIBLE);
			reservationContent.setMaxLines(Integer.MAX_VALUE);
			titleLayout.setVisibility(View.GONE);
		}else{
			titleLayout.setVisibility(View.VISIBLE);
			reservationList.setVisibility(View.GONE);
			reservationContent.setMaxLines(2);
		}
		
		// Each scroll change calls onScrollChanged, which restyles the title bar.
		scrollView.setScrollViewListener(this);
		
		gallery = (AutoScrollViewPager) findViewById(R.id.gallery);
		imgCount = (TextView) findViewById(R.id.img_count);//轮图 图片张数
		userCommentGrid = (MyGridView)findViewById(R.id.user_comment);
		userCommentAdapter = new CommentIconAdapter(this);
		userCommentGrid.setAdapter(userCommentAdapter);
		galleryAdapter = new BannerAdapter(this);
		gallery.setAdapter(galleryAdapter);
		gallery.setOnPageChangeListener(new SingleFreeProDetailPageListener(this));

		// The detail request goes out last, after every view and adapter field has been assigned,
		// because bindData writes to them.
		loadDetail();
	}

	/**
	 * Moves the banner to position and shows a one-based "page/total" counter. With 5 images,
	 * position 2 shows 3/5 and position 0 shows 1/5. The counter is not touched while product or
	 * its image list is null or empty.
	 */
	void showGalleryPage(int position) {

		gallery.setCurrentItem(position);
		
		if(product!=null && product.imageList!=null && product.imageList.length>0){
			if (position == 0) {
				imgCount.setText("1" + "/" + product.imageList.length);
			} else {
				imgCount.setText((position + 1) + "/" + product.imageList.length);
			}
		}
		
		
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x,int y, int oldx, int oldy) {
		 // Any positive scroll switches the bar to its scrolled look: plain back icon, share
		 // hidden, and the product name shown when status is 0. A scroll of 0 or less restores the
		 // overlay look with the share button.
		 if(y>0){
			 y = y + headerLayout.getHeight();
			 backButton.setImageResource(R.drawable.back);
			 shareButton.setVisibility(View.GONE);
			 titlePro.setVisibility(View.VISIBLE);
			 if(product!=null && product.status==0)
			   titlePro.setText(product.proName);
		 }else{
			 backButton.setImageResource(R.drawable.info_back);
			 shareButton.setVisibility(View.VISIBLE);
			 titlePro.setVisibility(View.INVISIBLE);
		 }
        // When y is positive the header height has already been added, so alpha = (y + header
        // height) / gallery height. With y 100, header 50 and gallery 300, alpha is 150 / 300 =
        // 0.5; at y 0 alpha is 0.
        float aplha = (float)y / (float)(gallery.getHeight()) ;
        Logger.debug(tag, "=========aplha======="+(float)y / (float)(gallery.getHeight()));
        Logger.debug(tag, "=========getScrollY======="+this.scrollView.getScrollY());
        ViewAlphaHelper.setViewAlpha(titleBg, aplha);
	
	}
	
	@Override
	public void onClick(View v) {
		// The product id goes into this bundle only when the product loaded with status 0.
		// Whichever branch below starts an activity reuses the same bundle.
		Bundle bundle = new Bundle();
		if(product!=null && product.status==0)
		 bundle.putString(ProductDetailResponse.proIdKey, product.productId);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.address_layout:
			if(product!=null && product.status==0){
			  Intent intent = new Intent(this,ProAddressActivity.class);
			  bundle.putDouble(ProAddressActivity.EXTRA_LONGITUDE, product.longitude);
			  bundle.putDouble(ProAddressActivity.EXTRA_LATITUDE, product.latitude);
			  bundle.putString(ProAddressActivity.EXTRA_ADDRESS, product.address);
			  intent.putExtras(bundle);
			  startActivity(intent);
			}else if(product!= null && product.status==1){
				showToast(product.message);
			}
			break;
		case R.id.collect:
			if(product!=null && product.status==0){
			    // A logged-in user collects at once. Otherwise login starts with request code 1,
			    // and onActivityResult sends the collect when login returns.
			    if(UserSession.isLoggedIn(this)){
				  collectProduct();//收藏
			    }else{
			       Intent intent = new Intent(this, UserLoginActivity.class);
			       bundle.putString("from_page",PageNames.PAGE_DETAIL);
				   intent.putExtras(bundle);
				   startActivityForResult(intent,1);
			    }
			}else if(product!=null && product.status==1){
				showToast(product.message);
			}
			break;
		// Logs the comment event before any check, although trackCommentEvent itself logs only for
		// status 0.
		case R.id.view_more_coment:
			trackCommentEvent();
			// With one or more comments this opens the full comment list. With zero it opens
			// CommentDialog with product.canComment, and the dialog's listener receives this
			// activity.
			if(product!=null && product.status==0 && product.commentCount>0){
				Intent intent = new Intent(this,ProCommentsActivity.class);
				bundle.putString("from_page",PageNames.PAGE_DETAIL);
				intent.putExtras(bundle);
				startActivity(intent);
			}else if(product!=null && product.status==0){
				bottomDialog = CommentDialog.create(this);
				bottomDialog.showDialog(product.canComment);
				bottomDialog.setListener(new SingleFreeProDetailListener(this));
			}
			break;
		case R.id.wechat_ly:
			if(product!=null && product.status==0){	
			  ShareHelper shareHelper = new ShareHelper(this);
			  // Every share channel passes the same share URL and name, plus the first gallery
			  // image, or an empty string when there are no images. Then it calls that channel's
			  // own share method.
			  shareHelper.share(product.shareUrl,product.proName, product.imageList!=null&&product.imageList.length>0?product.imageList[0]:"");
			  shareHelper.shareWeixin();
			}else if(product!=null && product.status==1){
				showToast(product.message);
			}
			break;
		case R.id.wechat_cric_ly:
			if(product!=null && product.status==0){
			  ShareHelper shareHelper = new ShareHelper(this);
			  shareHelper.share(product.shareUrl,product.proName, product.imageList!=null&&product.imageList.length>0?product.imageList[0]:"");
			  shareHelper.shareWeixinCircle();
			}else if(product!=null && product.status==1){
				showToast(product.message);
			}
			break;
		case R.id.qq_ly:
			if(product!=null && product.status==0){
			   ShareHelper shareHelper = new ShareHelper(this);
			   shareHelper.share(product.shareUrl,product.proName, product.imageList!=null&&product.imageList.length>0?product.imageList[0]:"");
			   shareHelper.shareQq();
			}else if(product!=null && product.status==1){
				showToast(product.message);
			}
			break;
		case R.id.weibo_ly:
			if(product!=null && product.status==0){
			  ShareHelper shareHelper = new ShareHelper(this);
			  shareHelper.share(product.shareUrl,product.proName, product.imageList!=null&&product.imageList.length>0?product.imageList[0]:"");
			  shareHelper.shareSina();
			}else if(product!=null && product.status==1){
		    	showToast(product.message);
		    }	
			break;
		case R.id.view_more_question:
			// Login is checked before the product state here. A logged-out user goes to login
			// whatever the status, and this login is not started for a result. A logged-in user
			// gets the question list when questions exist, or the ask screen when there are none.
			if(UserSession.isLoggedIn(this)){
				if(product!=null && product.status==0 && product.qaList!=null && product.qaList.size()>0){
				   Intent intent = new Intent(this,QaIndexActivity.class);
				   bundle.putString("from_page",PageNames.PAGE_DETAIL);
				   intent.putExtras(bundle);
				   startActivity(intent);
				}else if(product!=null && product.status==0){
				   Intent intent = new Intent(this,QaAddActivity.class);
				   bundle.putString("from_page",PageNames.PAGE_DETAIL);
				   intent.putExtras(bundle);
				   startActivity(intent);
				}
			}else{
				Intent intentOnLoginAction = new Intent(this,UserLoginActivity.class);
				bundle.putString("from_page",PageNames.PAGE_DETAIL);
				intentOnLoginAction.putExtras(bundle);
				this.startActivity(intentOnLoginAction);
			}
			break;
		case R.id.share:
			trackShareEvent();
			if(product!=null && product.status==0){
			  // The share panel gets the same URL, name and first-image fallback as the
			  // single-channel branches above.
			  SharePanelDialog sharePanelDialog = new SharePanelDialog(this, R.style.ActionSheet,product.shareUrl,product.proName, product.imageList!=null&&product.imageList.length>0?product.imageList[0]:"");
			  sharePanelDialog.show();
			}else if(product!=null && product.status==1){
				showToast(product.message);
			}
			break;
		case R.id.expand_collapse:
			toggleDescription();
			break;
		}
	}
	
	/**
	 * Navigate to login screen
	 */
	final void openLoginFromDialog(){
		Bundle bundle = new Bundle();
		Intent intent = new Intent(this, UserLoginActivity.class);
		// Marks the login as coming from the comment page, not the detail page. bottomDialog must
		// already exist, which holds once the comment branch of onClick has created it.
		bundle.putString("from_page", PageNames.PAGE_COMMENT);
		intent.putExtras(bundle);
		startActivity(intent);
		bottomDialog.dismiss();
	}
	
	/**
	 * Submit comment.
	 * @param content
	 * @param rating
	 */
	final void submitComment(String content, int rating) {
		// Empty content only shows a prompt and sends nothing. Otherwise the comment is posted
		// with the rating as text, and the reply goes to SingleFreeProDetailPayCallback built with
		// this activity.
		if (AppUtils.isEmptyString(content)) {
			showToast("说两句呗");
		} else {
			RequestParams params = new RequestParams();
			params.put("Content", content);
			params.put("ProductID", productId);
			params.put("MemberID", UserSession.getMemberId(SingleFreeProDetailActivity.this));
			params.put("StarLevel", rating+"");
			params.put("Platform", "1");
			params.put("JsonName", AppUtils.buildDeviceJson(this));
			params.put("FromPage", fromPage);
			params.put("CityName", AppUtils.getIpCity(this));
			HttpClient.getInstance().post("Comment/V20101SubmitComment.aspx", params,
					new SingleFreeProDetailPayCallback(this));
		}
	}
	
	/**
	 * 展开或收缩介绍 (预约规则)
	 */
	private void toggleDescription(){
		// The flag flips first so the icon and layout below show the new state. The analytics call
		// in between logs only when the product loaded with status 0.
		expanded = !expanded;
		trackExpandEvent();
		expandCollapseButton.setImageDrawable(expanded ? getResources().getDrawable(R.drawable.pull_down) : getResources().getDrawable(R.drawable.pull_up));
		if(!expanded){
			this.reservationList.setVisibility(View.VISIBLE);
			this.reservationContent.setMaxLines(Integer.MAX_VALUE);
		    titleLayout.setVisibility(View.GONE);
		}else{
			titleLayout.setVisibility(View.VISIBLE);
			this.reservationList.setVisibility(View.GONE);
			this.reservationContent.setMaxLines(2);
		}
	}
	
	/**
	 * Maps catalogId 1 to 5 to one comment event each. Other ids, and a product that is not
	 * loaded, log nothing.
	 */
	private void trackCommentEvent(){
		if(product!=null && product.status==0){
			switch(product.catalogId){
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
			}
		}
	}
	
	/**
	 * Uses the same catalogId mapping as trackCommentEvent, with the share event keys.
	 */
	private void trackShareEvent(){
		if(product!=null && product.status==0){
			switch(product.catalogId){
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
			}
		}
	}
	
	/**
	 * Covers catalogId 1 to 4 only, so catalog 5 and any other id log nothing when the reservation
	 * rules are toggled.
	 */
	private void trackExpandEvent() {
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
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
	    // Rows built by RecommendAdapter carry a RecommendViewHolder tag. The check therefore
	    // marks a related-product row, and position indexes the adapter's items directly.
	    Object tag = view.getTag();
		Intent intent = null;
		Bundle bundle = new Bundle();
		bundle.putString("from_page", PageNames.PAGE_DETAIL);

		if (tag instanceof RecommendViewHolder) {
			RelatedProduct rPro = recommendAdapter.items.get(position);
			bundle.putString(ProductSummary.proIdKey, rPro.productId);
			   // A combined product opens MultipleProDetailActivity and any other opens
			   // SingleProDetailActivity. Both get the related product's id and from_page set to
			   // the detail page.
			   if(rPro.combined)
			      intent = new Intent(this, MultipleProDetailActivity.class);
			   else
				  intent = new Intent(this, SingleProDetailActivity.class);
			
		}
		    intent.putExtras(bundle);
			startActivity(intent);
	}
	
	private void loadDetail() {
		RequestParams params = new RequestParams();
		params.put("Platform", "1");
		params.put("ProductID", productId);
		// MemberID is sent only when the stored member id is not empty; anonymous requests leave
		// it out.
		if(!AppUtils.isEmptyString((UserSession.getMemberId(this)))){
			params.put("MemberID", UserSession.getMemberId(this));
		 }
		params.put("Pixels", ScreenUtil.getScreenPixels(this));
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getIpCity(this));
		// The reply goes to SingleFreeProDetailDataCallback, built with this activity.
		HttpClient.getInstance().post("Detail/V1502GetSingleDetail.aspx", params,new SingleFreeProDetailDataCallback(this));
	}

	private void collectProduct(){

		RequestParams params = new RequestParams();
		params.put("Platform", "1");
		// Reads product.productId and catalogId without a null check, so product must already be
		// bound. The reply goes to SingleFreeProDetailPriceCallback.
		params.put("ProductID", product.productId);
		params.put("CatalogID", product.catalogId+"");
		if(!AppUtils.isEmptyString((UserSession.getMemberId(this)))){
			params.put("MemberID", UserSession.getMemberId(this));
		 }
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		HttpClient.getInstance().post("Collection/V1301CollectProduct.aspx", params,new SingleFreeProDetailPriceCallback(this));
	}
	
	void updateCollection(StateResponse response){		
		// State 0 means not collected and state 1 means collected. Any other state changes nothing
		// here except showing the message and rewriting the count text.
		if( response.state == 0){
			collectButton.setSelected(false);
		}
		else if(response.state == 1){
			collectButton.setSelected(true);
		}
		
		showToast(response.message);
		
		// The count is adjusted locally, not fetched again. State 0 subtracts one but stops at
		// zero, so 0 stays 0 and 4 becomes 3. State 1 adds one, so 4 becomes 5.
		if( response.state == 0){
			product.isCollect = false;
			if(product.collectedCount-1<0){
				product.collectedCount = 0;
			}else {
				product.collectedCount = product.collectedCount-1;
			}
		}
		else if(response.state == 1){
			product.collectedCount = product.collectedCount+1;
			product.isCollect = true;
		}
		
		collectNum.setText("已有"+product.collectedCount+"人收藏");
	
	 }

	final void bindData(){
		// Writes every section from product, which must be non-null here.
		title.setText(product.title);
		subTitle.setText(product.proName);
		collectNum.setText("已有"+product.collectedCount+"人收藏");
		// The gallery items and counter are replaced only when images exist. With no images,
		// whatever the banner held before stays.
		if(product.imageList!=null &&product.imageList.length>0){
			galleryAdapter.items.clear();
		    galleryAdapter.items = Arrays.asList(product.imageList);
		    galleryAdapter.refresh();
		    imgCount.setText("1" + "/" + product.imageList.length);
		    
		}
		
		// Joins tag names with a gray dot. Each name is padded with a space on both sides. After
		// every tag except the last, the placeholder "img" is appended and an ImageSpan over those
		// three characters draws the dot. Tags A and B give " A " + dot + " B ".
		SpannableStringBuilder  builder = new SpannableStringBuilder();
		if(this.product.tags!=null && this.product.tags.size()>0){
			for(int i=0;i<this.product.tags.size();i++){
				builder.append(" "+this.product.tags.get(i).name+" ");
				if(i<this.product.tags.size()-1){
					builder.append("img");
					builder.setSpan(new ImageSpan(this, R.drawable.circle_gray, ImageSpan.ALIGN_BASELINE), builder.length()-"img".length(),
							builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		markText.setText(builder);
		address.setText(product.address);
		if(!AppUtils.isEmptyString(product.content)){
			commentContent.setText(product.content);
			commentContent.setVisibility(View.VISIBLE);
		}else{
			commentContent.setVisibility(View.GONE);
		}
		// A positive comment count fills the count label and offers to view all comments. Zero
		// blanks the count and offers to write the first one.
		if(product.commentCount>0){
		  commentNum.setText("("+product.commentCount+")");
		  viewMoreComment.setText("查看全部论论");
		}else{
		  viewMoreComment.setText("我来论论");
		  commentNum.setText("");
		}
		// A star value of zero or less is shown as 5.
		if(product.star>0)
			starNum.setText(product.star+"");
		else
			starNum.setText("5");
		// The star number is shown only when user comment avatars exist, whatever the star value
		// is.
		if(product.userImages!=null && product.userImages.length>0){
		   userCommentAdapter.items = Arrays.asList(product.userImages);
		   userCommentAdapter.notifyDataSetChanged();
		   starNum.setVisibility(View.VISIBLE);
		}else{
			starNum.setVisibility(View.GONE);
		}
		// The question adapter takes the product's list only when it has entries. With none, the
		// label switches to asking a question.
		if(product.qaList!=null && product.qaList.size()>0){
			questionAdapter.questions.clear();
			questionAdapter.questions = product.qaList;
			questionAdapter.notifyDataSetChanged();
			viewMoreQuestion.setText("查看更多");
		}else{
			viewMoreQuestion.setText("我要问问");
		}
		// pushLayout is shown only when related products exist. The recommend adapter below is
		// refilled either way.
		if(product.relatedProducts!=null && product.relatedProducts.size()>0){
			pushLayout.setVisibility(View.VISIBLE);
		}else{
			pushLayout.setVisibility(View.GONE);
		}
		
		expandTextView.setText(product.proDes);
		
		// The first section fills the title and text shown in the short view. The whole list,
		// first section included, goes to the reservation adapter for the expanded view.
		if(product.otherInfos!=null && product.otherInfos.size()>0){
			ProductDetailResponse.DetailSection section = product.otherInfos.get(0);
			reservationTitle.setText(section.title);
			reservationContent.setText(section.content);
			reservationAdapter.items.clear();
			reservationAdapter.items = product.otherInfos;
			reservationAdapter.notifyDataSetChanged();
		}
		
		// The adapter ends up holding the product's own list. When relatedProducts is null it
		// keeps its just-emptied list, so the list shows nothing.
		recommendAdapter.items.clear();
		if(product.relatedProducts!=null)
			recommendAdapter.items = product.relatedProducts;
		recommendAdapter.notifyDataSetChanged();
		
		// The collected state shows only for a logged-in user; a logged-out user always sees the
		// button unselected.
		if(UserSession.isLoggedIn(this)){
			collectButton.setSelected(product.isCollect);
		}else{
			collectButton.setSelected(false);
		}

		loadDescription();
		
		// Keeps the WebView from taking focus, then returns the page to the top after the rebind.
		descWebView.setFocusable(false);
		
		scrollView.smoothScrollTo(0,0);

	}
	
	private void loadDescription() {
		descWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// The asset base URL lets the font path in wrapHtml resolve from the app's assets.
		// proDetailDes is trimmed, so it must not be null.
		descWebView.loadDataWithBaseURL("file:///android_asset/", wrapHtml(product.proDetailDes.trim()), "text/html", "utf-8", null);
		descWebView.getSettings().setDefaultFontSize(15);
	}
	
	/**
	 * Wraps the body in a page whose style applies the bundled font to body text and limits images
	 * to the WebView's width while keeping their proportions.
	 */
	private String wrapHtml(String body) {
		// Add the custom typeface to use *.TTF in whole web page
		String html = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;"
				+ "src: url(\'file:///android_asset/font/FZLTQMGBK.TTF')"
				+ ";} img{max-width: 100%;"
				+ " width:auto;"
				+ " height: auto;}"+
		" body {font-family: MyFont;}</style></head><body>" + body + "</body></html>";
		return html;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Uses the class's simple name as the page name, paired with the end call in onPause.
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
	protected void onActivityResult(int requestCode, int resultCode, Intent intent){
		super.onActivityResult(requestCode, resultCode, intent);
		
		// Only the collect button uses request code 1. The collect is sent only once the user is
		// logged in, and product must already be bound.
		if(requestCode == 1 && UserSession.isLoggedIn(this)){
			collectProduct();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		 // Only a release matters. Lifting a finger on the title row or the reservation list
		 // toggles the reservation section, while down, move and WebView events pass through with
		 // no action.
		 switch (event.getAction()) {
	     case MotionEvent.ACTION_DOWN:
	            break;
	        case MotionEvent.ACTION_UP:
	            if (v == titleLayout || v == reservationList) {
	            	toggleDescription();
	            }
	            if (v == descWebView) {
	            	// touches on the description need no handling
				}
	            break;
 
	    }
		// Returns true for every event on all three views. They consume their touches, so their
		// own touch handling does not run.
		return true;
	}
	
	/**
	 * If it is in the list of item, which is related to the current
	 * product, prepare for the data, then populate them to the view
	 */
	class RecommendAdapter extends BaseAdapter {

		/**
		 * bindData replaces this list by assignment; it does not append to it.
		 */
		public List<RelatedProduct> items = new ArrayList<RelatedProduct>();

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RecommendViewHolder viewHolder;
			// A new row is inflated and its holder stored as the row's tag only when no recycled
			// view is given; otherwise the stored holder is reused.
			if (convertView == null) {
				viewHolder = new RecommendViewHolder();
				convertView = inflater.inflate(R.layout.pro_recommend_item,null);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.itme_image);
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.itme_name);
				viewHolder.addressText = (TextView) convertView.findViewById(R.id.item_address);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (RecommendViewHolder) convertView.getTag();
			}

			// The tag holds the URL of the item this row is bound to; bind() loads an image only
			// when the current item's URL equals it.
			viewHolder.image.setTag(items.get(position).imageUrl);
			viewHolder.bind(items.get(position));
			return convertView;
		}

	}

	class RecommendViewHolder {

		ImageView image;
		TextView nameText, addressText;
		RelatedProduct item;
		
		public void  bind(RelatedProduct m) {
			item = m;
			// The first line shows catalog name and title joined by a bar; the second shows the
			// view count.
			nameText.setText(m.catalogName+" | "+m.title);
			addressText.setText(m.viewCount+"人关注");
			// The image loads only when the item URL matches the tag set in getView, with a_icon
			// shown while loading and on error.
			if (((String)image.getTag()).equals(m.imageUrl)) {
				imageLoader.get(m.imageUrl, 
						ImageLoader.getImageListener(image,R.drawable.a_icon, R.drawable.a_icon));
			}
			

		}
		
	}
	
}
