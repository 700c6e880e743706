/*
 * Shows the detail page of a product made of several bookable items. onCreate reads the product id
 * and source page from the intent, and initViews binds the views, attaches empty adapters and
 * posts the detail request. bindProduct then copies the loaded ProductDetail into the gallery,
 * item list, recommendations, tags, coupon and per-day descriptions. When the calendar screen
 * returns a date, requestGroupOption asks for that date's item options, and refreshOptions swaps
 * them into the item list. The shared fields product, selectedOptions, dateSelected and
 * useSelectedSpec are read by the row holders, the price sums and the pay path.
 */
package com.talsalix.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import adapter.BannerAdapter;
import adapter.CommentIconAdapter;
import adapter.QuestionAdapter;
import anim.ViewAlphaHelper;
import com.android.volley.toolbox.ImageLoader;
import com.talsalix.travel.ui.calendar.CalenderActivity;
import com.talsalix.travel.ui.calendar.CalendarResponse;
import com.talsalix.travel.ui.mine.UserLoginActivity;
import com.talsalix.travel.ui.weight.AutoScrollViewPager;
import com.talsalix.travel.ui.weight.BannerDialog;
import com.talsalix.travel.ui.weight.ChangeOptionDialog;
import com.talsalix.travel.ui.weight.CommentDialog;
import com.talsalix.travel.ui.weight.FTextView;
import com.talsalix.travel.ui.weight.MultiPricePopup;
import com.talsalix.travel.ui.weight.MyGridView;
import com.talsalix.travel.ui.weight.MyListView;
import com.talsalix.travel.ui.weight.ObservableScrollView;
import com.talsalix.travel.ui.weight.SharePanelDialog;
import com.umeng.analytics.MobclickAgent;
import net.HttpClient;
import net.RequestParams;
import app.response.Product;
import app.response.ProductDetail;
import app.response.ProductDetailResponse;
import app.response.ProductListResult;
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

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Implements the scroll listener so onScrollChanged can restyle the title bar; list item clicks
 * and view clicks arrive through overrides of BaseActivity's handlers, each of which calls the
 * base version first.
 */
public class MultipleProDetailActivity extends BaseActivity implements
		ObservableScrollView.ScrollViewListener {
	private static final String placeholderTag = null;
	TextView subTitle;
	TextView address;
	TextView commentContent;
	TextView starNum;
	MyListView proList;
	TextView titleText;
	MyListView recommendList;
	GroupAdapter groupAdapter;
	RecommendAdapter recommendAdapter;
	ImageView backIcon;
	ImageLoader imageLoader;
	ObservableScrollView proScroll;
	LinearLayout headerLayout;
	ImageView collectIcon;
	TextView commentCount;
	ImageView shareIcon;
	LinearLayout payLayout;
	TextView collectCount;
	LinearLayout pushLayout;
	TextView priceText;
	TextView markText;
	TextView discountText;
	ImageView userIcon;
	TextView userDataView;
	TextView titleBg;
	LinearLayout infoLayout;
	LayoutInflater inflater;
	TextView titleProduct;
	TextView viewMoreComment;
	/**
	 * Read once from the launch extras and sent as ProductID by the detail, option and comment
	 * requests; the calendar and collect requests use product.productId instead.
	 */
	String productId;
	/**
	 * Read by the date-picker click: status 0 opens the calendar with its list, any other status
	 * shows its message, and null does nothing.
	 */
	CalendarResponse calendarInfo;
	Bundle extras;
	/**
	 * Null until the detail arrives; nearly every handler checks it first and acts only on status
	 * 0, while status 1 makes the share, address, collect and pay actions show product.message
	 * instead.
	 */
	ProductDetail product;
	/**
	 * While false, rows show "from" prices and the change and pay actions ask for a date first;
	 * getSelectedOptions also uses it to choose between product.options and
	 * selectedOptions.productList.
	 */
	boolean dateSelected = false;
	/**
	 * refreshOptions sends empty message 1 to this handler after every option refresh.
	 */
	Handler handler = new CountdownHandler(this);
	LinearLayout couponWrap;
	FTextView couponContent;
	AutoScrollViewPager gallery;
	BannerAdapter galleryAdapter;
	TextView imgCount;
	MyGridView userCommentGrid;
	CommentIconAdapter userCommentAdapter;
	CommentDialog optionDialog;
	MyListView questionList;
	QuestionAdapter questionAdapter;
	FTextView viewMoreQuestion;
	/**
	 * When true, GroupHolder shows each item's stored defaultOption as it is instead of choosing
	 * the first option again; picking a new date sets it back to false.
	 */
	boolean useSelectedSpec = false;
	String fromPage;
	/**
	 * Holds the options for the chosen date; refreshOptions shows its productList, and on pay its
	 * status, canBuy, tips and needCardNo decide whether ordering proceeds.
	 */
	ProductListResult selectedOptions;
	Product groupItem;
	float density;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_multiple);
		// The activity must be launched with extras carrying the product id under
		// ProductSummary.proIdKey; the bundle is kept so onActivityResult can read from_page again
		// later.
		extras = getIntent().getExtras();
		productId = extras.getString(ProductSummary.proIdKey);
		fromPage = extras.getString("from_page");
		Logger.log(logTag, "-------------------" + extras.getString("from_page"));
		Logger.log(logTag, productId);
		density = getResources().getDisplayMetrics().density;
		inflater = LayoutInflater.from(this);
		// initViews also posts the first network request, so it runs only after the content view
		// is set.
		initViews();
	}

	/**
	 * All four adapters start with empty lists, so the lists draw nothing until data is bound. The
	 * request is posted last so every view the response path touches is already looked up.
	 */
	private void initViews() {
		imageLoader = FApplication.getInstance().getImageLoader();
		titleText = (TextView) findViewById(R.id.title);
		subTitle = (TextView) findViewById(R.id.sub_title);
		address = (TextView) findViewById(R.id.address);
		commentContent = (TextView) findViewById(R.id.comment_content);
		starNum = (TextView) findViewById(R.id.star_num);
		proList = (MyListView) findViewById(R.id.pro_list);
		recommendList = (MyListView) findViewById(R.id.recommend_pro);
		commentCount = (TextView) findViewById(R.id.comment_nub);
		groupAdapter = new GroupAdapter();
		recommendAdapter = new RecommendAdapter();
		proList.setAdapter(groupAdapter);
		recommendList.setAdapter(recommendAdapter);
		// Both product lists share one item-click handler; onItemClick tells them apart by the
		// holder type stored as each row's tag.
		proList.setOnItemClickListener(this);
		recommendList.setOnItemClickListener(this);
		collectIcon = (ImageView) findViewById(R.id.collect);
		shareIcon = (ImageView) findViewById(R.id.share);
		backIcon = (ImageView) findViewById(R.id.back);
		pushLayout = (LinearLayout) findViewById(R.id.push_ly);
		userIcon = (ImageView) findViewById(R.id.user_icon);
		headerLayout = (LinearLayout) findViewById(R.id.header_ly);
		payLayout = (LinearLayout) findViewById(R.id.pay_ly);
		priceText = (TextView) findViewById(R.id.price_tx);
		discountText = (TextView) findViewById(R.id.minus_tx);
		userDataView = (TextView) findViewById(R.id.user_data);
		proScroll = (ObservableScrollView) findViewById(R.id.pro_scroll);
		titleBg = (TextView) findViewById(R.id.title_bg);
		titleProduct = (TextView) findViewById(R.id.title_pro);
		markText = (TextView) findViewById(R.id.mark_tx);
		collectCount = (TextView) findViewById(R.id.collect_num);
		infoLayout = (LinearLayout) findViewById(R.id.info_ly);
		viewMoreComment = (TextView) findViewById(R.id.view_more_coment);
		proScroll.setScrollViewListener(this);
		couponContent = (FTextView) findViewById(R.id.coupon_content);
		couponWrap = (LinearLayout) findViewById(R.id.coupon_warp);
		gallery = (AutoScrollViewPager) findViewById(R.id.gallery);
		imgCount = (TextView) findViewById(R.id.img_count);
		userCommentGrid = (MyGridView) findViewById(R.id.user_comment);
		userCommentAdapter = new CommentIconAdapter(this);
		userCommentGrid.setAdapter(userCommentAdapter);
		questionList = (MyListView) findViewById(R.id.question_list);
		questionAdapter = new QuestionAdapter(this);
		questionList.setAdapter(questionAdapter);
		viewMoreQuestion = (FTextView) findViewById(R.id.view_more_question);
		galleryAdapter = new BannerAdapter(this);
		gallery.setAdapter(galleryAdapter);
		gallery.setOnPageChangeListener(new DetailPageChangeListener(this));
		requestDetail();
	}
	
	/**
	 * Moves the gallery and sets a 1-based counter: page 2 with 5 images shows "3/5". Both
	 * branches give current + 1, and the counter is left alone when no images are loaded.
	 */
	void setCurrentPage(final int current) {
		gallery.setCurrentItem(current);
		if (product != null && product.imageList != null && product.imageList.length > 0) {
			if (current == 0) {
				imgCount.setText("1/" + product.imageList.length);
			} else {
				imgCount.setText((current + 1) + "/" + product.imageList.length);
			}
		}
	}

	/**
	 * This callback only changes the title bar; the page content itself is untouched.
	 */
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// Past the top, y is increased by the header height, so the title background starts partly
		// opaque as soon as scrolling begins.
		if (y > 0) {
			y = y + headerLayout.getHeight();
			backIcon.setImageResource(R.drawable.back);
			shareIcon.setVisibility(View.GONE);
			titleProduct.setVisibility(View.VISIBLE);
			// The product title fills the bar only once a product with status 0 is loaded.
			if (product != null && product.status == 0) {
				titleProduct.setText(product.title);
			}
		} else {
			backIcon.setImageResource(R.drawable.info_back);
			shareIcon.setVisibility(View.VISIBLE);
			titleProduct.setVisibility(View.INVISIBLE);
		}
		// The alpha is the offset y over the gallery height: header 100, gallery 500 and scroll
		// 150 give 250 / 500 = 0.5. At the top y is 0, so the bar is fully transparent.
		float f = (float) y / gallery.getHeight();
		ViewAlphaHelper.applyAlpha(titleBg, f);
	}

	/**
	 * Posts the detail request; MemberID is added only for a logged-in user so the response can
	 * report per-member state such as collected. The reply goes to a DetailResponseCallback
	 * holding this activity.
	 */
	private void requestDetail() {
		RequestParams params = new RequestParams();
		params.put("Platform", "1");
		params.put("ProductID", productId);
		if (UserSession.isLoggedIn(this)) {
			params.put("MemberID", UserSession.getMemberId(this));
		}
		params.put("Pixels", ScreenUtil.getPixels(this));
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getIpCity(this));
		HttpClient.getInstance().post("Detail/V1502GetGroupDetail.aspx",
				params, new DetailResponseCallback(this));
	}

	/**
	 * Asks for the item options valid on the picked date. product must already be loaded because
	 * DayCount comes from product.costDays, and MemberID is sent whether or not the user is logged
	 * in.
	 */
	private void requestGroupOption(String date) {
		RequestParams params = new RequestParams();
		params.put("Platform", "1");
		params.put("ProductID", productId);
		params.put("SelectDate", date);
		params.put("DayCount", product.costDays + "");
		params.put("Pixels", ScreenUtil.getPixels(this));
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post("Detail/V20101ChangeGroupOption.aspx",
				params, new DetailListCallback(this));
	}

	/**
	 * Requires selectedOptions to be set. The badge shows 100 minus discount, so a discount of 85
	 * reads as 15 percent off; it is visible only when discount is above 0.
	 */
	final void refreshOptions() {
		if (product.discount > 0) {
			discountText.setVisibility(View.VISIBLE);
		} else {
			discountText.setVisibility(View.GONE);
		}
		discountText.setText("优惠" + (100 - product.discount) + "%");
		// The item list now points at the date's option list itself, so bindSpec writes its
		// choices into those same Product objects.
		groupAdapter.groups = selectedOptions.productList;
		groupAdapter.notifyDataSetChanged();
		handler.sendEmptyMessage(1);
	}

	/**
	 * Returns the rounded total without a trailing ".0": 120.0 becomes "120", while 120.5 stays
	 * "120.5" because only a fraction of exactly "0" is dropped.
	 */
	final String formatTotalPrice() {
		String temp = String.valueOf(roundPrice(getTotalPrice()));
		String[] items = temp.split("\\.");
		if (items.length > 1) {
			if (items[1].equals("0")) {
				return items[0];
			}
		}
		return temp;
	}

	/**
	 * Sums quantity times date price over the date's items. An item is skipped when it has no
	 * selectDate, no defaultOption or no selectedDateItem, so rows still using a name-only spec
	 * add nothing. Example: quantity 2 at 99.5 plus quantity 1 at 30 gives 229.0. Requires
	 * selectedOptions to be non-null.
	 */
	final float calcSelectedTotal() {
		float sum = 0;
		if (selectedOptions.productList != null && selectedOptions.productList.size() > 0) {
			for (int i = 0; i < selectedOptions.productList.size(); i++) {
				Product option = selectedOptions.productList.get(i);
				if (option.selectDate != null) {
					Product.ProductOption spec = option.defaultOption;
					if (spec == null) {
						continue;
					}
					if (spec.selectedDateItem == null) {
						continue;
					}

					Product.DateItem dateItem = spec.selectedDateItem;
					Logger.log(logTag, "---------------sdfsdf--"
							+ spec.optionName + " ----iselect---"
							+ dateItem.price);
					sum = sum + spec.quantity
							* Float.valueOf(dateItem.price);
					Logger.log(logTag, "----------------------------ss---" + sum);
				}
			}
		}
		return roundPrice(sum);
	}

	/**
	 * The result is 0 unless a product with status 0 is loaded. With a discount it is the scaled
	 * sum from getMinPrice, otherwise the plain sum, rounded either way.
	 */
	private float getTotalPrice() {
		float total = 0;
		if (product != null && product.status == 0) {
			if (product.discount > 0) {
				total = getMinPrice();
			} else {
				total = calcSelectedTotal();
			}
		}
		return roundPrice(total);
	}

	/**
	 * Scales the sum by discount percent: 229 * 85 / 100 = 194.65. The result is 0 when there is
	 * no discount.
	 */
	private float getMinPrice() {
		float minPrice = 0;
		if (product.discount > 0) {
			minPrice = calcSelectedTotal() * product.discount / 100;
		}
		return roundPrice(minPrice);
	}

	/**
	 * Forces '.' as the decimal separator with US symbols, so Float.valueOf can parse the text on
	 * any device locale. "#.00" keeps two places (194.6549 becomes "194.65"), and DecimalFormat's
	 * default rounding is half-even.
	 */
	private float roundPrice(float price) {
		DecimalFormat format = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
		return Float.valueOf(format.format(price));
	}

	/**
	 * Requires product to be set. The adapters take the product's own lists by reference, and the
	 * price shows "--" until options for a date are priced.
	 */
	final void bindProduct() {
		if (product.imageList != null && product.imageList.length > 0) {
			galleryAdapter.items.clear();
			galleryAdapter.items = Arrays.asList(product.imageList);
			galleryAdapter.refreshItems();
			imgCount.setText("1/" + product.imageList.length);
		}

		groupAdapter.groups.clear();
		groupAdapter.groups = product.options;
		groupAdapter.notifyDataSetChanged();

		recommendAdapter.items.clear();
		recommendAdapter.items = product.hotGroups;
		recommendAdapter.notifyDataSetChanged();

		titleText.setText(product.proName);
		subTitle.setText(product.title);
		// The favorites count text is rebuilt the same way in applyCollectResult after a toggle.
		collectCount.setText("已有" + product.collectedCount + "人收藏");
		address.setText(product.address);
		if (!AppUtils.isEmptyString(product.content)) {
			commentContent.setText(product.content);
			commentContent.setVisibility(View.VISIBLE);
		} else {
			commentContent.setVisibility(View.GONE);
		}
		// With comments, the count is shown in brackets and the link offers to view them all; with
		// none, the count is blanked and the link invites a first comment.
		if (product.commentCount > 0) {
			commentCount.setText("(" + product.commentCount + ")");
			viewMoreComment.setText("查看全部论论");
		} else {
			viewMoreComment.setText("我来论论");
			commentCount.setText("");
		}
		// A satisfaction of 0 or less is displayed as 5.
		if (product.satisfaction > 0) {
			starNum.setText(product.satisfaction + "");
		} else {
			starNum.setText("5");
		}
		// The question list is replaced only when the new list is non-empty; otherwise the label
		// switches to the ask prompt.
		if (product.qaList != null && product.qaList.size() > 0) {
			questionAdapter.questions.clear();
			questionAdapter.questions = product.qaList;
			questionAdapter.notifyDataSetChanged();
			viewMoreQuestion.setText("查看更多");
		} else {
			viewMoreQuestion.setText("我要问问");
		}
		// The score's visibility follows userImages, overriding whatever text was set for it just
		// above.
		if (product.userImages != null && product.userImages.length > 0) {
			userCommentAdapter.items = Arrays.asList(product.userImages);
			userCommentAdapter.notifyDataSetChanged();
			starNum.setVisibility(View.VISIBLE);
		} else {
			starNum.setVisibility(View.GONE);
		}
		// For tags A, B and C the text becomes " A img B img C ", with an image span over each
		// three-character placeholder between two tags and none after the last one.
		SpannableStringBuilder sb = new SpannableStringBuilder();
		if (product.tags != null) {
			if (product.tags.size() > 0) {
				for (int i = 0; i < product.tags.size(); i++) {
					sb.append(" " + product.tags.get(i).name + " ");
					if (i < product.tags.size() - 1) {
						// "img" placeholder is drawn as a dot between tags
						sb.append("img");
						// The span covers exactly the three characters just appended, from length
						// - 3 up to length.
						sb.setSpan(new ImageSpan(this,
								R.drawable.circle_gray, ImageSpan.ALIGN_BASELINE), sb.length() - 3, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}
		markText.setText(sb);
		if (product.discount > 0) {
			discountText.setVisibility(View.VISIBLE);
		} else {
			discountText.setVisibility(View.GONE);
		}
		discountText.setText("优惠" + (100 - product.discount) + "%");
		priceText.setText("--");

		if (product.hotGroups != null && product.hotGroups.size() > 0) {
			pushLayout.setVisibility(View.VISIBLE);
		} else {
			pushLayout.setVisibility(View.GONE);
		}
		// The collected flag from the server is shown only for a logged-in user; otherwise the
		// icon is forced to unselected.
		if (UserSession.isLoggedIn(this)) {
			collectIcon.setSelected(product.collected);
		} else {
			collectIcon.setSelected(false);
		}
		// Builds HTML with the coupon title in dark gray followed by a colon, then the
		// description, then a pink call to action. couponDes is appended as it is, so any tags
		// inside it are rendered too.
		if (!AppUtils.isEmptyString(product.couponTitle)) {
			couponWrap.setVisibility(View.VISIBLE);
			StringBuffer couponHtml = new StringBuffer();
			couponHtml.append("<font color=#333333>" + product.couponTitle + ":</font>");
			couponHtml.append(product.couponDes);
			couponHtml.append("<font color=#eb1165> 戳我吧!</font>");
			couponContent.setText(Html.fromHtml(couponHtml.toString()));
		} else {
			couponWrap.setVisibility(View.GONE);
		}
		fillDescriptions();
		// Returns the scroll view to the top after the content above has been replaced.
		proScroll.scrollTo(0, 0);
		proScroll.scrollBy(0, 0);
	}

	/**
	 * Removes the old rows first so binding again does not duplicate days. Each day gets a
	 * horizontal wrapper holding an inflated item with a "day n" title and a WebView of that day's
	 * route HTML. With a null or empty days list the section stays empty.
	 */
	private void fillDescriptions() {
		infoLayout.removeAllViews();
		if (product.days == null || product.days.size() <= 0) {
			return;
		}
		for (int i = 0; i < product.days.size(); i++) {
			LinearLayout cell = new LinearLayout(this);
			cell.setOrientation(LinearLayout.HORIZONTAL);
			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			ProductDetail.DayRoute itinerary = product.days.get(i);
			View itemView = inflater.inflate(R.layout.multiple_desc_item, null);
			((TextView) itemView.findViewById(R.id.info_title)).setText("第 "
					+ itinerary.day + " 天");
			WebView webView = (WebView) itemView.findViewById(R.id.pro_des);
			webView.setOnTouchListener(new TouchConsumeListener(this));
			String html = wrapHtml(itinerary.dayRouteDes);
			// With a null base URL the page loads no relative resources; the bundled font is
			// reached through its absolute asset URL in wrapHtml.
			webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
			WebSettings settings = webView.getSettings();
			settings.setDefaultFontSize(15);
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			cell.addView(itemView);
			infoLayout.addView(cell);
		}
	}

	/**
	 * Wraps an HTML fragment in a full page that declares a font from the app's assets, applies it
	 * to the body, and limits images to the container width while keeping their proportions. The
	 * text is inserted without escaping, so it is expected to be markup.
	 */
	private String wrapHtml(String text) {
		return "<html>" + "<head>"
				+ "<style type=\"text/css\">"
				+ "@font-face {font-family: MyFont;src: url('file:///android_asset/font/FZLTQMGBK.TTF');} "
				+ "img{max-width: 100%; width:auto; height: auto;} "
				+ "body {font-family: MyFont;}"
				+ "</style>"
				+ "</head>"
				+ "<body>"
				+ text
				+ "</body>"
				+ "</html>";
	}

	/**
	 * The row's tag identifies its list. Recommendation rows open the multi-item or single-item
	 * detail screen according to combined; item rows open the free or paid single-item screen
	 * according to free. Both pass the product id and mark this page as the source. pos is used
	 * directly as an index into the adapter's list.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos,
			long id) {
		super.onItemClick(adapterView, view, pos, id);
		Object holder = view.getTag();
		Intent intent = null;
		Bundle arg = new Bundle();
		arg.putString("from_page", PageNames.PAGE_DETAIL);
		if (holder instanceof RecommendHolder) {
			ProductDetail.HotGroup p = recommendAdapter.items.get(pos);
			arg.putString(ProductSummary.proIdKey, p.productId);
			if (p.combined) {
				intent = new Intent(this, MultipleProDetailActivity.class);
			} else {
				intent = new Intent(this, SingleProDetailActivity.class);
			}
		} else if (holder instanceof GroupHolder) {
			Product p = groupAdapter.groups.get(pos);
			if (p.free) {
				intent = new Intent(this, SingleFreeProDetailActivity.class);
			} else {
				intent = new Intent(this, SingleProViewActivity.class);
			}
			arg.putString(ProductSummary.proIdKey, p.productId);
		}
		intent.putExtras(arg);
		startActivity(intent);
	}

	/**
	 * arg carries the product id only for a loaded product with status 0. Most cases follow one
	 * pattern: status 0 performs the action, status 1 shows the server message, and no product
	 * means nothing happens.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		Intent intent = null;
		Bundle arg = new Bundle();
		if (product != null && product.status == 0) {
			arg.putString(ProductDetailResponse.proIdKey, product.productId);
		}
		super.onClick(view);
		switch (view.getId()) {
		// The banner dialog appears only for a logged-out user whose product has a banner;
		// logged-in users get no response here.
		case R.id.coupon_ly:
			if (!UserSession.isLoggedIn(this) && product != null
					&& product.status == 0 && product.banner != null) {
				BannerDialog bannerDialog = BannerDialog.create(this);
				bannerDialog.showBanner(product.banner);
			}
			break;
		// Logged-out users go to login and the method returns early. Otherwise the question list
		// opens when questions exist, or the ask screen opens when there are none.
		case R.id.view_more_question:
			if (!UserSession.isLoggedIn(this)) {
				intent = new Intent(this, UserLoginActivity.class);
				arg.putString("from_page", PageNames.PAGE_DETAIL);
				intent.putExtras(arg);
				startActivity(intent);
				return;
			}
			if (product != null && product.status == 0
					&& product.qaList != null && product.qaList.size() > 0) {
				intent = new Intent(this, QaIndexActivity.class);
				arg.putString("from_page", PageNames.PAGE_DETAIL);
				intent.putExtras(arg);
				startActivity(intent);
			}else if(product != null && product.status == 0){
				intent = new Intent(this, QaAddActivity.class);
				arg.putString("from_page", PageNames.PAGE_DETAIL);
				intent.putExtras(arg);
				startActivity(intent);
			}
			break;
		// All four share targets pass the share URL, the title, and the first gallery image as
		// thumbnail, or an empty string when there are no images.
		case R.id.wechat_ly:
			if (product != null && product.status == 0) {
				ShareHelper helper = new ShareHelper(this);
				helper.share(
						product.shareUrl,
						product.title,
						product.imageList != null
								&& product.imageList.length > 0 ? product.imageList[0]
								: "");
				helper.shareWeixin();
			} else if (product != null && product.status == 1) {
				showToast(product.message);
			}
			break;
		case R.id.wechat_cric_ly:
			if (product != null && product.status == 0) {
				ShareHelper helper = new ShareHelper(this);
				helper.share(
						product.shareUrl,
						product.title,
						product.imageList != null
								&& product.imageList.length > 0 ? product.imageList[0]
								: "");
				helper.shareWeixinCircle();
			} else if (product != null && product.status == 1) {
				showToast(product.message);
			}
			break;
		case R.id.qq_ly:
			if (product != null && product.status == 0) {
				ShareHelper helper = new ShareHelper(this);
				helper.share(
						product.shareUrl,
						product.title,
						product.imageList != null
								&& product.imageList.length > 0 ? product.imageList[0]
								: "");
				helper.shareQq();
			} else if (product != null && product.status == 1) {
				showToast(product.message);
			}
			break;
		case R.id.weibo_ly:
			if (product != null && product.status == 0) {
				ShareHelper helper = new ShareHelper(this);
				helper.share(
						product.shareUrl,
						product.title,
						product.imageList != null
								&& product.imageList.length > 0 ? product.imageList[0]
								: "");
				helper.shareSina();
			} else if (product != null && product.status == 1) {
				showToast(product.message);
			}
			break;

		// Passes the coordinates and address text to the map screen under that screen's own extra
		// keys.
		case R.id.address_layout:
			if (product != null && product.status == 0) {
				intent = new Intent(this, ProAddressActivity.class);
				arg.putDouble(ProAddressActivity.EXTRA_LONGITUDE,
						product.longitude);
				arg.putDouble(ProAddressActivity.EXTRA_LATITUDE,
						product.latitude);
				arg.putString(ProAddressActivity.EXTRA_ADDRESS, product.address);
				intent.putExtras(arg);
				startActivity(intent);
			} else if (product != null && product.status == 1) {
				showToast(product.message);
			}
			break;
		// A logged-out user is sent to login with request code 2, and onActivityResult sends the
		// collect request after coming back logged in.
		case R.id.collect:
			if (product != null && product.status == 0) {
				if (UserSession.isLoggedIn(this)) {
					requestCollect();
				} else {
					intent = new Intent(this, UserLoginActivity.class);
					arg.putString("from_page", PageNames.PAGE_SUBMIT);
					intent.putExtras(arg);
					startActivityForResult(intent, 2);
				}
			} else if (product != null && product.status == 1) {
				showToast(product.message);
			}
			break;
		// The analytics event is logged before any check, so it fires even when the product is not
		// loaded.
		case R.id.view_more_coment:
			trackDetailEvent();
			if (product != null && product.status == 0 && product.commentCount > 0) {
				intent = new Intent(this, ProCommentsActivity.class);
				arg.putString("from_page", PageNames.PAGE_DETAIL);
				intent.putExtras(arg);
				startActivity(intent);
			} else if (product != null && product.status == 0) {
				// With no comments yet, the comment dialog opens; canComment is passed so the
				// dialog can reflect whether commenting is allowed, and its listener wraps this
				// activity.
				optionDialog = CommentDialog.create(this);
				optionDialog.showDialog(product.canComment);
				optionDialog
						.setListener(new MultipleProDetailListener(this));
			}
			break;
		case R.id.share:
			trackShareEvent();
			if (product != null && product.status == 0) {
				new SharePanelDialog(this, R.style.ActionSheet,
						product.shareUrl, product.title,
						product.imageList != null
								&& product.imageList.length > 0 ? product.imageList[0]
								: "")
						.show();
			} else if (product != null && product.status == 1) {
				showToast(product.message);
			}
			break;
		// The missing-date toast does not stop the flow; ordering still goes ahead whenever
		// selectedOptions holds status 0 and canBuy is true.
		case R.id.pay_tx:
			if (dateSelected == false) {
				showToast("请您先选择出游日期!");
			}
			if (product != null && product.status == 0 && selectedOptions != null
					&& selectedOptions.status == 0) {
				if (selectedOptions.canBuy) {
					trackOrderEvent();
					intent = new Intent(this, MultipleProOrderSubmitActivity.class);
					// The order screen must read these exact keys. "pirce" carries the
					// undiscounted sum and "minPirce" the discounted one, which is 0 without a
					// discount.
					arg.putSerializable(ProductDetail.multipInfoKey, product);
					arg.putSerializable("optionMultiple", selectedOptions);
					arg.putSerializable("options",
							(Serializable) getSelectedOptions());
					arg.putString("pirce", String.valueOf(calcSelectedTotal()));
					arg.putString("minPirce", String.valueOf(getMinPrice()));
					arg.putBoolean("needCardNo", selectedOptions.needCardNo);
					arg.putString("from_page", PageNames.PAGE_DETAIL);
					intent.putExtras(arg);
					startActivity(intent);
				} else {
					showToast(selectedOptions.tips);
				}
			} else if (product != null && product.status == 1) {
				showToast(product.message);
			}
			break;
		// Opens the calendar with request code 1; the picked date comes back through
		// onActivityResult.
		case R.id.usedata_ly:

			if (calendarInfo != null && calendarInfo.status == 0) {
				Bundle arg1 = new Bundle();
				arg1.putParcelableArrayList("datas", calendarInfo.calendarList);
				intent = new Intent(this, CalenderActivity.class);
				intent.putExtras(arg1);
				startActivityForResult(intent, 1);
			} else if (calendarInfo != null) {
				showToast(calendarInfo.message);
			}
			break;
		// The popup gets the same list the pay path would use and whether a date is set, and it is
		// anchored at the top of the pay bar.
		case R.id.order_detail:
			Logger.log(logTag, payLayout.getHeight() +"------------------");
			 MultiPricePopup popup = new MultiPricePopup(this, payLayout);
			 popup.show(getSelectedOptions(), dateSelected);
			 popup.showAtLocation(payLayout, Gravity.TOP, 0, 0);
			break;
		}
	}

	/**
	 * Opens login marked as coming from comments and closes the comment dialog; optionDialog must
	 * already exist, which the comment branch of onClick ensures.
	 */
	final void openLoginFromDialog() {
		Bundle arg = new Bundle();
		Intent intent = new Intent(this, UserLoginActivity.class);
		arg.putString("from_page", PageNames.PAGE_COMMENT);
		intent.putExtras(arg);
		startActivity(intent);
		optionDialog.dismiss();
	}

	/**
	 * Empty content only shows a prompt toast. Otherwise the text, star level and member id are
	 * posted, and the reply goes to a handler holding this activity.
	 */
	final void submitComment(String content, int starNum) {
		if (AppUtils.isEmptyString(content)) {
			showToast("说两句呗");
		} else {
			RequestParams params = new RequestParams();
			params.put("Content", content);
			params.put("ProductID", productId);
			params.put("MemberID", UserSession.getMemberId(this));
			params.put("StarLevel", starNum + "");
			params.put("Platform", "1");
			params.put("JsonName", AppUtils.buildDeviceJson(this));
			params.put("FromPage", fromPage);
			params.put("CityName", AppUtils.getIpCity(this));
			HttpClient.getInstance().post("Comment/V20101SubmitComment.aspx",
					params, new MultipleProDetailJsonHandler(this));
		}
	}

	/**
	 * Maps catalogId 1 to 5 to comment analytics keys; any other id, or a product that is not
	 * loaded, logs nothing.
	 */
	private void trackDetailEvent() {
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

	/**
	 * Uses the same catalog mapping as trackDetailEvent, but with the share event keys.
	 */
	private void trackShareEvent() {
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

	/**
	 * Uses the same catalog mapping again with the booking keys; it is called only once an order
	 * is allowed to proceed.
	 */
	private void trackOrderEvent() {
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
	 * Before a date is picked this returns product.options, afterwards
	 * selectedOptions.productList. The list itself is returned rather than a copy, and an empty
	 * list is the fallback when the matching source is missing or has a non-zero status.
	 */
	private List<Product> getSelectedOptions() {
		List<Product> list = new ArrayList<Product>();
		if (dateSelected == false) {
			if (product != null && product.status == 0) {
				list = product.options;
			}
		} else {
			if (selectedOptions != null && selectedOptions.status == 0) {
				list = selectedOptions.productList;
			}
		}
		return list;
	}

	/**
	 * One per recycled item row. item is the Product currently bound, and the holder doubles as
	 * the click listener for that row's change button.
	 */
	class GroupHolder implements View.OnClickListener {
		final MultipleProDetailActivity activity = MultipleProDetailActivity.this;
		TextView nameText;
		TextView catalogText;
		TextView typeName;
		TextView typeTime;
		TextView typeCount;
		TextView typeChange;
		TextView priceText;
		TextView priceTitle;
		Product item;
		Product.ProductOption selectedSpec;

		/**
		 * Works in three modes. With no date it shows the minimum price with a "from" suffix and a
		 * gray button. With a date and options it shows a chosen option, price and date on a pink
		 * button. With a date but no options it shows a free or sold-out state.
		 */
		public void bindSpec(Product item) {
			this.item = item;
			nameText.setText(item.title);
			if (dateSelected == false) {
				catalogText.setText("起");
				typeTime.setText("--");
				typeChange.setTextColor(getResources().getColor(
						R.color.gray_colors));
				typeChange.setBackgroundResource(R.drawable.buy_item_press);
				priceText.setText(item.miniPrice);
				typeName.setText(item.optionName);
				typeCount.setText(item.qty + ProductTypes.getUnit(item.catalogId));
				// The name-only spec has no selectedDateItem, so this item adds nothing to
				// calcSelectedTotal until a date is picked.
				item.defaultOption = createSpec(item);
				if (item.free) {
					typeChange.setVisibility(View.INVISIBLE);
					catalogText.setText("免费");
					typeTime.setVisibility(View.INVISIBLE);
					typeCount.setVisibility(View.INVISIBLE);
					priceTitle.setVisibility(View.INVISIBLE);
				} else {
					typeChange.setVisibility(View.VISIBLE);
					typeTime.setVisibility(View.VISIBLE);
					typeCount.setVisibility(View.VISIBLE);
					priceTitle.setVisibility(View.VISIBLE);
				}
			} else {
				typeChange.setTextColor(getResources().getColor(
						R.color.pink_color));
				typeChange.setBackgroundResource(R.drawable.buy_item_bg);
				catalogText.setText("/" + ProductTypes.getUnit(item.catalogId));
				if (item.options != null && item.options.size() > 0) {
					// The stored choice is shown as it is; the price and date are updated only
					// when that choice already has a date item.
					if (useSelectedSpec) {
						typeName.setText(item.defaultOption.optionName);
						typeCount.setText(item.defaultOption.quantity
								+ ProductTypes.getUnit(item.catalogId));
						if (item.defaultOption.selectedDateItem != null) {
							priceText
									.setText(item.defaultOption.selectedDateItem.price + "");
							typeTime.setText(item.defaultOption.selectedDateItem.date);
						}

					} else {
						// The default is the first option and its first available date. Both are
						// written back into the item so the total and the pay path see the same
						// choice.
						Product.ProductOption spec = findDefaultSpec(item);
						if (spec != null) {
							item.defaultOption = spec;
							typeName.setText(spec.optionName);
							typeCount.setText(item.qty
									+ ProductTypes.getUnit(item.catalogId));
							Product.DateItem dateItem = findSelectedDetail(spec);
							if (dateItem != null) {
								spec.selectedDateItem = dateItem;
								priceText
										.setText(dateItem.price + "");
								typeTime.setText(dateItem.date);
							}
						}
					}
				} else {
					priceText.setText("");
					typeName.setText("");
					typeChange.setTextColor(getResources().getColor(
							R.color.gray_colors));
					typeChange.setBackgroundResource(R.drawable.buy_item_press);
					if (item.free) {
						typeChange.setVisibility(View.INVISIBLE);
						catalogText.setText("免费");
						typeTime.setText("--");
						typeTime.setVisibility(View.INVISIBLE);
						typeCount.setVisibility(View.INVISIBLE);
						priceTitle.setVisibility(View.INVISIBLE);
					} else {
						catalogText.setText("已售完");
						typeChange.setVisibility(View.INVISIBLE);
						typeTime.setText("--");
						typeTime.setVisibility(View.INVISIBLE);
						typeCount.setVisibility(View.INVISIBLE);
						priceTitle.setVisibility(View.INVISIBLE);
						typeCount.setText(0
								+ ProductTypes.getUnit(item.catalogId));
					}
				}
			}
			// Set again on every bind because recycled holders are reused for different items.
			typeChange.setOnClickListener(this);
		}

		/**
		 * Without a date it prompts for one, and with null options it reports sold out. Otherwise
		 * it opens the change dialog with this item and the full item list for the date; the
		 * dialog's listener wraps this holder.
		 */
		@Override
		public void onClick(View view) {
			if (dateSelected == false) {
				Toast.makeText(MultipleProDetailActivity.this,
						"您还未选择出游日期，请您先选择出游日期!", Toast.LENGTH_SHORT)
						.show();
			} else if (item.options == null) {
				Toast.makeText(MultipleProDetailActivity.this,
						"对不起，您选择的出游日期此产品已售完，请选择其他出游日期!",
						Toast.LENGTH_SHORT).show();
			} else {
				ChangeOptionDialog dialog = ChangeOptionDialog
						.create(MultipleProDetailActivity.this);
				dialog.setListener(new MultipleProDetailLoadListener(this));
				dialog.bindData(item, selectedOptions.productList);
			}
		}
	}

	/**
	 * groups is swapped by reference in bindProduct and refreshOptions, and must never be null
	 * because getCount reads its size.
	 */
	class GroupAdapter extends BaseAdapter {
		public List<Product> groups = new ArrayList<Product>();

		@Override
		public int getCount() {
			return groups.size();
		}

		@Override
		public Object getItem(int pos) {
			return groups.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		/**
		 * Standard holder reuse: the holder is kept as the row's tag, which onItemClick also reads
		 * to tell item rows from recommendation rows.
		 */
		@Override
		public View getView(int pos, View itemView, ViewGroup parent) {
			GroupHolder holder = null;
			if (itemView == null) {
				holder = new GroupHolder();
				itemView = inflater.inflate(R.layout.pro_group, null);
				holder.nameText = (TextView) itemView
						.findViewById(R.id.itme_name);
				holder.priceText = (TextView) itemView
						.findViewById(R.id.itme_price);
				holder.catalogText = (TextView) itemView
						.findViewById(R.id.itme_catalog);
				holder.typeName = (TextView) itemView
						.findViewById(R.id.type_name);
				holder.typeTime = (TextView) itemView
						.findViewById(R.id.type_time);
				holder.typeCount = (TextView) itemView
						.findViewById(R.id.type_count);
				holder.typeChange = (TextView) itemView
						.findViewById(R.id.type_change);
				holder.priceTitle = (TextView) itemView
						.findViewById(R.id.price_title);
				itemView.setTag(holder);
			} else {
				holder = (GroupHolder) itemView.getTag();
			}
			holder.bindSpec(groups.get(pos));
			return itemView;
		}
	}

	/**
	 * Shows one day route: the title comes from day, and the WebView renders the wrapped HTML with
	 * single-column layout, 14-point default font and JavaScript off.
	 */
	class DescHolder {
		TextView titleText;
		WebView webView;

		public void bindDescription(ProductDetail.DayRoute description) {
			titleText.setText(description.day);
			WebSettings settings = webView.getSettings();
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webView.loadDataWithBaseURL(null,
					wrapHtml(description.dayRouteDes), "text/html", "utf-8",
					null);
			settings.setDefaultFontSize(14);
			settings.setJavaScriptEnabled(false);
		}
	}

	/**
	 * Adapter over day routes that uses DescHolder and the same item layout that fillDescriptions
	 * inflates directly.
	 */
	class DescAdapter extends BaseAdapter {
		public List<ProductDetail.DayRoute> descriptions = new ArrayList<ProductDetail.DayRoute>();

		@Override
		public int getCount() {
			return descriptions.size();
		}

		@Override
		public Object getItem(int pos) {
			return descriptions.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View itemView, ViewGroup parent) {
			DescHolder holder = null;
			if (itemView == null) {
				holder = new DescHolder();
				itemView = inflater.inflate(R.layout.multiple_desc_item, null);
				holder.titleText = (TextView) itemView
						.findViewById(R.id.info_title);
				holder.webView = (WebView) itemView.findViewById(R.id.pro_des);
				itemView.setTag(holder);
			} else {
				holder = (DescHolder) itemView.getTag();
			}
			holder.bindDescription(descriptions.get(pos));
			return itemView;
		}
	}

	class RecommendHolder {
		TextView nameText;
		TextView addressText;
		ImageView imageView;
		ProductDetail.HotGroup product;

		/**
		 * The name line joins catalog name and title with " | ", and the second line shows the
		 * view count.
		 */
		public void bindRecommend(ProductDetail.HotGroup p) {
			product = p;
			nameText.setText(p.catalogName + " | " + p.title);
			addressText.setText(p.viewCount + "人关注");
			// The image view is tagged with this item's URL on every bind, and the image is
			// requested whenever that URL is present.
			imageView.setTag(p.imageUrl);
			if (p.imageUrl != null) {
				// Volley's listener shows the same icon while loading and when the load fails.
				imageLoader
						.get(
								p.imageUrl,
								ImageLoader.getImageListener(imageView,
										R.drawable.a_icon, R.drawable.a_icon));
			}
		}
	}

	/**
	 * items is replaced by reference in bindProduct with product.hotGroups.
	 */
	class RecommendAdapter extends BaseAdapter {
		public List<ProductDetail.HotGroup> items = new ArrayList<ProductDetail.HotGroup>();

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int pos) {
			return items.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View itemView, ViewGroup parent) {
			RecommendHolder holder = null;
			if (itemView == null) {
				holder = new RecommendHolder();
				itemView = inflater.inflate(R.layout.pro_recommend_item, null);
				holder.imageView = (ImageView) itemView
						.findViewById(R.id.itme_image);
				holder.nameText = (TextView) itemView
						.findViewById(R.id.itme_name);
				holder.addressText = (TextView) itemView
						.findViewById(R.id.item_address);
				holder.imageView.setTag(items.get(pos).imageUrl);
				itemView.setTag(holder);
			} else {
				holder = (RecommendHolder) itemView.getTag();
			}
			holder.bindRecommend(items.get(pos));
			return itemView;
		}
	}

	/**
	 * Returns the first option, or null when the list is null or empty.
	 */
	private Product.ProductOption findDefaultSpec(Product product) {
		if (product.options != null && product.options.size() > 0) {
			return product.options.get(0);
		}
		return null;
	}

	/**
	 * Only the option name is copied, so the returned spec has no quantity or date item.
	 */
	private Product.ProductOption createSpec(Product p) {
		Product.ProductOption o = new Product.ProductOption();
		o.optionName = p.optionName;
		return o;
	}

	/**
	 * Returns the first date marked available, in list order, or null when there is none; the
	 * row's price and date text then stay as they were.
	 */
	private Product.DateItem findSelectedDetail(Product.ProductOption option) {
		if (option.dates != null && option.dates.size() > 0) {
			for (Product.DateItem d : option.dates) {
				if (d.available) {
					return d;
				}
			}
		}
		return null;
	}

	/**
	 * Requires product to be loaded, because the id and catalog come from it. The reply goes to a
	 * handler holding this activity.
	 */
	final void requestCalendar() {
		RequestParams params = new RequestParams();
		params.put("ProductID", product.productId);
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("Platform", "1");
		params.put("CatalogID", product.catalogId + "");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("MemberID",  UserSession.getMemberId(this));
		HttpClient.getInstance().post("Calendar/V20101GetGroupDate.aspx",
				params, new MultipleProDetailStringHandler(this));
	}

	/**
	 * MemberID is left out when the stored id is empty. The same request serves both adding and
	 * removing a favorite, and applyCollectResult reads the resulting state.
	 */
	private void requestCollect() {
		RequestParams params = new RequestParams();
		params.put("Platform", "1");
		params.put("ProductID", product.productId);
		params.put("CatalogID", product.catalogId + "");
		if (!AppUtils.isEmptyString(UserSession.getMemberId(this))) {
			params.put("MemberID", UserSession.getMemberId(this));
		}
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		HttpClient.getInstance().post("Collection/V1301CollectProduct.aspx",
				params, new MultipleProDetailPriceHandler(this));
	}

	/**
	 * State 1 means collected and state 0 means not collected. The count goes up by 1 or down by 1
	 * but never below 0: 5 becomes 6 on state 1, and 0 stays 0 on state 0. Other states only show
	 * the message. Requires product to be set.
	 */
	void applyCollectResult(StateResponse state) {
		if (state.state == 0) {
			collectIcon.setSelected(false);
		} else if (state.state == 1) {
			collectIcon.setSelected(true);
		}
		showToast(state.message);

		if (state.state == 0) {
			product.collected = false;
			if (product.collectedCount - 1 < 0) {
				product.collectedCount = 0;
			} else {
				product.collectedCount = product.collectedCount - 1;
			}
		} else if (state.state == 1) {
			product.collectedCount = product.collectedCount + 1;
			product.collected = true;
		}
		collectCount.setText("已有" + product.collectedCount + "人收藏");
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A picked date resets the spec choice, shows the date and asks for that
		// date's options.
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == 1) {
				// fromPage is restored from the launch extras before the options request sends it.
				fromPage = extras.getString("from_page");
				useSelectedSpec = false;
				// The calendar returns the date under "usedate"; the same string is displayed and
				// sent as SelectDate.
				String useDate = data.getExtras().getString("usedate");
				userDataView.setText(useDate);
				requestGroupOption(useDate);
			}
		}
		// This is tested outside the RESULT_OK check, so the request is sent whenever the user is
		// logged in after the login screen returns.
		if (requestCode == 2 && UserSession.isLoggedIn(this)) {
			requestCollect();
		}
	}

	/**
	 * Page timing starts here and ends in onPause, both under logTag, so the two calls must stay
	 * paired.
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
	


	/**
	 * Instance field initializers run at construction, so logTag is set before onCreate uses it
	 * even though it is declared last.
	 */
	String logTag = MultipleProDetailActivity.class
			.getSimpleName();
}
