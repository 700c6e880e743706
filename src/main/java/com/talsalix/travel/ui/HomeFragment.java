/*
 * Home tab of a travel app: it shows a product list whose header holds a banner, interest tags and
 * a tip line. The first page of home data is requested asynchronously, and later pages come
 * through a load-more wrapper that appends each successful page to a list shared with the row
 * adapter. productPage, productItems, pageNo and lastPageReached are shared by loadHome,
 * appendProducts, the scroll listener and that wrapper, so they must be reset together. When no IP
 * id is stored, an AMap location request and an IP lookup run; a city fix rewrites the location
 * prefs, reloads home and resets paging. It also handles collect toggling, version checks, a
 * top-bar fade driven by scrolling, and a file download that reports progress through a handler.
 */
package com.talsalix.travel.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.HttpClient;
import net.IpLocator;
import net.RequestParams;
import app.response.CityBean;
import app.response.HomeResponse;
import app.response.ProductListResponse;
import app.response.ProductSummary;
import app.response.StateResponse;
import app.response.UserSession;
import app.response.VersionResponse;
import app.util.AppUtils;
import app.util.EventKeys;
import app.util.Logger;
import app.util.PageNames;
import app.util.ScreenUtil;
import anim.ViewAlphaHelper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talsalix.travel.ui.guide.UserInsterestUpate;
import com.talsalix.travel.ui.mine.UserInfoActivity;
import com.talsalix.travel.ui.mine.UserLoginActivity;
import com.talsalix.travel.ui.weight.BannerDialog;
import de.hdodenhof.circleimageview.CircleImageView;
import com.talsalix.travel.ui.weight.DownloadDialog;
import com.talsalix.travel.ui.weight.FTextView;
import com.talsalix.travel.ui.weight.LoadMoreAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BaseFragment implements OnClickListener, OnScrollListener,
		OnItemClickListener, AMapLocationListener {
	/**
	 * Used as the log tag and also as the page name passed to MobclickAgent.onPageStart and
	 * onPageEnd, so both calls must use the same value.
	 */
	String TAG = HomeFragment.class.getSimpleName();
	View rootView;
	ListView productList;
	View headerView;

	ProductListAdapter productAdapter;
	ProductListResponse productPage;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	CityBean scheduleList;
	SharedPreferences settingsPrefs, cityPrefs, locationPrefs;

	LinearLayout searchLayout;
	SharedPreferences homePrefs;

	VersionResponse homeData;
	TextView tipText;
	CircleImageView userIcon;
	LinearLayout topLayout;
	TextView searchKeyText, cityText;
	TextView cityText2;
	ImageView searchIcon;
	NetworkImageView bannerImage;
	/**
	 * Next page number sent as currentPage by the load-more fetch. It starts at 1, is incremented
	 * in appendProducts only when a page returned items, and is reset by loadHome and resetPaging.
	 */
	int pageNo = 1;
	/**
	 * Accumulates every loaded product. After the first non-empty page, appendProducts makes
	 * productAdapter.items this same list, so clearing either one clears both.
	 */
	private List<ProductSummary> productItems = new ArrayList<ProductSummary>();
	HomeResponse.ProductSection homeDialog;
	/**
	 * Set when the server reports currentPage equal to totalPage. While it is true, onPageLoaded
	 * shows the no-more footer instead of appending.
	 */
	boolean lastPageReached = false;
	int firstPage = 1;
	TextView moreText, interestCountText;
	LinearLayout interestAddLayout, interestLayout;
	ImageView interestUpdateIcon;
	Handler mainHandler;
	String fromPage;
	int scrollOffset = 0;
	/**
	 * Static, so one timer is shared by every instance and outlives a recreated fragment.
	 * startSyncTimer and loadHome cancel it before it is replaced or reset.
	 */
	static Timer syncTimer;
	HomeResponse homeResponse;
	/**
	 * Created when the field is initialised, so it posts to the looper of the thread that
	 * constructs the fragment.
	 */
	Handler postHandler = new Handler();
	/**
	 * Counts location fixes that arrived without a city name. On the third such fix the fixed
	 * fallback city is written.
	 */
	int locateRetries = 0;
	MainTabActivity mainTab;
	HomeLoadMoreAdapter productLoader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		this.rootView = inflater.inflate(R.layout.fragment_home, null);
		mainTab = (MainTabActivity) getActivity();
		// Reads the page the user came from before overwriting the activity's value with the index
		// page. The saved value is then sent as FromPage by the paging and collect requests.
		fromPage = mainTab.fromPage;
		mainTab.setFromPage(PageNames.PAGE_INDEX);
		Logger.debug(TAG, "--------------------" + fromPage);
		this.productList = (ListView) rootView.findViewById(R.id.pro_list);
		this.imageLoader = FApplication.getInstance().getImageLoader();
		mainHandler = new Handler();
		cityPrefs = AppUtils.getAddressPrefs(getActivity());
		locationPrefs = AppUtils.getLocalPrefs(getActivity());
		this.homePrefs = AppUtils.getHomePrefs(getActivity());
		this.settingsPrefs = AppUtils.getIpPrefs(getActivity());
		// The header is inflated separately and added with addHeaderView before setAdapter,
		// because older ListView versions reject headers added after an adapter. The header also
		// shifts every product position by one.
		this.headerView = inflater.inflate(R.layout.fragment_home_top, null);
		this.bannerImage = (NetworkImageView) headerView
				.findViewById(R.id.banner_img);
		bannerImage.setOnClickListener(this);
		this.searchKeyText = (TextView) rootView.findViewById(R.id.search_key);
		this.userIcon = (CircleImageView) headerView
				.findViewById(R.id.user_icon);
		this.searchLayout = (LinearLayout) rootView
				.findViewById(R.id.search_layout);
		this.searchLayout.setOnClickListener(this);
		interestLayout = (LinearLayout) headerView
				.findViewById(R.id.insterest_ly);
		moreText = (TextView) headerView.findViewById(R.id.more_tx);
		interestUpdateIcon = (ImageView) headerView
				.findViewById(R.id.insterest_update);
		interestUpdateIcon.setOnClickListener(this);
		interestCountText = (TextView) headerView
				.findViewById(R.id.insterest_count);
		interestAddLayout = (LinearLayout) rootView
				.findViewById(R.id.home_insterest_add);
		interestAddLayout.setOnClickListener(this);
		this.userIcon.setOnClickListener(this);
		this.topLayout = (LinearLayout) rootView.findViewById(R.id.top_ly);
		searchIcon = (ImageView) rootView.findViewById(R.id.search_icon);
		searchIcon.setOnClickListener(this);
		tipText = (TextView) headerView.findViewById(R.id.tip_content);
		productList.addHeaderView(headerView);
		productList.setOnItemClickListener(this);
		productList.setOnScrollListener(this);
		Logger.debug(TAG, "------------onCreateView-------------");
		MobclickAgent.onEvent(getActivity(), EventKeys.HOME);
		productAdapter = new ProductListAdapter();
		// Wraps the row adapter so the list gets a load-more footer row; the list talks to the
		// wrapper, not to productAdapter directly.
		productLoader = new HomeLoadMoreAdapter(getActivity(), productAdapter);
		productList.setAdapter(productLoader);
		return rootView;
	}

	@Override
	public void onClick(View view) {
		Intent it;
		// Every target screen receives from_page set to the index page, so it can report where it
		// was opened from.
		Bundle args = new Bundle();
		args.putString("from_page", PageNames.PAGE_INDEX);
		if (searchLayout == view || view == searchIcon) {
			MobclickAgent.onEvent(getActivity(), EventKeys.SEARCH);
			it = new Intent(getActivity(), SearchActivity.class);
			it.putExtras(args);
			getActivity().startActivity(it);

		} else if (view == userIcon) {
			if (UserSession.isLoggedIn(getActivity())) {
				startActivity(new Intent(getActivity(), UserInfoActivity.class));
			} else {
				it = new Intent(getActivity(), UserLoginActivity.class);
				args.putString("from_page", PageNames.PAGE_INDEX);
				it.putExtras(args);
				startActivity(it);
			}

		} else if (view == interestUpdateIcon || view == interestAddLayout) {
			it = new Intent(getActivity(), UserInsterestUpate.class);
			args.putString("from_page", PageNames.PAGE_INDEX);
			it.putExtras(args);
			// Request code 12 is matched in onActivityResult, which reloads the list when the
			// interest screen returns with save set to true.
			startActivityForResult(it, 12);

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Logger.debug(TAG, "------------onActivityCreated-------------");
		// The version check runs only when AppUtils.isHomeShow is false; the home data request is
		// always sent.
		if (!AppUtils.isHomeShow(getActivity())) {
			checkVersion();
		}
		loadHome();

	}

	/**
	 * Posts the platform, IP city, device JSON, index page name and member id. HomeAdCallback
	 * receives the fragment to handle the reply.
	 */
	private void checkVersion() {

		RequestParams params = new RequestParams();
		params.put("Platform", "1");
		params.put("CityName", AppUtils.getIpCity(getActivity()));
		params.put("JsonName", AppUtils.buildDeviceJson(getActivity()));
		params.put("FromPage", PageNames.PAGE_INDEX);
		params.put("MemberID", UserSession.getMemberId(getActivity()));
		HttpClient.getInstance().post("More/Version/V20101CheckVersion.aspx", params,
				new HomeAdCallback(this));
	}

	/**
	 * Reports an installed new version to the server, labelled with the user-center page name
	 * rather than the index page.
	 */
	final void addUpdateLog(String newVersion) {
		RequestParams params = new RequestParams();
		params.put("NewVersion", newVersion);
		params.put("Platform", "1");
		params.put("CityName", AppUtils.getIpCity(getActivity()));
		params.put("JsonName", AppUtils.buildDeviceJson(getActivity()));
		params.put("FromPage", PageNames.PAGE_USER_CENTER);
		params.put("MemberID", UserSession.getMemberId(getActivity()));
		HttpClient.getInstance().post("More/Version/V20101AddUpdateLog.aspx", params,
				new SaveJsonCallback(this));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {

		case OnScrollListener.SCROLL_STATE_IDLE:
			// Runs only when the last fetched page succeeded, every record is loaded and the final
			// adapter row is visible; that row count includes the header and footer. For example,
			// 25 of 25 records over 3 pages shows the toast, while a single-page result stays
			// silent.
			if (productPage != null && productPage.status == 0) {
				if (productItems.size() == productPage.totalRecord
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					Logger.debug(TAG, "--------------到了底部");
					if (productPage.totalPage > 1) {
						showToast(getResources().getString(
								R.string.last_page_tips));
					}

				}
			}
			if (view.getFirstVisiblePosition() == 0) {
				Logger.debug(TAG, "--------------到了顶部");

			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Logger.debug(TAG, "===========dddddddddddd==========" + getScrollY());
		int y;
		// Once the list has moved, the top bar's height is added so the bar reaches full opacity
		// sooner. For example, a scroll of 100, a bar of 50 and a banner of 300 give alpha 150/300
		// = 0.5.
		if (getScrollY() > 0) {
			y = getScrollY() + topLayout.getHeight();
			searchIcon.setVisibility(View.GONE);
		} else {
			y = getScrollY();
			searchIcon.setVisibility(View.VISIBLE);
		}

		float aplha = (float) y / bannerImage.getHeight();
		Logger.debug(TAG, "=========aplha=======" + (float) y / bannerImage.getHeight());
		ViewAlphaHelper.setAlpha(topLayout, aplha);

	}

	/**
	 * Estimates the pixel offset from the first visible child, assuming every row is as tall as
	 * that child.
	 */
	public int getScrollY() {
		View c = productList.getChildAt(0);
		if (c == null) {
			return 0;
		}

		int firstVisiblePosition = productList.getFirstVisiblePosition();
		int top = c.getTop();

		// once the header has scrolled away, add the list height for it
		int headerHeight = 0;
		if (firstVisiblePosition >= 1) {
			headerHeight = productList.getHeight();
		}

		// Example: at position 0 with the child's top at -40, the result is 40. At position 2 with
		// rows of 200, a list 800 high and top -30, the result is 800 + 400 + 30 = 1230.
		return headerHeight + firstVisiblePosition * c.getHeight() + -top;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		Logger.debug(TAG, "------------onPause-------------");

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug(TAG, "--------------33333333333------" + requestCode
				+ "ddddd===" + data);
		Activity activity = getActivity();

		if (resultCode == Activity.RESULT_OK) {

			if (data != null) {
				switch (requestCode) {
				case 12:
					Bundle b = data.getExtras();
					// The interest screen sets save only when interests changed. In that case the
					// adapter is reattached and both the header data and paging are reloaded from
					// the first page.
					boolean needRefresh = b.getBoolean("save");
					if (needRefresh) {
						productList.setAdapter(productLoader);
						loadHome();
						productLoader.resetPaging();
					}
					break;
				}

			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.debug(TAG, "------------onAttach-------------");

	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.debug(TAG, "------------onStart-------------");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		Logger.debug(TAG, "------------onResume-------------");
		if (UserSession.isLoggedIn(getActivity())) {
			// Loads the avatar through Volley's ImageLoader, with the default icon used both while
			// loading and on error. Logged-out users always see the default icon.
			imageLoader.get(UserSession.getAvatar(getActivity()),
					ImageLoader.getImageListener(userIcon,
							R.drawable.a_icon, R.drawable.a_icon));
		} else {
			userIcon.setImageResource(R.drawable.a_icon);
		}

		// An empty stored IP id triggers both an AMap location request and an IP-based lookup.
		if (AppUtils.isEmptyString(AppUtils.getIpId(getActivity()))) {
			requestLocation();
			locateByIp();
		}

		if (!AppUtils.isEmptyString(AppUtils.getTopImg(getActivity()))) {
			bannerImage.setImageUrl(AppUtils.getTopImg(getActivity()),
					imageLoader);
		}

	}

	/**
	 * Always creates a fresh proxy, unlike startLocation, which reuses an existing one. The
	 * arguments are the lbs provider, a minimum interval of 2000 ms, a minimum distance of 10 m,
	 * and this fragment as listener.
	 */
	private void requestLocation() {
		locationProxy = LocationManagerProxy.getInstance(getActivity());
		locationProxy.requestLocationData("lbs",
				2000, 10, this);
	}

	/**
	 * Resets all paging state before sending the first home request, so a later load-more starts
	 * again at page 1.
	 */
	private void loadHome() {
		lastPageReached = false;
		pageNo = 1;
		productItems.clear();
		productAdapter.items.clear();
		// Stops the shared search-hint timer, since bindHomeData starts a new one only if the new
		// response has search terms.
		if (syncTimer != null) {
			scrollOffset = 0;
			syncTimer.cancel();
		}
		RequestParams params = new RequestParams();
		params.put("Platform", "1");
		params.put("CityId", AppUtils.getCityId(getActivity()));
		params.put("CityName", AppUtils.getAddressCity(getActivity()));
		params.put("pixels", ScreenUtil.getPixels(getActivity()));
		params.put("Longitude", AppUtils.getLongitude(getActivity()));
		params.put("Latitude", AppUtils.getLatitude(getActivity()));
		params.put("MemberID", UserSession.getMemberId(getActivity()));
		params.put("DeviceNo", AppUtils.getMacAddress(getActivity()));
		// ItemListCallback receives the fragment. bindHomeData reads homeResponse, which this
		// class never assigns itself, so it must be set before that call.
		HttpClient.getInstance().post("Home/V1401Index1.aspx", params,
				new ItemListCallback(this));
	}

	final void bindHomeData() {
		// The top image URL is committed to cityPrefs first. The banner is then filled from
		// whatever AppUtils.getTopImg returns.
		SharedPreferences.Editor ce = cityPrefs.edit();
		ce.putString("zb_top_img", homeResponse.topImg);
		ce.commit();

		if (!AppUtils.isEmptyString(AppUtils.getTopImg(getActivity()))) {
			bannerImage.setImageUrl(AppUtils.getTopImg(getActivity()),
					imageLoader);
		}
		if (homeResponse != null && homeResponse.status == 0) {
			if (homeResponse.interestList != null) {
				// More than four interests show the more link. The loop below shows at most four
				// rows, for example four of six with the link visible.
				if (homeResponse.interestList.length > 4) {
					moreText.setVisibility(View.VISIBLE);
				} else {
					moreText.setVisibility(View.GONE);
				}
			}

		}
		interestLayout.removeAllViews();
		if (homeResponse.interestList != null
				&& homeResponse.interestList.length > 0) {

			for (int index = 0; index < homeResponse.interestList.length; index++) {
				if (index > 3) {
					break;
				}
				String item = homeResponse.interestList[index];
				View itemView = inflater.inflate(
						R.layout.index_insterest_item, null);
				TextView titleTx = (TextView) itemView
						.findViewById(R.id.title);
				titleTx.setText(item);
				interestLayout.addView(itemView);
			}
		}

		if (homeResponse.banner != null && homeResponse.banner.show) {
			// The home_dialog flag is committed before the banner dialog opens, so the dialog is
			// shown only while that flag lookup reports false.
			if (!AppUtils.isHomeDialog(getActivity())) {
				SharedPreferences.Editor editor = homePrefs.edit();
				editor.putBoolean("home_dialog", true);
				editor.commit();
				BannerDialog.create(getActivity())
						.showBanner(homeResponse.banner);
			}

		}
		if (homeResponse.searchList != null && homeResponse.searchList.size() > 0) {
			startSyncTimer();
		}

	}

	/**
	 * Cancels any previous timer so that only one rotation runs. The new task fires at once and
	 * then every 5000 ms.
	 */
	private void startSyncTimer() {
		Logger.info("Schedule sync task: " + (syncTimer == null));
		if (syncTimer != null) {
			syncTimer.cancel();
		}
		syncTimer = new Timer();
		syncTimer.schedule(new SearchHintTimer(), 0L, 5000L);
	}

	class SearchHintTimer extends TimerTask {
		final HomeFragment homeFragment = HomeFragment.this;

		@Override
		public void run() {
			// TimerTask.run executes on the timer's own thread, so the work is posted to
			// mainHandler, which was created in onCreateView.
			mainHandler.post(new BannerRotateTask(this));

		}
	}

	/**
	 * Synchronized because it mutates the shared list and counters that the load-more path also
	 * uses.
	 */
	private synchronized void appendProducts() {
		this.interestCountText.setText("我定制的周边游玩\n" + productPage.totalRecord
				+ "种");
		if (!AppUtils.isEmptyString(productPage.tips)) {
			tipText.setVisibility(View.VISIBLE);
			tipText.setText(productPage.tips);
		} else {
			tipText.setVisibility(View.GONE);
		}
		// A page with items advances pageNo and appends. An empty page after earlier items only
		// shows the server message. An empty first page binds the empty list so the adapter
		// refreshes.
		if (productPage.productList != null && productPage.productList.size() > 0) {
			pageNo++;
			productItems.addAll(productPage.productList);
			productAdapter.items = productItems;
			productAdapter.notifyDataSetChanged();
		} else {
			if (productItems.size() > 0) {
				Logger.debug(TAG, "-----------------------");
				showToast(productPage.message);
			} else {
				productAdapter.items = productItems;
				productAdapter.notifyDataSetChanged();
			}
		}

		// Example: page 3 of 3 sets the flag after appending, so the next load-more shows the
		// footer's no-more state instead of fetching more rows.
		if (productPage.currentPage == productPage.totalPage) {
			lastPageReached = true;
		}

	}

	class HomeLoadMoreAdapter extends LoadMoreAdapter {

		@Override
		protected boolean fetchPage() throws Exception {
			RequestParams params = new RequestParams();
			params.put("Platform", "1");
			params.put("CityId", AppUtils.getCityId(getActivity()));
			params.put("CityName", AppUtils.getAddressCity(getActivity()));
			params.put("pixels", ScreenUtil.getPixels(getActivity()));
			params.put("Longitude", AppUtils.getLongitude(getActivity()));
			params.put("Latitude", AppUtils.getLatitude(getActivity()));
			params.put("currentPage", pageNo+"");
			params.put("JsonName", AppUtils.buildDeviceJson(getActivity()));
			params.put("FromPage", fromPage);
			params.put("MemberID", UserSession.getMemberId(getActivity()));

			String body = HttpClient.getInstance().postSync(
					"Home/V1401Index2.aspx", params);

			productPage = ProductListResponse.parse(body);

			return productPage != null && productPage.status == 0;

		}

		@Override
		protected void onPageLoaded() {
			// Status 1 shows the server message. Any other status, or no page at all, changes
			// nothing.
			if (productPage != null && productPage.status == 0) {
				if (!lastPageReached) {
					appendProducts();
				} else {
					productLoader.showNoMore();
					showToast(getResources().getString(R.string.last_page_tips));
				}

			} else if (productPage != null && productPage.status == 1) {
				showToast(productPage.message);

			}
		}

		@Override
		public void resetPaging() {
			pageNo = 1;
			lastPageReached = false;
			productItems.clear();
			productAdapter.items.clear();
			productAdapter.notifyDataSetChanged();
			super.resetPaging();
		}

		/**
		 * load_more is the layout the wrapper uses for its footer row.
		 */
		public HomeLoadMoreAdapter(Context context, ListAdapter wrapped) {
			super(context, wrapped, R.layout.load_more);
		}

	}

	class ProductListAdapter extends BaseAdapter {
		/**
		 * Replaced by productItems in appendProducts, so it becomes the same list object the
		 * fragment appends to.
		 */
		public List<ProductSummary> items = new ArrayList<ProductSummary>();

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return items.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ProductViewHolder holder;
			// Reuses the holder kept as the row's tag. onItemClick also checks that tag to tell
			// product rows from the header and footer.
			if (arg1 == null) {
				holder = new ProductViewHolder();
				arg1 = inflater.inflate(R.layout.pro_list_item, null);

				holder.titleText = (FTextView) arg1.findViewById(R.id.title_pro);
				holder.productImage = (NetworkImageView) arg1
						.findViewById(R.id.item_img);
				holder.distanceText = (FTextView) arg1
						.findViewById(R.id.distance);
				holder.followText = (FTextView) arg1.findViewById(R.id.follow);
				holder.priceText = (FTextView) arg1.findViewById(R.id.price);
				holder.divider = arg1.findViewById(R.id.item_line);
				holder.collectLayout = (LinearLayout) arg1
						.findViewById(R.id.collect_ly);
				holder.collectIcon = (ImageView) arg1
						.findViewById(R.id.collect);
				arg1.setTag(holder);
			} else {
				holder = (ProductViewHolder) arg1.getTag();
			}
			holder.bind(items.get(arg0), arg0);
			return arg1;
		}

	}

	class ProductViewHolder implements OnClickListener {

		NetworkImageView productImage;
		FTextView titleText, distanceText, priceText, followText;
		LinearLayout collectLayout;
		ImageView collectIcon;
		View divider;
		ProductSummary product;

		public void bind(ProductSummary item, int position) {
			// The holder remembers the bound product, so the collect click acts on the item
			// currently shown even after the row is recycled.
			this.product = item;
			titleText.setText(item.title);
			productImage.setImageUrl(item.imageUrl, imageLoader);
			followText.setText(item.collectedCount + "人收藏");

			StringBuffer sb = new StringBuffer().append(item.address).append(
					"   距您" + item.distance + "公里").append("   ");
			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append(sb);
			// Tags are separated by the placeholder text img, which an ImageSpan draws as a gray
			// circle aligned to the baseline. The last tag gets no separator; for example, tags A
			// and B give " A img B ".
			if (item.tags != null && item.tags.size() > 0) {

				for (int i = 0; i < item.tags.size(); i++) {
					builder.append(" " + item.tags.get(i).name + " ");
					if (i < item.tags.size() - 1) {
						builder.append("img");
						builder.setSpan(
								new ImageSpan(getActivity(),
										R.drawable.circle_gray, 1),
								builder.length() - 3, builder.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}

			}

			distanceText.setText(builder);
			if (item.isCollected) {
				collectIcon.setSelected(true);
			} else {
				collectIcon.setSelected(false);
			}
			priceText.setText(item.miniPrice);
			collectLayout.setOnClickListener(this);

		}

		@Override
		public void onClick(View view) {
			Logger.debug(TAG, "------------------");
			Bundle args = new Bundle();
			Intent it = new Intent(getActivity(), UserLoginActivity.class);
			args.putString("from_page", PageNames.PAGE_INDEX);
			it.putExtras(args);
			// Logged-in users toggle the collect state directly. Everyone else is sent to login
			// with the index page as the source.
			if (UserSession.isLoggedIn(getActivity())) {
				collectProduct(product);
			} else {
				startActivity(it);
			}
		}

	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object tag = view.getTag();
		Bundle args = new Bundle();
		args.putString("from_page", PageNames.PAGE_INDEX);
		if (tag instanceof ProductViewHolder) {
			// Subtracts one for the header row; for example, the first product sits at list
			// position 1 and maps to index 0.
			ProductSummary product = productAdapter.items.get(position - 1);
			args.putString(ProductSummary.proIdKey, product.productId);
			Intent it;
			// Combined products open the multiple-product detail screen; all others open the
			// single-product screen.
			if (product.combined) {
				it = new Intent(getActivity(), MultipleProDetailActivity.class);
			} else {
				it = new Intent(getActivity(), SingleProDetailActivity.class);
			}
			
			it.putExtras(args);
			startActivity(it);
		}
	}

	private void collectProduct(final ProductSummary product) {
		RequestParams params = new RequestParams();
		params.put("Platform", "1");
		params.put("ProductID", product.productId);
		params.put("CatalogID", product.catalogId + "");
		// MemberID is sent only when non-empty. ItemDetailCallback receives both the fragment and
		// the product to update.
		if (!AppUtils.isEmptyString(UserSession.getMemberId(getActivity()))) {
			params.put("MemberID", UserSession.getMemberId(getActivity()));
		}
		params.put("CityName", AppUtils.getIpCity(getActivity()));
		params.put("JsonName", AppUtils.buildDeviceJson(getActivity()));
		params.put("FromPage", fromPage);
		HttpClient.getInstance().post("Collection/V1301CollectProduct.aspx", params,
				new ItemDetailCallback(this, product));

	}

	final void updateCollectState(StateResponse r, ProductSummary product) {
		// State 0 marks the product uncollected and lowers its count without going below zero, so
		// a count of 0 stays 0. State 1 raises the count. Any other state only shows the message.
		if (r.state == 0) {
			product.isCollected = false;
			if (product.collectedCount - 1 < 0) {
				product.collectedCount = 0;
			} else {
				product.collectedCount--;
			}

		} else if (r.state == 1) {
			product.collectedCount++;
			product.isCollected = true;
		}
		showToast(r.message);
		productAdapter.notifyDataSetChanged();
	}

	/**
	 * Looks up the location from the device's public IP; the result goes to IpLocationCallback.
	 */
	public void locateByIp() {
		IpLocator.instance.locate("http://ip.taobao.com/service/getIpInfo2.php?ip=myip",
				new IpLocationCallback(this));
	}

	/**
	 * Left empty: fixes are handled by the AMapLocation overload below.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	private LocationManagerProxy locationProxy;

	@Override
	public void onLocationChanged(AMapLocation location) {

		// An error code of 0 means a usable fix. Non-zero codes are only logged and do not count
		// toward locateRetries.
		if (location != null && location.getAMapException().getErrorCode() == 0) {
			Logger.info("-------add-----" + location.getAddress());
			Logger.info("-------city-----" + location.getCity());
			Logger.info("-------纬度-----" + location.getLatitude());
			Logger.info("-------精度----" + location.getLongitude());
			Logger.info("-------区县----" + location.getDistrict());
			Logger.info("-------街道、路---" + location.getRoad());
			if (!TextUtils.isEmpty(location.getCity())) {
				String city;

				// Drops the city suffix character, so a name ending in it keeps only the part
				// before it.
				if (location.getCity().contains("市")) {
					city = location.getCity().replace("市", "").trim();
				} else {
					city = location.getCity();
				}
				Editor ce = cityPrefs.edit();
				// Both prefs files are wiped before the new city is written, so no fields from an
				// earlier location survive.
				ce.clear().commit();
				Logger.debug("=========666=====dd===",
						(cityPrefs.getString("zb_city", "")) + "sdfsd");
				ce.putString("zb_city", city);
				ce.commit();
				Logger.debug("=========666========",
						(cityPrefs.getString("zb_city", "")));

				Logger.debug("====88888888888888==", city);
				Editor le = locationPrefs.edit();
				le.clear().commit();
				le.putString("zb_city", city + "");
				le.putString("zb_latitude", location.getLatitude() + "");
				le.putString("zb_Longitude", location.getLongitude() + "");
				le.putString("zb_district", location.getDistrict() + "");
				le.putString("zb_road", location.getRoad() + "");
				le.commit();

				// One successful fix reloads the home data, restarts paging and stops further
				// location updates.
				loadHome();
				productLoader.resetPaging();
				stopLocation();
			} else {
				locateRetries++;
				// The third fix without a city writes a fixed fallback city and coordinates
				// without clearing the prefs first, then reloads just like a success.
				if (locateRetries > 2) {
					Editor ce = cityPrefs.edit();
					ce.putString("zb_city", "北京");
					ce.commit();
					Logger.info("=============" + locateRetries);
					Editor le = locationPrefs.edit();
					le.putString("zb_city", "北京");
					le.putString("zb_latitude", "39.908722");
					le.putString("zb_Longitude", "116.397496");
					le.commit();
					loadHome();
					productLoader.resetPaging();
					stopLocation();
				} else {
					// Earlier fixes without a city post RefreshTask to postHandler instead of
					// writing anything.
					postHandler.post(new RefreshTask(this));

				}

			}

		} else if (location != null) {
			Logger.debug("AmapErr", "Location ERR:"
					+ location.getAMapException().getErrorCode());
		}

	}

	/**
	 * Reuses the existing proxy if there is one, with the same provider, interval and distance as
	 * requestLocation.
	 */
	final void startLocation() {
		if (locationProxy == null) {
			locationProxy = LocationManagerProxy.getInstance(getActivity());
		}
		locationProxy.requestLocationData("lbs",
				2000, 10, this);

	}

	private void stopLocation() {
		if (locationProxy != null) {
			locationProxy.removeUpdates(this);
			locationProxy.destroy();
		}
		// Set to null even when there was no proxy, so the next start always builds a new one.
		locationProxy = null;
	}

	DownloadDialog downloadDialog;

	private String downloadAddress;
	private String downloadFileName;

	public void downloadFile(String downloadAddress) throws Exception {
		// Example: a path ending in guide.pdf gives guide as the name and pdf as the extension.
		// The file is written under the FJ folder of external storage.
		String ext = MimeTypeMap.getFileExtensionFromUrl(downloadAddress);
		downloadFileName = downloadAddress.substring(
				downloadAddress.lastIndexOf("/") + 1,
				downloadAddress.lastIndexOf("."));
		File file = Environment.getExternalStorageDirectory();
		File parentDir = new File(file, "/FJ/");
		if (!parentDir.exists()) {
			parentDir.mkdirs();
		}
		URL _url = new URL(downloadAddress);
		URLConnection conn = _url.openConnection();
		conn.connect();
		InputStream is = conn.getInputStream();

		this.fileLength = conn.getContentLength();
		// getContentLength returns -1 when the length is unknown, and that case is rejected before
		// any file is created.
		if (fileLength <= 0) {
			throw new RuntimeException("无法获知文件大小 ");
		}

		if (is == null) {

			throw new RuntimeException("stream is null");
		}
		downloadedFile = new File(parentDir, downloadFileName + "." + ext);
		FileOutputStream fos = new FileOutputStream(downloadedFile);

		byte buf[] = new byte[1024];
		downloadedLength = 0;

		// Progress codes: 0 before the first read, 1 after each chunk of at most 1024 bytes, and 2
		// once the file is closed.
		sendProgress(0);
		while (true) {
			int numread = is.read(buf);
			if (numread == -1) {
				break;
			}

			fos.write(buf, 0, numread);
			downloadedLength += numread;
			sendProgress(1);

		}
		fos.close();

		// downloadDialog is dismissed directly, so it must be assigned before this method runs.
		downloadDialog.dismiss();
		sendProgress(2);

		try {

			is.close();
		} catch (Exception ex) {
			Log.e("tag", "error: " + ex.getMessage(), ex);
		}
	}

	/**
	 * A new Message carries only the code in what; DownloadHandler receives it.
	 */
	private void sendProgress(int msg) {
		Message result = new Message();
		result.what = msg;
		this.progressHandler.sendMessage(result);
	}

	/**
	 * Built at field initialisation, so it is bound to the looper of the thread that constructs
	 * the fragment.
	 */
	private Handler progressHandler = new DownloadHandler(this);
	
	/**
	 * NEW_TASK is added to the intent, and the viewer is chosen by the MIME type from getMimeType.
	 */
	void openFile(File file) {

		// open the downloaded file with a matching viewer
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		String type = getMimeType(file);
		intent.setDataAndType(Uri.fromFile(file), type);

		startActivity(intent);
	}

	private String getMimeType(File file) {
		String fileName = file.getName();
		// Takes the lowercased text after the last dot; a name with no dot is treated as if the
		// whole name were the extension.
		String fileEnds = fileName.substring(fileName.lastIndexOf(".") + 1,
				fileName.length()).toLowerCase();
		String type = "";
		if (fileEnds.equals("m4a") || fileEnds.equals("mp3")
				|| fileEnds.equals("mid") || fileEnds.equals("xmf")
				|| fileEnds.equals("ogg") || fileEnds.equals("wav")) {
			type = "audio";
		} else if (fileEnds.equals("3gp") || fileEnds.equals("mp4")) {
			type = "video";
		} else if (fileEnds.equals("jpg") || fileEnds.equals("gif")
				|| fileEnds.equals("png") || fileEnds.equals("jpeg")
				|| fileEnds.equals("bmp")) {
			type = "image";
		} else if (fileEnds.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}
		if (fileEnds.equals("apk")) {

		} else {
			type += "/*";
		}
		return type;
	}

	/**
	 * Updated by downloadFile: fileLength comes from the Content-Length header, and
	 * downloadedLength is the running byte count, for example 3072 after three full reads.
	 */
	int downloadedLength;
	File downloadedFile;
	int fileLength;

}
