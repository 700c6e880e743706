/*
 * Shows a paged list of nearby products, narrowed by four filters: distance, a "what" option,
 * catalog type and sort order. The options for each filter come back with every server page.
 * ProListAdapter wraps ProAdapter; its fetchPage builds a request from the current filter fields
 * and currentPage and stores the parsed response in result, and onPageLoaded passes that to
 * bindResult, which appends the products and advances currentPage. Tapping a filter tab opens a
 * popup of that tab's options taken from the latest successful result. The activity is the
 * item-click listener for the product list and for every popup list, and it tells them apart by
 * each row's holder tag. Picking an option clears the list and rewinds paging, so fetching
 * restarts at page 1 with the new filter.
 */
package com.talsalix.travel.ui;

import app.response.HomeResponse;
import app.response.ProductItem;
import app.response.ProductSummary;
import app.response.SearchResponse2;
import app.response.SearchResponse2.FilterOption;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.EventKeys;
import app.util.Logger;
import app.util.PageNames;
import app.util.ScreenUtil;
import com.talsalix.travel.ui.weight.LoadMoreAdapter;
import net.HttpClient;
import net.RequestParams;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NearbyCityListActivity extends BaseActivity {
	TextView titleText;
	Bundle extras;
	/**
	 * Distance id from the intent; sent in requests and used to preselect a distance option only
	 * while distanceFilter is null.
	 */
	String distance;
	String fromPage;
	HomeResponse.ProductSection districtItem;
	ImageLoader imageLoader;
	/**
	 * Products from all loaded pages; after the first bindResult this same list object is also
	 * proAdapter.items.
	 */
	List<ProductItem> items;
	/**
	 * Last parsed response, written by fetchPage and read by onPageLoaded, bindResult, the scroll
	 * listener and the tab clicks; null before the first fetch or when parsing yields null.
	 */
	SearchResponse2 result;
	/**
	 * Current selections; null means that filter is not sent, except distance, which falls back to
	 * the intent value.
	 */
	FilterOption distanceFilter;
	FilterOption whatFilter;
	FilterOption catalogFilter;
	FilterOption orderFilter;
	LinearLayout juLayout;
	LinearLayout wanLayout;
	LinearLayout leibieLayout;
	LinearLayout paiLayout;
	TextView distanceText;
	TextView whatText;
	TextView typeText;
	TextView orderText;
	LayoutInflater inflater;
	TextView titleNumberText;
	ListView proList;
	View emptyView;
	ImageView emptyImage;
	TextView emptyText;
	LinearLayout reloadLayout;
	String TAG = NearbyCityListActivity.class.getSimpleName();
	/**
	 * 1-based page number sent as CurrentPage; bindResult increments it only after a page that
	 * contained products.
	 */
	int currentPage = 1;
	ProListAdapter proListAdapter;
	ProAdapter proAdapter;
	/**
	 * Holds only the most recent popup; each showFilterPopup call replaces it.
	 */
	PopupWindow popup;
	/**
	 * Adapter of the last popup of each kind, read back by onItemClick to turn a clicked position
	 * into an option.
	 */
	DistanceAdapter distanceAdapter;
	TypeAdapter typeAdapter;
	WanAdapter wanAdapter;
	OrderAdapter orderAdapter;
	/**
	 * Set when a successful response reports currentPage equal to totalPage; cleared only by a
	 * filter change or reset.
	 */
	boolean endReached = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_city);
		// Extras must be present, since a null from getExtras() would throw on the next line.
		extras = getIntent().getExtras();
		distance = extras.getString("distance");
		districtItem = (HomeResponse.ProductSection) extras.getSerializable("ditem");
		fromPage = extras.getString("from_page");
		Logger.log(TAG, "-------------------" + extras.getString("from_page"));
		titleText = (TextView) findViewById(R.id.title);
		// The "ditem" section is optional; without it the title keeps its layout text.
		if (districtItem != null) {
			titleText.setText(districtItem.title + "公里内");
		}

		titleNumberText = (TextView) findViewById(R.id.title_number);
		proList = (ListView) findViewById(R.id.pro_list);
		proList.setOnItemClickListener(this);

		// ProAdapter holds the product rows; ProListAdapter wraps it, is the adapter the ListView
		// sees and carries the paging logic.
		proAdapter = new ProAdapter();
		proListAdapter = new ProListAdapter(this, proAdapter);
		proList.setAdapter(proListAdapter);

		imageLoader = FApplication.getInstance().getImageLoader();
		items = new ArrayList<ProductItem>();
		inflater = LayoutInflater.from(this);
		bindViews();

		// The empty view is added to the list's parent because ListView.setEmptyView only toggles
		// visibility and needs a view already in the hierarchy; it appears while the list's
		// adapter is empty.
		emptyView = inflater.inflate(R.layout.empty_pg, null);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		emptyText = (TextView) emptyView.findViewById(R.id.title);

		emptyImage = (ImageView) emptyView.findViewById(R.id.empty_img);

		reloadLayout = (LinearLayout) emptyView.findViewById(R.id.reload_ly);

		((ViewGroup) proList.getParent()).addView(emptyView);
		proList.setEmptyView(emptyView);
		// The distance tab starts highlighted.
		juLayout.setSelected(true);
		proList.setOnScrollListener(this);
	}

	/**
	 * Looks up the four filter tabs and their labels; must run before juLayout is used at the end
	 * of onCreate.
	 */
	private void bindViews() {
		juLayout = (LinearLayout) findViewById(R.id.ju_ly);
		wanLayout = (LinearLayout) findViewById(R.id.wan_ly);
		leibieLayout = (LinearLayout) findViewById(R.id.leibie_ly);
		paiLayout = (LinearLayout) findViewById(R.id.pai_ly);
		distanceText = (TextView) findViewById(R.id.juli_tx);
		whatText = (TextView) findViewById(R.id.wan_tx);
		typeText = (TextView) findViewById(R.id.lei_tx);
		orderText = (TextView) findViewById(R.id.pai_tx);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			if (result != null && result.status == 0
					&& items.size() == result.totalRecord) {
				if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
					Logger.log(TAG, "--------------到了底部");
					if (result.totalPage > 1) {
						showToast(getResources().getString(
								R.string.last_page_tips));
					}
				}
			}
			// Reaching the top only logs.
			if (view.getFirstVisiblePosition() == 0) {
				Logger.log(TAG, "--------------到了顶部");
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Logger.log(TAG, "-------firstVisibleItem--------------"
				+ firstVisibleItem);
		Logger.log(TAG, "-------visibleItemCount--------------"
				+ visibleItemCount);
		Logger.log(TAG, "------LastVisible-----"
				+ proList.getLastVisiblePosition());
		Logger.log(TAG, "------getChildCount----" + proList.getChildCount());
	}

	/**
	 * Sends an analytics event for order option ids 3, 1 and 4; any other id sends nothing.
	 */
	private void trackFilterEvent(int filterId) {
		switch (filterId) {
		case 3:
			MobclickAgent.onEvent(this, EventKeys.WANFA_RENQI);
			break;
		case 1:
			MobclickAgent.onEvent(this, EventKeys.WANFA_JIN);
			break;
		case 4:
			MobclickAgent.onEvent(this, EventKeys.WANFA_HAOPING);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View itemView,
			int position, long id) {
		super.onItemClick(listView, itemView, position, id);
		Object tag = itemView.getTag();
		Logger.log("-------------------------", "===============");
		// Rows tagged with none of the five holder types fall through every branch and do nothing.
		if (tag instanceof ProHolder) {
			ProductItem item = proAdapter.items.get(position);

			Bundle bundle = new Bundle();
			bundle.putString("from_page", PageNames.PAGE_DIS_PRO_LIST);
			bundle.putString(ProductSummary.proIdKey, item.productId);

			Intent intent = null;
			// free is checked first, so an item that is both free and combined opens the free
			// detail screen.
			if (item.free) {
				intent = new Intent(this, SingleFreeProDetailActivity.class);
			} else if (item.combined) {
				intent = new Intent(this, MultipleProDetailActivity.class);
			} else {
				intent = new Intent(this, SingleProDetailActivity.class);
			}
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (tag instanceof DistanceHolder) {
			// Paging is rewound and the shown list emptied before the new option is read; reset()
			// below repeats the clearing.
			endReached = false;
			currentPage = 1;
			items.clear();
			proAdapter.items = items;
			proAdapter.notifyDataSetChanged();
			Logger.log("-------------------------", "=========ssssssssss======");
			// Distance has no toggle-off: picking the current option keeps it. The title also
			// takes the option's name.
			distanceFilter = distanceAdapter.items.get(position);
			distanceText.setText(distanceFilter.name);
			titleText.setText(distanceFilter.name);
			if (popup != null) {
				popup.dismiss();
			}
			proListAdapter.reset();
		} else if (tag instanceof OrderHolder) {
			endReached = false;
			currentPage = 1;
			items.clear();
			proAdapter.items = items;
			proAdapter.notifyDataSetChanged();
			FilterOption filter = orderAdapter.items.get(position);
			// Ids are compared with equals, so tapping the order option already chosen clears it
			// and restores the default label instead of selecting it again.
			if (orderFilter != null && filter.id.equals(orderFilter.id)) {
				orderFilter = null;
				orderText.setText("排序");
			} else {
				orderFilter = filter;
				orderText.setText(orderFilter.name);
				// The id is parsed as an integer for trackFilterEvent, so order ids must be
				// numeric strings or Integer.valueOf throws NumberFormatException.
				trackFilterEvent(Integer.valueOf(orderFilter.id));
			}
			if (popup != null) {
				popup.dismiss();
			}
			proListAdapter.reset();
		} else if (tag instanceof WanHolder) {
			endReached = false;
			currentPage = 1;
			items.clear();
			proAdapter.items = items;
			proAdapter.notifyDataSetChanged();
			FilterOption filter = wanAdapter.items.get(position);
			// Same toggle as the order filter, without analytics; note that fetchPage sends this
			// option by name as WhatName, not by id.
			if (whatFilter != null && filter.id.equals(whatFilter.id)) {
				whatFilter = null;
				whatText.setText("玩什么");
			} else {
				whatFilter = filter;
				whatText.setText(whatFilter.name);
			}
			if (popup != null) {
				popup.dismiss();
			}
			proListAdapter.reset();
		} else if (tag instanceof TypeHolder) {
			endReached = false;
			currentPage = 1;
			items.clear();
			proAdapter.items = items;
			proAdapter.notifyDataSetChanged();
			FilterOption filter = typeAdapter.items.get(position);
			// Same toggle for the catalog filter, whose id is sent as CatalogID.
			if (catalogFilter != null && filter.id.equals(catalogFilter.id)) {
				catalogFilter = null;
				typeText.setText("类型");
			} else {
				catalogFilter = filter;
				typeText.setText(catalogFilter.name);
			}
			if (popup != null) {
				popup.dismiss();
			}
			proListAdapter.reset();
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.reload:
			proListAdapter.reset();
			break;
		case R.id.ju_ly:
			juLayout.setSelected(true);
			wanLayout.setSelected(false);
			leibieLayout.setSelected(false);
			paiLayout.setSelected(false);
			if (popup != null && popup.isShowing()) {
				popup.dismiss();
			}
			if (result != null && result.status == 0) {
				showFilterPopup(juLayout, result.optionList1, 1);
			}
			break;
		case R.id.wan_ly:
			wanLayout.setSelected(true);
			juLayout.setSelected(false);
			leibieLayout.setSelected(false);
			paiLayout.setSelected(false);
			if (result != null && result.status == 0) {
				showFilterPopup(juLayout, result.optionList2, 2);
			}
			break;
		case R.id.pai_ly:
			paiLayout.setSelected(true);
			juLayout.setSelected(false);
			wanLayout.setSelected(false);
			leibieLayout.setSelected(false);
			if (result != null && result.status == 0) {
				showFilterPopup(juLayout, result.optionList4, 4);
			}
			break;
		case R.id.leibie_ly:
			leibieLayout.setSelected(true);
			juLayout.setSelected(false);
			wanLayout.setSelected(false);
			paiLayout.setSelected(false);
			if (popup != null && popup.isShowing()) {
				popup.dismiss();
			}
			if (result != null && result.status == 0) {
				showFilterPopup(juLayout, result.optionList3, 3);
			}
			break;
		}
	}

	/**
	 * Builds a new PopupWindow and a new option adapter on every call and stores both in fields,
	 * so onItemClick resolves clicked positions against the list that is showing. Options are
	 * shown in server order, and an empty list gives an empty popup. A type outside 1 to 4 leaves
	 * the list without an adapter.
	 */
	private void showFilterPopup(View anchor,
			List<SearchResponse2.FilterOption> filterOptions, int type) {
		popup = new PopupWindow(anchor, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popup.setOnDismissListener(new CityListDismissListener(this));

		LinearLayout layout = new LinearLayout(this);
		layout.setBackgroundResource(R.drawable.ret_w_bg);
		layout.setPadding(1, 1, 1, 1);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		ListView listView = new ListView(this);
		listView.setSelector(R.drawable.transparent_background);
		listView.setDividerHeight(1);
		if (type == 1) {
			distanceAdapter = new DistanceAdapter();
			listView.setAdapter(distanceAdapter);
			distanceAdapter.items = filterOptions;
			distanceAdapter.notifyDataSetChanged();
		} else if (type == 2) {
			wanAdapter = new WanAdapter();
			listView.setAdapter(wanAdapter);
			wanAdapter.items = filterOptions;
			wanAdapter.notifyDataSetChanged();
		} else if (type == 3) {
			typeAdapter = new TypeAdapter();
			listView.setAdapter(typeAdapter);
			typeAdapter.items = filterOptions;
			typeAdapter.notifyDataSetChanged();
		} else if (type == 4) {
			orderAdapter = new OrderAdapter();
			listView.setAdapter(orderAdapter);
			orderAdapter.items = filterOptions;
			orderAdapter.notifyDataSetChanged();
		}
		layout.addView(listView, params);
		// Popup rows reach the same onItemClick as product rows; their holder tags tell them
		// apart.
		listView.setOnItemClickListener(this);

		popup.setContentView(layout);
		// Focusable plus outside-touchable, together with the background set below, lets an
		// outside tap or Back close the popup.
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		/*
		 * 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
		 */
		popup.update();
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.showAsDropDown(anchor, 0, 0);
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

	/**
	 * Runs once per loaded page. The distance option whose id equals the chosen distance (or the
	 * intent's distance before any choice) is re-selected each time, so the label follows the
	 * server's option name.
	 */
	private void bindResult() {
		// The header shows totalRecord from the response, not the number of rows loaded so far.
		titleNumberText.setText("共" + result.totalRecord + "玩法");
		if (result.optionList1 != null && result.optionList1.size() > 0) {
			// Example: with intent distance "5" and no choice yet, the option whose id is "5" is
			// selected; later pages match against distanceFilter.id, so a popup choice survives.
			// If several options share an id the last wins, and with no match the field keeps its
			// previous value.
			String selectedDistance = distanceFilter != null ? distanceFilter.id : distance;
			for (FilterOption filterOption : result.optionList1) {
				if (filterOption.id.equals(selectedDistance)) {
					distanceFilter = filterOption;
				}
			}
			if (distanceFilter != null) {
				distanceText.setText(distanceFilter.name);
			}
		}
		// Example: page 1 with 10 products appends them and moves currentPage to 2, so the next
		// fetch asks for page 2. An empty but non-null list changes nothing and leaves currentPage
		// as it was.
		if (result.productList != null && result.productList.size() > 0) {
			currentPage++;
			items.addAll(result.productList);
			proAdapter.items = items;
			proAdapter.notifyDataSetChanged();
		} else {
			// A null productList on a successful response puts the server message and the reload
			// row in the empty view.
			if (result != null && result.productList == null) {
				emptyImage.setVisibility(View.VISIBLE);
				emptyText.setText(result.message);
				reloadLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Options for the distance popup; rows reuse convertView through the DistanceHolder tag, and
	 * that tag routes clicks to the distance branch of onItemClick.
	 */
	class DistanceAdapter extends BaseAdapter {
		public List<FilterOption> items = new ArrayList<FilterOption>();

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
			DistanceHolder holder;
			if (convertView == null) {
				holder = new DistanceHolder();
				convertView = inflater.inflate(R.layout.nearby_item, null);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.itme_name);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.ck_bx);
				convertView.setTag(holder);
			} else {
				holder = (DistanceHolder) convertView.getTag();
			}
			holder.bind(items.get(position));
			return convertView;
		}

	}

	class DistanceHolder {
		TextView nameText;
		CheckBox checkBox;

		/**
		 * The check box is hidden in both branches, so the chosen option is marked only by its
		 * name's selected state, matched by id against distanceFilter.
		 */
		public void bind(FilterOption filterOption) {
			nameText.setText(filterOption.name);
			if (distanceFilter != null
					&& distanceFilter.id.equals(filterOption.id)) {
				checkBox.setVisibility(View.GONE);
				checkBox.setChecked(true);
				nameText.setSelected(true);
			} else {
				checkBox.setVisibility(View.GONE);
				checkBox.setChecked(false);
				nameText.setSelected(false);
			}
		}

	}

	/**
	 * Catalog-type popup adapter using the same pattern; its TypeHolder tag routes clicks to the
	 * catalog branch.
	 */
	class TypeAdapter extends BaseAdapter {
		public List<FilterOption> items = new ArrayList<FilterOption>();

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
			TypeHolder holder;
			if (convertView == null) {
				holder = new TypeHolder();
				convertView = inflater.inflate(R.layout.nearby_item, null);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.itme_name);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.ck_bx);
				convertView.setTag(holder);
			} else {
				holder = (TypeHolder) convertView.getTag();
			}
			holder.bind(items.get(position));
			return convertView;
		}

	}

	class TypeHolder {
		TextView nameText;
		CheckBox checkBox;

		/**
		 * Marks the row whose id matches catalogFilter; the check box stays hidden.
		 */
		public void bind(FilterOption filterOption) {
			nameText.setText(filterOption.name);
			if (catalogFilter != null
					&& catalogFilter.id.equals(filterOption.id)) {
				checkBox.setVisibility(View.GONE);
				nameText.setSelected(true);
				checkBox.setChecked(true);
			} else {
				checkBox.setVisibility(View.GONE);
				checkBox.setChecked(false);
				nameText.setSelected(false);
			}
		}

	}

	/**
	 * Ties LoadMoreAdapter's paging to this screen: fetchPage makes the request and onPageLoaded
	 * applies it, with result as the hand-off, so onPageLoaded always reads what the latest
	 * fetchPage stored.
	 */
	class ProListAdapter extends LoadMoreAdapter {

		public ProListAdapter(Context context, ListAdapter adapter) {
			super(context, adapter, R.layout.load_more);
		}

		@Override
		protected boolean fetchPage() throws Exception {
			RequestParams param = new RequestParams();
			param.put("Platform", "1");
			// Without a chosen distance the intent's distance is sent.
			if (distanceFilter != null) {
				param.put("Distance", distanceFilter.id);
			} else {
				param.put("Distance", distance);
			}
			if (orderFilter != null) {
				param.put("OrderType", orderFilter.id);
			}
			if (whatFilter != null) {
				param.put("WhatName", whatFilter.name);
			}
			if (catalogFilter != null) {
				param.put("CatalogID", catalogFilter.id);
			}
			param.put("CityName", AppUtils.getIpCity(NearbyCityListActivity.this));
			param.put("pixels", ScreenUtil.getPixels(NearbyCityListActivity.this));
			param.put("Longitude", AppUtils.getLongitude(NearbyCityListActivity.this));
			param.put("Latitude", AppUtils.getLatitude(NearbyCityListActivity.this));
			param.put("CurrentPage", currentPage + "");
			param.put("JsonName", AppUtils.buildDeviceJson(NearbyCityListActivity.this));
			param.put("FromPage", fromPage);
			param.put("MemberID", UserSession.getMemberId(NearbyCityListActivity.this));

			String responseString = HttpClient.getInstance().request(
					"Home/V1403GetProListByDis.aspx", param);
			result = SearchResponse2.parse(responseString);
			// endReached is sticky: once set, later calls return false until reset or a filter
			// change clears it.
			if (result != null && result.status == 0
					&& result.currentPage == result.totalPage) {
				endReached = true;
			}
			if (endReached) {
				return false;
			}
			return true;
		}

		@Override
		protected void onPageLoaded() {
			if (result != null && result.status == 0) {
				bindResult();
			} else {
				if (result != null && result.status == 1) {
					emptyImage.setVisibility(View.VISIBLE);
					emptyText.setText(result.message);
					reloadLayout.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public void reset() {
			currentPage = 1;
			endReached = false;
			items.clear();
			proAdapter.items.clear();
			proAdapter.notifyDataSetChanged();
			super.reset();
		}

	}

	/**
	 * Sort-order popup adapter; its OrderHolder tag routes clicks to the order branch.
	 */
	class OrderAdapter extends BaseAdapter {
		public List<FilterOption> items = new ArrayList<FilterOption>();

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
			OrderHolder holder;
			if (convertView == null) {
				holder = new OrderHolder();
				convertView = inflater.inflate(R.layout.nearby_item, null);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.itme_name);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.ck_bx);
				convertView.setTag(holder);
			} else {
				holder = (OrderHolder) convertView.getTag();
			}
			holder.bind(items.get(position));
			return convertView;
		}

	}

	class OrderHolder {
		TextView nameText;
		CheckBox checkBox;

		/**
		 * Selected state follows orderFilter by id; the check box stays hidden.
		 */
		public void bind(FilterOption filterOption) {
			nameText.setText(filterOption.name);
			if (orderFilter != null && orderFilter.id.equals(filterOption.id)) {
				checkBox.setVisibility(View.GONE);
				nameText.setSelected(true);
				checkBox.setChecked(true);
			} else {
				checkBox.setVisibility(View.GONE);
				checkBox.setChecked(false);
				nameText.setSelected(false);
			}
		}

	}

	/**
	 * Product rows backed by items (the shared list after the first bind); each row's ProHolder
	 * tag is how onItemClick recognises a product.
	 */
	class ProAdapter extends BaseAdapter {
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
			ProHolder holder;
			if (convertView == null) {
				holder = new ProHolder();
				convertView = inflater.inflate(R.layout.holiday_pro_itme, null);
				holder.name = (TextView) convertView
						.findViewById(R.id.itme_name);
				holder.image = (NetworkImageView) convertView
						.findViewById(R.id.itme_image);
				holder.address = (TextView) convertView
						.findViewById(R.id.itme_address);
				holder.star = (TextView) convertView.findViewById(R.id.item_star);
				holder.follow = (TextView) convertView
						.findViewById(R.id.item_follow);
				holder.price = (TextView) convertView.findViewById(R.id.itme_price);
				holder.starText = (TextView) convertView.findViewById(R.id.star_tx);
				holder.moneyText = (TextView) convertView.findViewById(R.id.money_tx);
				holder.qi = (TextView) convertView.findViewById(R.id.qi);
				holder.jian = (TextView) convertView.findViewById(R.id.itme_jian);

				convertView.setTag(holder);
			} else {
				holder = (ProHolder) convertView.getTag();
			}
			holder.bind(items.get(position));
			return convertView;
		}

	}

	class ProHolder {
		NetworkImageView image;
		TextView name;
		TextView address;
		TextView star;
		TextView follow;
		TextView price;
		TextView moneyText;
		TextView jian;
		TextView qi;
		TextView starText;

		/**
		 * Fills one product row. The discount badge shows one label for combined items and another
		 * otherwise, and is hidden when canMinus is false. A satisfaction of 0 or below shows a
		 * no-rating text and hides starText. Free items hide moneyText and qi and show a free
		 * label at 12 sp. Other items show miniPrice at 18 sp, since setTextSize takes scaled
		 * pixels by default.
		 */
		public void bind(ProductItem item) {
			// The name joins the catalog name and title with " | ", and the address line shows the
			// item's distance in kilometres.
			name.setText(item.catalogName + " | " + item.title);
			image.setImageUrl(item.imageUrl, imageLoader);
			address.setText("距您" + item.distance + "公里");
			follow.setText(item.collectedCount + "人收藏");
			if (item.canMinus) {
				if(item.combined){
					jian.setText("折扣");
				}else{
					jian.setText("立减");
				}
				
				jian.setVisibility(View.VISIBLE);
			} else {
				jian.setVisibility(View.GONE);
			}
			if (item.satisfaction > 0) {
				star.setText(item.satisfaction + "分");
				starText.setVisibility(View.VISIBLE);
			} else {
				starText.setVisibility(View.GONE);
				star.setText("暂无评分");
			}
			if (item.free) {
				moneyText.setVisibility(View.GONE);
				qi.setVisibility(View.GONE);
				price.setText("免费");
				price.setTextColor(getResources().getColor(R.color.neight_color));
				price.setTextSize(12);
			} else {
				moneyText.setVisibility(View.VISIBLE);
				qi.setVisibility(View.VISIBLE);
				price.setText(item.miniPrice);
				price.setTextColor(getResources().getColor(R.color.pink_color));
				price.setTextSize(18);
			}

		}

	}

	/**
	 * Popup adapter for the "what" options; its WanHolder tag routes clicks to that branch.
	 */
	class WanAdapter extends BaseAdapter {
		public List<FilterOption> items = new ArrayList<FilterOption>();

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
			WanHolder holder;
			if (convertView == null) {
				holder = new WanHolder();
				convertView = inflater.inflate(R.layout.nearby_item, null);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.itme_name);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.ck_bx);
				convertView.setTag(holder);
			} else {
				holder = (WanHolder) convertView.getTag();
			}
			holder.bind(items.get(position));
			return convertView;
		}

	}

	class WanHolder {
		TextView nameText;
		CheckBox checkBox;

		/**
		 * Selected state follows whatFilter by id; the check box stays hidden.
		 */
		public void bind(FilterOption filterOption) {
			nameText.setText(filterOption.name);
			if (whatFilter != null && whatFilter.id.equals(filterOption.id)) {
				checkBox.setVisibility(View.GONE);
				checkBox.setChecked(true);
				nameText.setSelected(true);
			} else {
				checkBox.setVisibility(View.GONE);
				checkBox.setChecked(false);
				nameText.setSelected(false);
			}
		}

	}
}
