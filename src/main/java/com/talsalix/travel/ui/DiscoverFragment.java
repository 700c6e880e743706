/*
 * Shows the discovery screen: one list that switches between two tabs, user comments and manager
 * recommendations, each paged from its own endpoint. A radio group picks the tab, and each switch
 * resets the shared paging fields and item lists, builds a fresh BaseAdapter wrapped in a
 * LoadMoreAdapter subclass, and calls reload. Each loader's fetchPage requests the page numbered
 * currentPage, and onPageLoaded appends that page's items and advances the counter. Both drop
 * their result once the loader has been replaced or its tab is unchecked. Row taps open a product
 * detail screen picked from the item's flags, and idle scrolling marks the end of a fully loaded
 * list.
 */
package com.talsalix.travel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.talsalix.travel.ui.weight.LoadMoreAdapter;
import com.umeng.analytics.MobclickAgent;

import app.response.CommentListResponse2;
import app.response.CommentListResponse2.Comment;
import app.response.ProductPageResponse;
import app.response.ProductPageResponse.ProductItem;
import app.response.ProductSummary;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.EventKeys;
import app.util.Logger;
import app.util.PageNames;
import app.util.ScreenUtil;
import net.HttpClient;
import net.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own scroll, item-click and tab-change listener, and also takes clicks on the
 * reload button through onClick.
 */
public class DiscoverFragment extends BaseFragment implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

	ListView listView;

	ManageAdapter manageAdapter;

	/**
	 * Holds the latest manager page response, written by ManageLoader.fetchPage and read by its
	 * onPageLoaded and by onScrollStateChanged.
	 */
	ProductPageResponse manageResult;

	/**
	 * Accumulates every manager item loaded so far; after the first non-empty page,
	 * manageAdapter.items points at this same list.
	 */
	List<ProductItem> manageItems;

	ImageLoader imageLoader;

	RadioButton userPushRadio;

	RadioButton managePushRadio;

	/**
	 * Holds the latest user-comment page response, written by UserLoader.fetchPage and read by its
	 * onPageLoaded and by onScrollStateChanged.
	 */
	CommentListResponse2 userResult;

	/**
	 * Accumulates every user comment loaded so far; after the first non-empty page,
	 * userAdapter.items points at this same list.
	 */
	List<Comment> userItems;

	UserAdapter userAdapter;

	LinearLayout emptyContainer;

	View emptyView;

	TextView titleView;

	ImageView emptyImage;

	LinearLayout reloadLayout;

	/**
	 * Holds the page the activity reported before this fragment set it to the discovery page, and
	 * is sent as FromPage with every list request.
	 */
	String fromPage;

	MainTabActivity mainActivity;

	RadioGroup catalogTypeGroup;

	/**
	 * The active loaders; each loader compares itself with these fields so that a result from a
	 * loader that has since been replaced is ignored.
	 */
	ManageLoader manageLoader;

	UserLoader userLoader;

	String logTag = DiscoverFragment.class.getSimpleName();

	/**
	 * Inflated once and kept across onCreateView calls, so the layout and its views survive when
	 * the fragment's view is recreated.
	 */
	private View contentView;

	/**
	 * Used by both adapters' getView to inflate row layouts.
	 */
	LayoutInflater inflater;

	/**
	 * The next page number to request, shared by both tabs; it starts at 1 and is reset on every
	 * tab change and reload.
	 */
	int currentPage = 1;

	/**
	 * Set once a response reports its current page equal to its total page count; after that,
	 * fetchPage tells the loader there is nothing more.
	 */
	boolean isLastPage = false;

	@Override
	public View onCreateView(final LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = layoutInflater;
		// The cached view is inflated only on the first call; later calls reuse it.
		if (contentView == null) {
			contentView = layoutInflater.inflate(R.layout.fragment_discover, null);
		}
		// The reused view may still be attached to the container it had before, and a view cannot
		// be added to a second parent, so it is detached first.
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}
		mainActivity = (MainTabActivity) getActivity();
		// The previous page name is read before it is overwritten with the discovery page on the
		// next line.
		fromPage = mainActivity.fromPage;
		mainActivity.setFromPage(PageNames.PAGE_DISCOVERY);
		Logger.log(logTag, "--------------------" + fromPage);

		listView = (ListView) contentView.findViewById(R.id.pro_list);
		imageLoader = FApplication.getInstance().getImageLoader();

		userPushRadio = (RadioButton) contentView.findViewById(R.id.use_push);
		managePushRadio = (RadioButton) contentView.findViewById(R.id.manage_push);
		catalogTypeGroup = (RadioGroup) contentView.findViewById(R.id.catalog_type);
		catalogTypeGroup.setOnCheckedChangeListener(this);

		userItems = new ArrayList<CommentListResponse2.Comment>();
		manageItems = new ArrayList<ProductItem>();
		listView.setOnItemClickListener(this);
		emptyView = contentView.findViewById(R.id.empty_ly);
		titleView = (TextView) contentView.findViewById(R.id.title);
		emptyImage = (ImageView) contentView.findViewById(R.id.empty_img);
		reloadLayout = (LinearLayout) contentView.findViewById(R.id.reload_ly);
		contentView.findViewById(R.id.reload).setOnClickListener(this);
		userAdapter = new UserAdapter();
		userLoader = new UserLoader(getActivity(), userAdapter);
		// This first user loader is replaced in onActivityCreated, which builds a new adapter and
		// loader for whichever tab is checked.
		listView.setAdapter(userLoader);
		Logger.log(logTag, "------------onCreateView-------------");
		listView.setOnScrollListener(this);
		MobclickAgent.onEvent(getActivity(), EventKeys.HOME_FAXIAN);
		return contentView;
	}

	/**
	 * Caches one manager row's child views so that bind does not look them up again; getView
	 * stores it as the row's tag.
	 */
	class ManageViewHolder {
		RatingBar ratingBar;

		TextView titleView;

		NetworkImageView itemImage;

		TextView manageTitleView;

		TextView contentView;

		TextView followView;

		TextView menuView;

		TextView priceView;

		TextView distanceView;

		TextView moneyView;

		TextView quView;

		View itemLine;

		/**
		 * The title reads "catalog | title". A free item hides the currency and suffix views and
		 * shows the free label at 12sp; a paid item shows miniPrice at 18sp. When canMinus is set,
		 * the second canMinus block decides the label: the discount text for a combined item and
		 * the instant-reduction text otherwise.
		 */
		public void bind(ProductItem item) {
			titleView.setText(item.catalogName + " | " + item.title);
			itemImage.setImageUrl(item.imageUrl, imageLoader);
			distanceView.setText("距您" + item.distance + "公里");
			ratingBar.setRating(item.recommendStar);
			contentView.setText(item.recommendDes);
			followView.setText(item.viewCount + "人关注");
			if (item.canMinus) {
				menuView.setVisibility(View.VISIBLE);
			} else {
				menuView.setVisibility(View.GONE);
			}
			if (item.free) {
				moneyView.setVisibility(View.GONE);
				quView.setVisibility(View.GONE);
				priceView.setText("免费");
				priceView.setTextSize(12);
			} else {
				moneyView.setVisibility(View.VISIBLE);
				priceView.setText(item.miniPrice);
				quView.setVisibility(View.VISIBLE);
				priceView.setTextSize(18);
			}
			if (item.canMinus) {
				menuView.setVisibility(View.VISIBLE);
				if (item.combined) {
					menuView.setText("折扣");
				} else {
					menuView.setText("立减");
				}
			} else {
				menuView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Caches one user-comment row's child views; the class of the row tag is also how click and
	 * scroll handling tell user rows from manager rows.
	 */
	class UserViewHolder {
		RatingBar ratingBar;

		TextView titleView;

		NetworkImageView avatarImage;

		TextView nickView;

		TextView contentView;

		TextView followView;

		TextView distanceView;

		TextView timeView;

		CircleImageView userIcon;

		View itemLine;

		public void bind(Comment item) {
			avatarImage.setImageUrl(item.imageUrl, imageLoader);
			titleView.setText(item.catalogName + " | " + item.title);
			// The requested string is the user image URL followed by "#" and a random number from
			// 0 to 10, so it differs on every bind; both placeholder drawables are the transparent
			// background.
			imageLoader.get(item.userImage + "#" + Math.random() * 10,
					ImageLoader.getImageListener(userIcon, R.drawable.transparent_background, R.drawable.transparent_background));
			distanceView.setText("距您" + item.distance + "公里");
			contentView.setText(item.content);
			followView.setText(item.viewCount + "人关注");
			timeView.setText(item.commentDate);
			// Name precedence is nickname, then masked mobile, then the fixed guest label when
			// both are empty or the mobile is shorter than 11 characters.
			if (AppUtils.isEmptyString(item.nickName) && (AppUtils.isEmptyString(item.mobile) || item.mobile.length() < 11)) {
				nickView.setText("游客");
			} else if (!AppUtils.isEmptyString(item.nickName)) {
				nickView.setText(item.nickName);
			} else if (!AppUtils.isEmptyString(item.mobile)) {
				// show the mobile number with its middle digits masked
				StringBuffer buffer = new StringBuffer();
				// Keeps characters 0 to 2 and 8 to 10 and replaces 3 to 7, so "12345678901"
				// becomes "123*****901"; characters past the eleventh are dropped. The first
				// branch already sent shorter numbers to the guest label, so these substrings stay
				// in range.
				buffer.append(item.mobile.substring(0, 3)).append("*****").append(item.mobile.substring(8, 11));
				nickView.setText(buffer.toString());
			}
			contentView.setText(item.content);
			// A star value of zero or less hides the rating bar instead of showing an empty one.
			if (item.star > 0) {
				ratingBar.setVisibility(View.VISIBLE);
				ratingBar.setRating(item.star);
			} else {
				ratingBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Plain list adapter over items; the field is replaced with manageItems in onCheckedChanged
	 * and onPageLoaded, and item ids are just positions.
	 */
	class ManageAdapter extends BaseAdapter {

		public List<ProductItem> items = new ArrayList<ProductItem>();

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
			ManageViewHolder holder = null;
			// A new row gets its holder built and stored as the view tag; a recycled row reuses
			// the holder from its tag, so the tag is always a ManageViewHolder.
			if (convertView == null) {
				holder = new ManageViewHolder();
				convertView = inflater.inflate(R.layout.discover_manage_itme, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.title_pro);
				holder.itemImage = (NetworkImageView) convertView.findViewById(R.id.item_img);
				holder.distanceView = (TextView) convertView.findViewById(R.id.distance);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.star);
				holder.manageTitleView = (TextView) convertView.findViewById(R.id.manage_title);
				holder.contentView = (TextView) convertView.findViewById(R.id.content);
				holder.followView = (TextView) convertView.findViewById(R.id.follow);
				holder.menuView = (TextView) convertView.findViewById(R.id.meniu);
				holder.priceView = (TextView) convertView.findViewById(R.id.price);
				holder.itemLine = convertView.findViewById(R.id.item_line);
				holder.moneyView = (TextView) convertView.findViewById(R.id.money_tx);
				holder.quView = (TextView) convertView.findViewById(R.id.qi);
				convertView.setTag(holder);
			} else {
				holder = (ManageViewHolder) convertView.getTag();
			}
			holder.bind(items.get(position));
			return convertView;
		}

	}

	/**
	 * Same shape as ManageAdapter but over user comments, with items replaced by userItems in
	 * onCheckedChanged and onPageLoaded.
	 */
	class UserAdapter extends BaseAdapter {

		public List<Comment> items = new ArrayList<CommentListResponse2.Comment>();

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
			UserViewHolder holder = null;
			if (convertView == null) {
				holder = new UserViewHolder();
				convertView = inflater.inflate(R.layout.discover_user_itme, null);
				holder.avatarImage = (NetworkImageView) convertView.findViewById(R.id.item_img);
				holder.titleView = (TextView) convertView.findViewById(R.id.title_pro);
				holder.userIcon = (CircleImageView) convertView.findViewById(R.id.user_icon);
				holder.distanceView = (TextView) convertView.findViewById(R.id.distance);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.star);
				holder.nickView = (TextView) convertView.findViewById(R.id.user_nick);
				holder.contentView = (TextView) convertView.findViewById(R.id.content);
				holder.followView = (TextView) convertView.findViewById(R.id.follow);
				holder.timeView = (TextView) convertView.findViewById(R.id.time);
				holder.itemLine = convertView.findViewById(R.id.item_line);
				convertView.setTag(holder);
			} else {
				holder = (UserViewHolder) convertView.getTag();
			}
			holder.bind(items.get(position));
			return convertView;
		}

	}

	/**
	 * Wraps UserAdapter in a LoadMoreAdapter that uses the load_more layout, and pages through
	 * user comments.
	 */
	class UserLoader extends LoadMoreAdapter {

		public UserLoader(Context context, ListAdapter list) {
			super(context, list, R.layout.load_more);
		}

		@Override
		protected boolean fetchPage() throws Exception {
			boolean hasMore = true;
			RequestParams params = new RequestParams();
			params.put("Platform", "1");
			params.put("CityId", AppUtils.getCityId(getActivity()));
			params.put("CityName", AppUtils.getAddressCity(getActivity()));
			params.put("Pixels", ScreenUtil.getPixels(getActivity()));
			params.put("Longitude", AppUtils.getLongitude(getActivity()));
			params.put("Latitude", AppUtils.getLatitude(getActivity()));
			// currentPage only advances in onPageLoaded when a page brings items. A page that
			// comes back empty is requested again with the same number.
			params.put("CurrentPage", currentPage + "");
			params.put("JsonName", AppUtils.buildDeviceJson(getActivity()));
			params.put("FromPage", fromPage);
			params.put("MemberID", UserSession.getMemberId(getActivity()));
			String response = HttpClient.getInstance().request("Discovery/V20101GetUserCmdList.aspx", params);
			CommentListResponse2 result = CommentListResponse2.parse(response);
			if (userLoader != this || !userPushRadio.isChecked()) {
				return false;
			}
			userResult = result;
			if (userResult != null && userResult.status == 0 && userResult.currentPage == userResult.totalPage) {
				isLastPage = true;
			}
			return isLastPage ? false : hasMore;
		}

		@Override
		protected void onPageLoaded() {
			if (userLoader != this || !userPushRadio.isChecked()) {
				return;
			}
			if (userResult != null && userResult.status == 0) {
				if (userResult.commentList != null && userResult.commentList.size() > 0) {
					currentPage++;
					userItems.addAll(userResult.commentList);
					userAdapter.items = userItems;
					userAdapter.notifyDataSetChanged();
				}
			} else if (userResult != null && userResult.status == 1) {
				showNoMore();
				listView.setEmptyView(emptyView);
				emptyImage.setVisibility(View.VISIBLE);
				titleView.setText(userResult.message);
				reloadLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void reload() {
			currentPage = 1;
			isLastPage = false;
			userItems.clear();
			userAdapter.items.clear();
			userAdapter.notifyDataSetChanged();
			super.reload();
		}

	}

	/**
	 * Wraps ManageAdapter in a LoadMoreAdapter that uses the load_more layout, and pages through
	 * manager recommendations from a separate endpoint.
	 */
	class ManageLoader extends LoadMoreAdapter {

		public ManageLoader(Context context, ListAdapter list) {
			super(context, list, R.layout.load_more);
		}

		@Override
		protected boolean fetchPage() throws Exception {
			boolean hasMore = true;
			RequestParams params = new RequestParams();
			params.put("Platform", "1");
			params.put("CityId", AppUtils.getCityId(getActivity()));
			params.put("CityName", AppUtils.getAddressCity(getActivity()));
			params.put("Pixels", ScreenUtil.getPixels(getActivity()));
			params.put("Longitude", AppUtils.getLongitude(getActivity()));
			params.put("Latitude", AppUtils.getLatitude(getActivity()));
			params.put("CurrentPage", currentPage + "");
			params.put("JsonName", AppUtils.buildDeviceJson(getActivity()));
			params.put("FromPage", fromPage);
			params.put("MemberID", UserSession.getMemberId(getActivity()));
			String response = HttpClient.getInstance().request("Discovery/V20101GetManagerCmdList.aspx", params);
			ProductPageResponse result = ProductPageResponse.parse(response);
			if (manageLoader != this || !managePushRadio.isChecked()) {
				return false;
			}
			manageResult = result;
			if (manageResult != null && manageResult.status == 0 && manageResult.currentPage == manageResult.totalPage) {
				isLastPage = true;
			}
			return isLastPage ? false : hasMore;
		}

		@Override
		protected void onPageLoaded() {
			if (manageLoader != this || !managePushRadio.isChecked()) {
				return;
			}
			if (manageResult != null && manageResult.status == 0) {
				if (manageResult.productList != null && manageResult.productList.size() > 0) {
					currentPage++;
					manageItems.addAll(manageResult.productList);
					manageAdapter.items = manageItems;
					manageAdapter.notifyDataSetChanged();
				}
			} else if (manageResult != null && manageResult.status == 1) {
				showNoMore();
				listView.setEmptyView(emptyView);
				emptyImage.setVisibility(View.VISIBLE);
				titleView.setText(manageResult.message);
				reloadLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void reload() {
			currentPage = 1;
			isLastPage = false;
			manageItems.clear();
			manageAdapter.items.clear();
			manageAdapter.notifyDataSetChanged();
			super.reload();
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					if (userPushRadio.isChecked() &&
							userResult != null && userResult.status == 0 && userItems.size() == userResult.totalRecord
							&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
						Logger.log(logTag, "--------------到了底部");
						View lastView = view.getChildAt(view.getChildCount() -1);
						// The last visible child is changed only when its tag is a user row
						// holder; any other last row is left as it is.
						if (lastView.getTag() instanceof UserViewHolder) {
							UserViewHolder userViewHolder = (UserViewHolder) lastView.getTag();
							Logger.log(logTag, "--5555555555555---" + userViewHolder.contentView.getText().toString());
							userViewHolder.itemLine.setVisibility(View.GONE);
							if (userResult.totalPage > 1) {
								showToast(getResources().getString(R.string.last_page_tips));
							}
						}
					}

					// This is the same end-of-list handling for the manager tab, keyed on
					// manageResult.totalRecord.
					if (managePushRadio.isChecked() &&
							manageResult != null && manageResult.status == 0 && manageItems.size() == manageResult.totalRecord
							&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
						Logger.log(logTag, "--------------到了底部");
						View lastView = view.getChildAt(view.getChildCount() -1);
						if (lastView.getTag() instanceof ManageViewHolder) {
							ManageViewHolder userViewHolder = (ManageViewHolder) lastView.getTag();
							Logger.log(logTag, "--5555555555555---" + userViewHolder.titleView.getText().toString());
							userViewHolder.itemLine.setVisibility(View.GONE);
							if (manageResult.totalPage > 1) {
								showToast(getResources().getString(R.string.last_page_tips));
							}
						}
					}

					if (view.getFirstVisiblePosition() == 0) {
						Logger.log(logTag, "--------------到了顶部");
					}
				break;

			default:
				break;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		Logger.log(logTag, "-------firstVisibleItem--------------" + firstVisibleItem);
		Logger.log(logTag, "-------visibleItemCount--------------" + visibleItemCount);
		Logger.log(logTag, "------LastVisible-----" + listView.getLastVisiblePosition());
		Logger.log(logTag, "------getChildCount----" + listView.getChildCount());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		currentPage = 1;
		isLastPage = false;
		userItems.clear();
		manageItems.clear();
		emptyView.setVisibility(View.GONE);
		if (checkedId == userPushRadio.getId()) {
			trackTabEvent(1);
			userAdapter = new UserAdapter();
			userLoader = new UserLoader(getActivity(), userAdapter);
			listView.setAdapter(userLoader);
			userAdapter.items = userItems;
			userAdapter.notifyDataSetChanged();
			userLoader.reload();
		}else{
			if (checkedId == managePushRadio.getId()) {
				trackTabEvent(0);
				manageAdapter = new ManageAdapter();
				manageLoader = new ManageLoader(getActivity(), manageAdapter);
				listView.setAdapter(manageLoader);
				manageAdapter.items = manageItems;
				manageAdapter.notifyDataSetChanged();
				manageLoader.reload();
			}
		}
		Logger.log(logTag, "----888---userPush------" + userPushRadio.isChecked());
		Logger.log(logTag, "----888---managePush-------" + managePushRadio.isChecked());
	}

	private void trackTabEvent(int index) {
		// Index 1 records the user tab event and index 0 the manager tab event; any other index
		// records nothing.
		switch (index) {
			case 0:
				MobclickAgent.onEvent(getActivity(), EventKeys.FAXIAN_JINGLI);
				break;
			case 1:
				MobclickAgent.onEvent(getActivity(), EventKeys.FAXIAN_YONGHU);
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.reload:
				if (userPushRadio.isChecked()) {
					userItems.clear();
					userLoader.reload();
				}
				if (managePushRadio.isChecked()) {
					manageItems.clear();
					manageLoader.reload();
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.log(logTag, "------------onActivityCreated-------------");
		currentPage = 1;
		isLastPage = false;
		userItems.clear();
		manageItems.clear();
		emptyView.setVisibility(View.GONE);
		Logger.log(logTag, "-------currentPage------" + currentPage + " ==========isLastPage==" + isLastPage);
		Logger.log(logTag, "-------userItem.clear()------" + userItems.size() + " ==========manageItem.clear()==" + manageItems.size());
		Logger.log(logTag, "-------userPush------" + userPushRadio.isChecked());
		Logger.log(logTag, "-------managePush-------" + managePushRadio.isChecked());
		if (userPushRadio.isChecked() || managePushRadio.isChecked()) {
			if (userPushRadio.isChecked()) {
				trackTabEvent(1);
				userAdapter = new UserAdapter();
				userLoader = new UserLoader(getActivity(), userAdapter);
				listView.setAdapter(userLoader);
				userLoader.reload();
			} else if (managePushRadio.isChecked()) {
				trackTabEvent(0);
				manageAdapter = new ManageAdapter();
				manageLoader = new ManageLoader(getActivity(), manageAdapter);
				listView.setAdapter(manageLoader);
				manageLoader.reload();
			}
		} else {
			Logger.log(logTag, "-----------...........................------------");
			userPushRadio.setChecked(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object tag = view.getTag();
		Intent intent = null;
		Bundle bundle = new Bundle();
		bundle.putString("from_page", PageNames.PAGE_DISCOVERY);
		if (tag instanceof ManageViewHolder) {
			ProductItem itemTag = manageAdapter.items.get(position);
			bundle.putString(ProductSummary.proIdKey, itemTag.productId);
			if (itemTag.free) {
				intent = new Intent(getActivity(), SingleFreeProDetailActivity.class);
			} else if (itemTag.combined) {
				intent = new Intent(getActivity(), MultipleProDetailActivity.class);
			} else {
				intent = new Intent(getActivity(), SingleProDetailActivity.class);
			}
		} else if (tag instanceof UserViewHolder) {
			Comment itemTag = userAdapter.items.get(position);
			bundle.putString(ProductSummary.proIdKey, itemTag.productId);
			if (itemTag.free) {
				intent = new Intent(getActivity(), SingleFreeProDetailActivity.class);
			} else if (itemTag.combined) {
				intent = new Intent(getActivity(), MultipleProDetailActivity.class);
			} else {
				intent = new Intent(getActivity(), SingleProDetailActivity.class);
			}
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		Logger.log(logTag, "------------onPause-------------");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		Logger.log(logTag, "------------onResume-------------");
	}
}
