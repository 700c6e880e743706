/*
 * Shows the detail page of one product. onCreate reads the product id from the intent extras,
 * initViews wires the views and adapters and then calls loadDetail, which posts the detail request
 * with a callback that receives this activity. bindProduct fills every section from the product
 * field, so that field must be set before it runs. Many user actions read product and act only
 * when its status is 0, toast its message when status is 1, and do nothing while it is still null.
 * Collecting may need a login round trip, joined by request code 1 between onClick and
 * onActivityResult.
 */
package com.talsalix.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import adapter.BannerAdapter;
import adapter.CommentIconAdapter;
import adapter.QuestionAdapter;
import adapter.ReservationAdapter;
import anim.ViewAlphaHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.talsalix.travel.ui.mine.UserLoginActivity;
import com.talsalix.travel.ui.weight.AutoScrollViewPager;
import com.talsalix.travel.ui.weight.BannerDialog;
import com.talsalix.travel.ui.weight.CommentDialog;
import com.talsalix.travel.ui.weight.ExpandTextView;
import com.talsalix.travel.ui.weight.FTextView;
import com.talsalix.travel.ui.weight.MessageDialog;
import com.talsalix.travel.ui.weight.MyGridView;
import com.talsalix.travel.ui.weight.MyListView;
import com.talsalix.travel.ui.weight.ObservableScrollView;
import com.talsalix.travel.ui.weight.SharePanelDialog;
import com.umeng.analytics.MobclickAgent;
import net.HttpClient;
import net.RequestParams;
import app.response.ProductDetailResponse;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scroll events from the page's ObservableScrollView and raw touches on the reservation views and
 * the description web view arrive here through the two implemented interfaces. Clicks and list
 * item clicks arrive through onClick and onItemClick, which are overridden from BaseActivity and
 * call up to it first.
 */
public class SingleProViewActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener, View.OnTouchListener{
	String logTag = SingleProViewActivity.class.getSimpleName();
	com.android.volley.toolbox.ImageLoader imageLoader;
	NetworkImageView headerImage;
	TextView title;
	TextView markText;
	TextView subTitle;
	RatingBar starRating;
	TextView starNum;
	TextView commentContent; 
	TextView commentCount;
	TextView address;
	TextView collectNum;
	ImageView backIcon;
	ImageView shareIcon;
	ImageView collectIcon;
	ImageView userIcon;
	MyListView productList;
	ProductInfoAdapter productAdapter;
	LayoutInflater inflater;
	/**
	 * Stays null until a detail response is bound. A status of 0 marks a usable product; a status
	 * of 1 means message holds text to toast instead.
	 */
	ProductDetailResponse product;
	/**
	 * Read from the intent extras and sent as ProductID by loadDetail and submitComment.
	 */
	String productId;
	ObservableScrollView scrollView;
	TextView titlePro;
	TextView titleBg;
	LinearLayout headerLayout;
	WebView desWebView;
	AutoScrollViewPager gallery;
	BannerAdapter galleryAdapter;
	ExpandTextView descriptionText;
	TextView reservationTitle;
	TextView reservationContent;
	ReservationAdapter reservationAdapter;
	MyListView reservationList;
	LinearLayout titleLayout;
	ImageButton expandButton;
	/**
	 * When true, the reservation section shows the title row and two lines of content with the
	 * list hidden; when false, the list is shown, the content is unlimited and the title row is
	 * gone.
	 */
	boolean expanded = true;
	float density;
	TextView imgCount;
	MyGridView userCommentGrid;
	TextView viewMoreComment;
	FTextView couponContent;
	LinearLayout couponLayout;
	CommentIconAdapter userCommentAdapter;
	CommentDialog selectDialog;
	MyListView questionList;
	QuestionAdapter questionAdapter;
	FTextView viewMoreQuestion;
	/**
	 * Passed on unchanged as the FromPage parameter of every request this activity posts.
	 */
	String fromPage;
	Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_single_view);
		// The launching intent must carry extras: getExtras returns null when none were put, and
		// the next line would then throw.
		extras= getIntent().getExtras();
		productId = extras.getString(ProductSummary.proIdKey);
		 fromPage = extras.getString("from_page");
		Logger.debug(logTag,"-------------------"+extras.getString("from_page"));
		Logger.debug(logTag,productId);
		density =	getResources().getDisplayMetrics().density;
		inflater = LayoutInflater.from(this);
		// The detail request starts here, inside onCreate, because initViews ends by calling
		// loadDetail.
		initViews();
	}
	
	@android.annotation.SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	private void initViews() {
		imageLoader = FApplication.getInstance().getImageLoader();
		title =(TextView)findViewById(R.id.title);
		subTitle =(TextView)findViewById(R.id.sub_title);
		address =(TextView)findViewById(R.id.address);
		starRating =(RatingBar)findViewById(R.id.star);
		commentContent = (TextView)findViewById(R.id.comment_content);
		starNum =(TextView)findViewById(R.id.star_num);
		productList=(MyListView)findViewById(R.id.pro_list);
		collectIcon =(ImageView)findViewById(R.id.collect);
		shareIcon = (ImageView)findViewById(R.id.share);
		backIcon  =(ImageView)findViewById(R.id.back);
		desWebView =(WebView)findViewById(R.id.pro_des);
		// onTouch returns true for this view, so the web view's own touch handling is skipped.
		desWebView.setOnTouchListener(this);
		userIcon =(ImageView)findViewById(R.id.user_icon);
		headerLayout =(LinearLayout)findViewById(R.id.header_ly);
		commentCount =(TextView)findViewById(R.id.comment_nub);
		markText  = (TextView)findViewById(R.id.mark_tx);
		collectNum = (TextView)findViewById(R.id.collect_num);
		productAdapter =new ProductInfoAdapter();
		productList.setAdapter(productAdapter);
		// The item click listener is this activity, through the onItemClick it overrides from
		// BaseActivity.
		productList.setOnItemClickListener(this);
		scrollView =(ObservableScrollView)findViewById(R.id.pro_scroll);
		titleBg=(TextView)findViewById(R.id.title_bg);
		titlePro=(TextView)findViewById(R.id.title_pro);
		descriptionText=(ExpandTextView)findViewById(R.id.des_ly).findViewById(R.id.expand_text_view);
		reservationTitle = (TextView)findViewById(R.id.re_title);
		reservationContent =(TextView)findViewById(R.id.re_content);
		reservationList  =(MyListView)findViewById(R.id.reservation_list);
		titleLayout =(LinearLayout)findViewById(R.id.title_ly);
		viewMoreComment=(TextView)findViewById(R.id.view_more_coment);
		expandButton =(ImageButton)findViewById(R.id.expand_collapse);
		// An ACTION_UP on the title row or on the reservation list toggles the expanded state in
		// onTouch.
		titleLayout.setOnTouchListener(this);
		reservationList.setOnTouchListener(this);
		reservationAdapter =new ReservationAdapter(this);
		reservationList.setAdapter(reservationAdapter);
		couponContent =(FTextView)findViewById(R.id.coupon_content);
		couponLayout =(LinearLayout)findViewById(R.id.coupon_ly);
		questionList = (MyListView)findViewById(R.id.question_list);
		questionAdapter = new QuestionAdapter(this);
		questionList.setAdapter(questionAdapter) ;
		viewMoreQuestion = (FTextView)findViewById(R.id.view_more_question);
		// Applies the starting state with the same branches as toggleExpand. With expanded true,
		// the pull_down icon shows and the section starts collapsed to two lines.
		expandButton.setImageDrawable(expanded?getResources().getDrawable(R.drawable.pull_down):
			getResources().getDrawable(R.drawable.pull_up));
		if(!expanded){
			reservationList.setVisibility(View.VISIBLE);
			reservationContent.setMaxLines(Integer.MAX_VALUE);
			titleLayout.setVisibility(View.GONE);
		
		}else{
			titleLayout.setVisibility(View.VISIBLE);
			reservationList.setVisibility(View.GONE);
			reservationContent.setMaxLines(2);
		}
	
		
		scrollView.setScrollViewListener(this);
		gallery =(AutoScrollViewPager)findViewById(R.id.gallery);
		imgCount = (TextView)findViewById(R.id.img_count);
		userCommentGrid =(MyGridView)findViewById(R.id.user_comment);
		userCommentAdapter =new CommentIconAdapter(this);
		userCommentGrid.setAdapter(userCommentAdapter);
    	galleryAdapter = new BannerAdapter(this);
		gallery.setAdapter(galleryAdapter);
		gallery.setOnPageChangeListener(new PageChangeListener(this));
		loadDetail();
	}

	/**
	 * Moves the pager to the given page and updates the "current/total" counter. Both branches
	 * print index + 1, so index 2 with 5 images gives "3/5". The counter is left alone while the
	 * product or its images are missing.
	 */
	void showImageIndex(int index) {
		gallery.setCurrentItem(index);
		if(product!=null&&product.imageList!=null&&product.imageList.length>0){
			if(index==0)
			imgCount.setText("1/" + product.imageList.length);
			else
			imgCount.setText(index+1	+"/" + product.imageList.length);	
		}
	}

	

	/**
	 * The header backdrop fades in with scroll depth. Any downward scroll swaps the back icon,
	 * hides share and shows the title. Alpha is the adjusted offset divided by the gallery height.
	 */
	@Override
	public void onScrollChanged(ObservableScrollView who, int l, int t, int oldl, int oldt) {
			
			if (t > 0) {
				// The header height is added only once scrolling has begun. With a 50 px header
				// and a 300 px gallery, a scroll of 100 gives (100 + 50) / 300 = 0.5, while a
				// scroll of 0 gives alpha 0.
				t=t+headerLayout.getHeight();
				backIcon.setImageResource(R.drawable.back);
				shareIcon.setVisibility(View.GONE);
				titlePro.setVisibility(View.VISIBLE);
				if(product!=null&&product.status==0)
				   titlePro.setText(product.title);
			}else {
				backIcon.setImageResource(R.drawable.info_back);
				shareIcon.setVisibility(View.VISIBLE);
				titlePro.setVisibility(View.INVISIBLE);
			}
			
			// Past the gallery the ratio exceeds 1 and is handed to ViewAlphaHelper as it is.
			float aplha = ((float) t / gallery.getHeight());
			Logger.debug(logTag, "=========aplha=======" + (float) t / gallery.getHeight());
			Logger.debug(logTag, "=========getScrollY=======" + scrollView.getScrollY());
			ViewAlphaHelper.setAlpha(titleBg, aplha);
	}

	@Override
	public void onClick(View v) {
		// The product id is put into the shared bundle only for a loaded product. Each branch
		// below then adds its own extras to it before starting an activity.
		Bundle bundle = new Bundle();
	
		if(product!=null&&product.status==0)
		bundle.putString(ProductDetailResponse.proIdKey, product.productId);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.address_layout:{
			if(product!=null&&product.status==0){
				Intent intent =new Intent(this,ProAddressActivity.class);
				bundle.putDouble(ProAddressActivity.EXTRA_LONGITUDE, product.longitude);
				bundle.putDouble(ProAddressActivity.EXTRA_LATITUDE, product.latitude);
				bundle.putString(ProAddressActivity.EXTRA_ADDRESS, product.address);
				intent.putExtras(bundle);
				startActivity(intent);
			}else if(product!=null&&product.status==1){
				showToast(product.message);
			}
			break;
		}
		
		case R.id.collect:{
			if(product!=null&&product.status==0){
				// A guest is sent to login for result with request code 1, and onActivityResult
				// then retries the collect. A logged-in user toggles at once.
				if (!UserSession.isLoggedIn(this)) {
					Intent intent = new Intent(this, UserLoginActivity.class);
					bundle.putString("from_page", PageNames.PAGE_SUBMIT);
					intent.putExtras(bundle);
					startActivityForResult(intent, 1);
				}else{
				 toggleCollect();
			}
		}else if(product!=null&&product.status==1){
			showToast(product.message);
			}
		break;}
		// The analytics event is sent before the product checks, and reportCommentClick itself
		// sends nothing unless status is 0.
		case R.id.view_more_coment:{
			reportCommentClick();
			// Uses the same commentCount > 0 test as bindProduct's label choice. With comments it
			// opens the full list; without them it opens a dialog instead. That dialog is the only
			// place selectDialog is created, which goLogin relies on.
			if(product!=null&&product.status==0&&product.commentCount>0){
				Intent intent =new Intent(this,ProCommentsActivity.class);
				bundle.putString("from_page",PageNames.PAGE_DETAIL);
				intent.putExtras(bundle);
				startActivity(intent);
			}else{
			
			if(product!=null&&product.status==0){
			     selectDialog = CommentDialog.create(this);
			     selectDialog.showDialog(product.canComment);
			     selectDialog.setListener(new ViewActionListener(this));
			}
			}
			break;
	    }
		
		// The four share branches differ only in the final call. Each passes the product's share
		// URL and title, plus the first image as the thumbnail when the product has images.
		case R.id.wechat_ly:{
			if(product!=null&&product.status==0){
			     ShareHelper shareHelper = new ShareHelper(this);
			     shareHelper.share(product.shareUrl, product.title, 
			    		 (product.imageList != null && product.imageList.length > 0 ? product.imageList[0] : ""));
			     shareHelper.shareWeixin();
			}else if(product!=null&&product.status==1){
				showToast(product.message);
				}
			break;
	    }
		
		case R.id.wechat_cric_ly:{
			if(product!=null&&product.status==0){
				ShareHelper shareHelper = new ShareHelper(this);
				shareHelper.share(product.shareUrl, product.title, 
						(product.imageList != null && product.imageList.length > 0 ? product.imageList[0] : ""));
				shareHelper.shareWeixinCircle();
			}else if(product!=null&&product.status==1){
				showToast(product.message);
				}
			break;
	    }
		
		case R.id.qq_ly:{
			if(product!=null&&product.status==0){
				ShareHelper shareHelper = new ShareHelper(this);
				shareHelper.share(product.shareUrl, product.title, 
						(product.imageList != null && product.imageList.length > 0 ? product.imageList[0] : ""));
				shareHelper.shareQq();
			}else if(product!=null&&product.status==1){
				showToast(product.message);
			}
			break;
	    }
		
		case R.id.weibo_ly:{
			if(product!=null&&product.status==0){
				ShareHelper shareHelper = new ShareHelper(this);
				shareHelper.share(product.shareUrl, product.title, 
						(product.imageList != null && product.imageList.length > 0 ? product.imageList[0] : ""));
				shareHelper.shareSina();
			}else if(product!=null&&product.status==1){
				showToast(product.message);
			}
			break;
	    }
		
		// The login check comes first, so a guest is sent to login even while product is null. A
		// logged-in user opens the question list when qaList is non-empty, or the ask page when it
		// is empty.
		case R.id.view_more_question:{
			
			if(UserSession.isLoggedIn(this)){
				if(product!=null&&product.status==0&&product.qaList!=null&&product.qaList.size()>0){
					   Intent intent = new Intent(this,QaIndexActivity.class);
					   bundle.putString("from_page",PageNames.PAGE_DETAIL);
					   intent.putExtras(bundle);
					   startActivity(intent);
					}else if(product!=null&&product.status==0){
						   Intent intent = new Intent(this,QaAddActivity.class);
						   bundle.putString("from_page",PageNames.PAGE_DETAIL);
						   intent.putExtras(bundle);
						   startActivity(intent);
					}
					
				  
				}else{
					Intent intent = new Intent(SingleProViewActivity.this,UserLoginActivity.class);
					bundle.putString("from_page",PageNames.PAGE_DETAIL);
					intent.putExtras(bundle);
				    startActivity(intent);
					
				}
			break;
		    }
			
			case R.id.coupon_ly:{
				// The coupon banner opens only for guests whose loaded product has a banner; for a
				// logged-in user this branch does nothing.
				if(!UserSession.isLoggedIn(this)){
					if(product!=null&&product.status==0
							&&product.banner!=null){
						BannerDialog.create(this).showBanner(product.banner);
						}
				    }break;
			}
			// The share event is reported even when the panel cannot open.
			case R.id.share:{
				reportShareClick();
				if(product!=null&&product.status==0) {
					new SharePanelDialog(this, R.style.ActionSheet, product.shareUrl, product.title,
							(product.imageList != null && product.imageList.length > 0 ? product.imageList[0] : "")).show();
				}else if(product!=null&&product.status==1){
					showToast(product.message);
				}
			break;
		    }
			
			case R.id.expand_collapse:
				toggleExpand();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// back from the login page started by the collect button
		if (requestCode == 1 && UserSession.isLoggedIn(this)) {
			// Runs for a result of request 1 only when the user is now logged in. The
			// request code must match the one the collect branch of onClick passes to
			// startActivityForResult.
			toggleCollect();
		}
		
	}
	
	/**
	 * selectDialog must already exist when this runs, since only the comment branch of onClick
	 * creates it.
	 */
	final void goLogin(){
			Bundle bundle =new Bundle();
			Intent intent = new Intent(this, UserLoginActivity.class);
			bundle.putString("from_page", PageNames.PAGE_COMMENT);
			intent.putExtras(bundle);
			startActivity(intent);
			selectDialog.dismiss();
	}
	
	
	/**
	 * An empty content shows a toast and posts nothing. Otherwise the star count is sent as text,
	 * and the response goes to a ProductStatusCallback bound to this activity.
	 */
	final void submitComment(String content,int starts) {
		if (AppUtils.isEmptyString(content)) {
			showToast("\u8bf4\u4e24\u53e5\u5457");
		}else{
			RequestParams params = new RequestParams();
			params.put("Content", content);
			// Uses the id from the intent rather than product.productId, so it works before the
			// detail response is bound.
			params.put("ProductID", productId);
			// Unlike loadDetail and toggleCollect, MemberID is always put here, even when the
			// session id is empty.
			params.put("MemberID", UserSession.getMemberId(this));
			params.put("StarLevel", starts+"");
			params.put("Platform", "1");
			params.put("JsonName", AppUtils.buildDeviceJson(this));
			params.put("FromPage", fromPage);
			params.put("CityName", AppUtils.getIpCity(this));
			HttpClient.getInstance().post("Comment/V20101SubmitComment.aspx", params, new ProductStatusCallback(this));
		}
	}



	/**
	 * Flips the flag and reapplies the layout with the same branches initViews uses, so the two
	 * blocks must stay in step. Starting from true, one call shows pull_up, reveals the list,
	 * lifts the line limit and hides the title row.
	 */
	private void toggleExpand() {
		expanded = !expanded;
		expandButton.setImageDrawable(expanded?getResources().getDrawable(R.drawable.pull_down):
			getResources().getDrawable(R.drawable.pull_up));
		if(!expanded){
			reservationList.setVisibility(View.VISIBLE);
			reservationContent.setMaxLines(Integer.MAX_VALUE);
			titleLayout.setVisibility(View.GONE);
		}else{
			titleLayout.setVisibility(View.VISIBLE);
			reservationList.setVisibility(View.GONE);
			reservationContent.setMaxLines(2);
		}
	}
	
	/**
	 * Maps catalogId 1 to 5 onto one MobclickAgent event each. Any other id, or a product that is
	 * not loaded with status 0, sends nothing. The next two methods follow the same pattern with
	 * their own keys.
	 */
	private void reportCommentClick() {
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
			}
		}
	}


	
	private void reportShareClick() {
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
			}
		}
	}
	
	
	private void reportPriceClick() {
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
			}
		}
	}
	
	
	/**
	 * Only catalog ids 1 to 4 have an event here; id 5 sends nothing.
	 */
	private void reportCouponClick() {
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

	/**
	 * Rows of productList carry a ProductInfoViewHolder tag, set in getView, so a tapped row maps
	 * to the option at the same position. Rows exist only after bindProduct fills the adapter, so
	 * product is set by then.
	 */
	@Override
	 public	void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			super.onItemClick(parent, view, position, id);
			Object tag = view.getTag();
			Intent intent = null;
			Bundle bundle =new Bundle();
			bundle.putString("from_page", PageNames.PAGE_DETAIL);
			if (tag instanceof ProductInfoViewHolder) {
				ProductOption option = productAdapter.items.get(position);
				// Room products go to the hotel order page and all other catalog ids go to the
				// general order page. The option and the whole product are passed as serializable
				// extras.
				if(product.catalogId==ProductTypes.TYPE_ROOM)
					intent = new Intent(this, SingleProHotelOrderSubmitActivity.class);
				else
					intent = new Intent(this, SingleProOrderSubmitActivity.class);
				bundle.putSerializable(ProductOption.singleStKey, option);
				bundle.putSerializable(ProductDetailResponse.singleInfoKey, product);
			}
			intent.putExtras(bundle);
			startActivity(intent);
		}
	
	/**
	 * Backs the product option list. bindProduct replaces items with the product's options rather
	 * than copying them, and getItemId is simply the position.
	 */
	class ProductInfoAdapter extends BaseAdapter {
		public List<ProductOption> items = new ArrayList<ProductOption>();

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
			ProductInfoViewHolder holder;
			// A new row is inflated only when no view is recycled. The holder is stored as the tag
			// so reused rows skip the findViewById calls, and onItemClick tests for the same tag.
			if (convertView == null) {
				holder = new ProductInfoViewHolder();
				convertView = inflater.inflate(R.layout.pro_single_info_itme, null);
				holder.title = (TextView) convertView.findViewById(R.id.itme_title);
				holder.price = (TextView) convertView.findViewById(R.id.itme_price);
				holder.minusText =  (TextView) convertView.findViewById(R.id.item_minus);
				holder.payButton = (TextView) convertView.findViewById(R.id.itme_pay);
				holder.categoryLayout=(LinearLayout)convertView.findViewById(R.id.catelog_ly);
				holder.categoryName=(TextView)convertView.findViewById(R.id.catelog_name);
				convertView.setTag(holder);
			} else {
				holder = (ProductInfoViewHolder) convertView.getTag();
			}

			holder.bind(items.get(position));
			return convertView;
		}

	}

	/**
	 * Holds one option row's views and the option currently bound to it, and answers clicks on the
	 * description link and the pay button.
	 */
	class ProductInfoViewHolder implements View.OnClickListener {
		TextView title;
		TextView price;
		TextView minusText;
		TextView payButton;
		ProductOption item;
		LinearLayout categoryLayout;
		TextView categoryName;
		public void bind(ProductOption st) {
			item = st;
			title.setText(st.optionName);
			categoryLayout.setOnClickListener(this);
			payButton.setOnClickListener(this);
			// The description link appears only when the option has a non-empty description;
			// tapping it shows that text in a MessageDialog.
			if(!AppUtils.isEmptyString(st.optionDes))
			categoryLayout.setVisibility(View.VISIBLE);
			else
			categoryLayout.setVisibility(View.GONE);
		    // The pay button is hidden on every bind.
		    payButton.setVisibility(View.GONE);
		    // The label is built from the product's catalog type, so bind needs product to be
		    // non-null.
		    categoryName.setText(ProductTypes.getTypeName(product.catalogId)+"\u8bf4\u660e");
			StringBuffer buse =new StringBuffer()
			.append(st.miniPrice+"\u5143");
			 // The price string passes through Html.fromHtml, so any markup inside miniPrice would
			 // be rendered.
			 price.setText(Html.fromHtml(buse.toString()));
			
			// The discount is read from the product, not the option, so every row shows the same
			// amount. It is hidden when the amount is zero or less.
			if(product.minusAmount>0){
				minusText.setText("\u7acb\u51cf"+product.minusAmount+"\u5143");
				minusText.setVisibility(View.VISIBLE);
			}
			else{
				minusText.setText("");
				minusText.setVisibility(View.GONE);
			}
		}

		/**
		 * The pay branch routes and fills the bundle exactly as onItemClick does. Any change to
		 * the order pages' extras must be made in both places.
		 */
		@Override
		public void onClick(View v) {
		
			if(v==categoryLayout){
				MessageDialog.show(SingleProViewActivity.this).showMessage(item.optionDes);
			}
			
			else  if(v==payButton){
				Intent  intent ;
				if(product.catalogId==ProductTypes.TYPE_ROOM)
					intent =new Intent(SingleProViewActivity.this,SingleProHotelOrderSubmitActivity.class);
			    else
			    	intent =new Intent(SingleProViewActivity.this,SingleProOrderSubmitActivity.class);
				Bundle bundle =new Bundle();
				bundle.putString("from_page",PageNames.PAGE_DETAIL);
				bundle.putSerializable(ProductOption.singleStKey, item);
			    bundle.putSerializable(ProductDetailResponse.singleInfoKey, product);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			
		}

	}

	/**
	 * Posts the detail request and hands the response to a ProductDetailCallback bound to this
	 * activity. MemberID is added only when the session holds a non-empty id, so guests can load
	 * the page.
	 */
	private void loadDetail() {
		RequestParams params = new RequestParams();
		params.put("Platform", "1");
		params.put("ProductID", productId);
		if(!AppUtils.isEmptyString(UserSession.getMemberId(this)))
		params.put("MemberID", UserSession.getMemberId(this));
		params.put("Pixels", ScreenUtil.getPixels(this));
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getIpCity(this));
		HttpClient.getInstance().post("Detail/V1502GetSingleDetail.aspx", params, new ProductDetailCallback(this));
	}

	
	/**
	 * Reads product.productId and catalogId, so product must be loaded. Both callers ensure this:
	 * the collect branch checks status 0, and onActivityResult follows a login started from that
	 * branch.
	 */
	private void toggleCollect() {
		RequestParams params = new RequestParams();
		params.put("Platform", "1");
		params.put("ProductID", product.productId);
		params.put("CatalogID", product.catalogId + "");
		if(!AppUtils.isEmptyString(UserSession.getMemberId(this)))
		params.put("MemberID", UserSession.getMemberId(this));
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		HttpClient.getInstance().post("Collection/V1301CollectProduct.aspx", params, new SingleProCallback(this));
	}


	/**
	 * State 1 marks the product collected and state 0 uncollected. Any other state leaves the icon
	 * and count as they were, though its message is still toasted.
	 */
	void updateCollectState(StateResponse result) {
		if (result.state == 0) {
			collectIcon.setSelected(false);
		} else if (result.state == 1) {
			collectIcon.setSelected(true);
		}
		showToast(result.message);
		if (result.state == 0) {
			product.isCollect = false;
			// The count never drops below zero: a count of 0 with state 0 stays 0, while a count
			// of 3 with state 1 becomes 4.
			if(product.collectedCount -1 <0)
				product.collectedCount =0;
			else
			    product.collectedCount = product.collectedCount -1;
		} else if (result.state == 1) {
			product.collectedCount = product.collectedCount + 1;
			product.isCollect = true;
		}
		collectNum.setText("\u5df2\u6709" + product.collectedCount + "\u4eba\u6536\u85cf");
	}

	
	
	/**
	 * Copies the loaded product into every section of the page. product must be non-null, and
	 * lists are swapped into the adapters before each notify call.
	 */
	final void bindProduct() {
		
		title.setText(product.proName);
		subTitle.setText(product.title);
		collectNum.setText("\u5df2\u6709" + product.collectedCount + "\u4eba\u6536\u85cf");
		
		// The counter starts at "1/n" to match the gallery, which shows the first page after the
		// refresh.
		if (product.imageList != null&&product.imageList.length>0) {
			galleryAdapter.items.clear();
			galleryAdapter.items = Arrays.asList(product.imageList);
			galleryAdapter.refresh();
				imgCount.setText("1/" + product.imageList.length);
		
		}
		// Builds a single line of tags: each name is padded with spaces, and a three-character
		// placeholder between neighbours becomes a gray dot image. Tags A, B and C give " A ",
		// dot, " B ", dot, " C ", with no dot after the last.
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
		if(product.tags!=null&&product.tags.size()>0){
			for (int i=0;i<product.tags.size();i++) {		
			    stringBuilder.append(" "+product.tags.get(i).name+ " ");
			    if(i<(product.tags.size()-1)){
			    	// dot image between tags
			    	stringBuilder.append("img");
			    	// The span covers the last three characters, which must equal the
			    	// placeholder's length or the dot will cover the wrong text.
			    	stringBuilder.setSpan(new ImageSpan(this,R.drawable.circle_gray,1)
					,stringBuilder.length()-3, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	
			   }
		}
	}
		
		markText.setText(stringBuilder);
		address.setText(product.address);
		if (!AppUtils.isEmptyString(product.content)) {
			commentContent.setText(product.content);
			commentContent.setVisibility(View.VISIBLE);
		}else{
			commentContent.setVisibility(View.GONE);
		}
		
		// commentCount decides the link label here, and the same test in onClick decides between
		// the list and the dialog.
		if(product.commentCount>0) {
			commentCount.setText("("+product.commentCount+")");
			viewMoreComment.setText("\u67e5\u770b\u5168\u90e8\u8bba\u8bba");
		}else{
			viewMoreComment.setText("\u6211\u6765\u8bba\u8bba");
			commentCount.setText("");
		}
		// A satisfaction of zero or less shows the fixed value "5".
		if(product.satisfaction>0)
		starNum.setText(product.satisfaction+"");
		else
		starNum.setText("5");	
		
		// The star number is visible only when the product has user images for the grid.
		if(product.userImages!=null&&product.userImages.length>0){
			userCommentAdapter.items = Arrays.asList(product.userImages);
			userCommentAdapter.notifyDataSetChanged();
			starNum.setVisibility(View.VISIBLE);
		}else{
			starNum.setVisibility(View.GONE);
		}
		
		// The label follows the same non-empty qaList test that onClick uses to choose the
		// question list or the ask page.
		if(product.qaList!=null&&product.qaList.size()>0){
			questionAdapter.questions.clear();
			questionAdapter.questions = product.qaList;
			questionAdapter.notifyDataSetChanged();
			viewMoreQuestion.setText("\u67e5\u770b\u66f4\u591a");
		  }else{
			viewMoreQuestion.setText("\u6211\u8981\u95ee\u95ee");
		}

		descriptionText.setText(product.traffic);
		// The first section fills the visible title and content of the reservation block, and the
		// full list goes to the adapter shown when the block is expanded.
		if (product.otherInfos != null && product.otherInfos.size() > 0) {
			ProductDetailResponse.DetailSection section = product.otherInfos.get(0);
			reservationTitle.setText(section.title);
			reservationContent.setText(section.content);
			reservationAdapter.items.clear();
			reservationAdapter.items = product.otherInfos;
			reservationAdapter.notifyDataSetChanged();
		}
		productAdapter.items.clear();
		productAdapter.items = product.options;
		productAdapter.notifyDataSetChanged();
		
		// A guest always sees the icon unselected, whatever isCollect holds.
		if(UserSession.isLoggedIn(this))
		collectIcon.setSelected(product.isCollect);
		else
		collectIcon.setSelected(false);
		// The coupon row is shown only for a non-empty couponTitle; the title and tail get fixed
		// colours through HTML font tags.
		if(!AppUtils.isEmptyString(product.couponTitle)){
			couponLayout.setVisibility(View.VISIBLE);
			StringBuffer buse =new StringBuffer()
			.append("<font color=#333333>"+product.couponTitle +":</font>")
			.append(product.couponDes)
		    .append("<font color=#eb1165> \u6233\u6211\u5427!</font>");
		    couponContent.setText(Html.fromHtml(buse.toString()));
		    
		}else{
			couponLayout.setVisibility(View.GONE);
		}
		// The description loads before the scroll view returns to the top.
		loadDescription();
		desWebView.setFocusable(false);
		scrollView.smoothScrollTo(0, 0);
	}

	/**
	 * proDetailDes is trimmed before wrapping, so it must be non-null.
	 */
	private void loadDescription() {

		desWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		desWebView.loadDataWithBaseURL("file:///android_asset/",
				wrapHtml(product.proDetailDes.trim()), "text/html", "utf-8",null);
		desWebView.getSettings().setDefaultFontSize(15);
	}
	
	/**
	 * Wraps the description fragment in a full HTML document that declares the asset font for the
	 * body. The content is inserted as given, without escaping.
	 */
	private String wrapHtml(String content) {
		return new StringBuilder()
				.append("<html><head>")
				.append("<style type=\"text/css\">").append("@font-face {font-family: MyFont;src: url('file:///android_asset/font/FZLTQMGBK.TTF');}")
				.append(" img").append("{").append("max-width: 100%; width:auto; height: auto;}") // fit images to the screen width
				.append(" body {font-family: MyFont;}")
				.append("</style>").append("</head><body>").append(content).append("</body></html>").toString();
	}

	/**
	 * Page timing for MobclickAgent is keyed by logTag; onPause ends the same page name.
	 */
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

	/**
	 * Because every event on these views is consumed, their own click and scroll handling never
	 * runs. A tap on the reservation list toggles the section instead of selecting a row, and only
	 * ACTION_UP acts.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP: {
			if(v==titleLayout||v==reservationList) {
				toggleExpand();
			} else if (v == desWebView) {
			
			}
		}
			break;

		default:
			break;
		}
		// every touch on these views is consumed
		return true;
	}

}
