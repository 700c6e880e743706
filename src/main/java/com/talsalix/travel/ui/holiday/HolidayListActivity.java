/*
 * Shows the paged product list for one holiday topic. The topic id, name and origin page come from
 * the launching intent's extras. When the LoadMoreAdapter wrapper asks for a page, fetchPage posts
 * the query and stores the parsed reply in the shared response field. onPageLoaded then appends
 * that page to products, which the inner adapter renders through view holders. A tapped row opens
 * one of three detail screens chosen by the product's free and combined flags. reload resets the
 * page counter and lists so loading starts again at page one.
 */
package com.talsalix.travel.ui.holiday;

import app.response.Product2;
import app.response.ProductSearchResponse;
import app.response.ProductSummary;
import app.response.TopicResponse;
import app.response.UserSession;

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
import android.widget.TextView;

import app.util.AppUtils;
import app.util.EventKeys;
import app.util.Logger;
import app.util.PageNames;
import app.util.ScreenUtil;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.FApplication;
import com.talsalix.travel.ui.MultipleProDetailActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.SingleFreeProDetailActivity;
import com.talsalix.travel.ui.SingleProDetailActivity;
import com.talsalix.travel.ui.weight.LoadMoreAdapter;
import com.umeng.analytics.MobclickAgent;

import net.HttpClient;
import net.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class HolidayListActivity extends BaseActivity {

	/**
	 * Used both as the log tag and as the page name reported to analytics in onResume and onPause.
	 */
	String TAG = HolidayListActivity.class.getSimpleName();

	/**
	 * Read once in onCreate; topicId and fromPage are sent with every page request.
	 */
	String topicId, topicName, fromPage;
	/**
	 * Accumulates every loaded page in order; after the first append the row adapter points at
	 * this same list.
	 */
	List<Product2> products;
	ListView listView;
	HolidayLoadMoreAdapter loadMoreAdapter;
	HolidayProductAdapter adapter;
	/**
	 * Reply to the latest fetchPage call. It is written by fetchPage and read by onPageLoaded,
	 * appendProducts and the scroll listener; it is null before the first fetch.
	 */
	ProductSearchResponse response;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	View emptyView;
	TextView emptyText;
	ImageView emptyImage;
	LinearLayout reloadLayout;
	/**
	 * Next page to request, starting at 1. It advances only in appendProducts after a non-empty
	 * page, so after pages 1 and 2 load it is 3.
	 */
	int currentPage = 1;
	/**
	 * Set when the server reports currentPage equal to totalPage; fetchPage then returns false
	 * until reload clears it.
	 */
	boolean lastPageReached = false;
	/**
	 * The launching intent must carry extras, since onCreate reads the topic fields from this
	 * bundle directly.
	 */
	Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.holiday_list);
		TextView title = (TextView) findViewById(R.id.title);
		extras = getIntent().getExtras();
		// The key constant comes from the topic response model, so whoever launches this screen
		// must store the id under that same key.
		topicId = extras.getString(TopicResponse.Topic.topicIdKey);
		topicName = extras.getString("topicName");
		title.setText(topicName);

		fromPage = extras.getString("from_page");
		Logger.log(TAG, "-------------------" + extras.getString("from_page"));

		listView = (ListView) findViewById(R.id.pro_list);
		// The activity itself serves as item-click and scroll listener through BaseActivity, and
		// the overrides below call through to BaseActivity's versions.
		listView.setOnItemClickListener(this);
		adapter = new HolidayProductAdapter();
		// The list shows the wrapper, not the product adapter; the wrapper is given adapter and
		// the load_more layout.
		loadMoreAdapter = new HolidayLoadMoreAdapter(this, adapter);
		listView.setAdapter(loadMoreAdapter);
		imageLoader = FApplication.getInstance().getImageLoader();

		products = new ArrayList<Product2>();

		inflater = LayoutInflater.from(this);

		// Inflated without a parent, so the MATCH_PARENT params set below are what size it.
		emptyView = inflater.inflate(R.layout.empty_pg, null);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		emptyView.setLayoutParams(p);
		emptyText = (TextView) emptyView.findViewById(R.id.title);
		emptyImage = (ImageView) emptyView.findViewById(R.id.empty_img);
		reloadLayout = (LinearLayout) emptyView.findViewById(R.id.reload_ly);

		((ViewGroup) listView.getParent()).addView(emptyView);
		// setEmptyView only toggles visibility; the view appears on screen because it was added to
		// the list's parent just above.
		listView.setEmptyView(emptyView);
		listView.setOnScrollListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);

		// 点击事件统计
		trackItemClick(position);

		Product2 product = adapter.products.get(position);
		Bundle bundle = new Bundle();
		bundle.putString(ProductSummary.proIdKey, product.productId);
		// The origin passed on is always the holiday page, not the fromPage this screen was opened
		// with.
		bundle.putString("from_page", PageNames.PAGE_HOLIDAY);
		Intent intent;
		// free is checked first, so a product that is both free and combined opens the free detail
		// screen; a product with neither flag opens the single detail screen.
		if (product.free) {
			intent = new Intent(this, SingleFreeProDetailActivity.class);
		} else if (product.combined) {
			intent = new Intent(this, MultipleProDetailActivity.class);
		} else {
			intent = new Intent(this, SingleProDetailActivity.class);
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// The end-of-list tip needs the list idle on its last row, with the loaded count equal
			// to the server's totalRecord. It is skipped when totalPage is 1. Example: 25 records
			// over 3 pages; once all 25 are loaded and the last row is visible, the toast shows.
			if (response != null
					&& response.status == 0
					&& products.size() == response.totalRecord
					&& view.getLastVisiblePosition() == view.getCount() - 1) {
				Logger.log(TAG, "--------------到了底部");
				// 当尾部时的提示信息
				if (response.totalPage > 1)
					showToast(getResources().getString(R.string.last_page_tips));
			}
			// Reaching the top is only logged.
			if (view.getFirstVisiblePosition() == 0) {
				Logger.log(TAG, "--------------到了顶部");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Logging only; no loading or paging decision is made while scrolling.
		Logger.log(TAG, "-------firstVisibleItem--------------" + firstVisibleItem);
		Logger.log(TAG, "-------visibleItemCount--------------" + visibleItemCount);
		Logger.log(TAG, "------LastVisible-----" + listView.getLastVisiblePosition());
		Logger.log(TAG, "------getChildCount----" + listView.getChildCount());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟Start Session
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟End Session
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	/** 点击事件统计 */
	private void trackItemClick(int position) {
		// Only row positions 0 to 3 report an analytics event, each with its own key; later rows
		// are not tracked.
		switch (position) {
		case 0:
			MobclickAgent.onEvent(this, EventKeys.ZHUANTI_ONE);
			break;
		case 1:
			MobclickAgent.onEvent(this, EventKeys.ZHUANTI_TWO);
			break;
		case 2:
			MobclickAgent.onEvent(this, EventKeys.ZHUANTI_THREE);
			break;
		case 3:
			MobclickAgent.onEvent(this, EventKeys.ZHUANTI_FOUR);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// A click on the reload view restarts loading from page one through the wrapper's
		// overridden reload.
		case R.id.reload:
			loadMoreAdapter.reload();
			break;
		}
	}

	private void appendProducts() {
		// Only a non-empty page advances currentPage and is appended. A null product list turns
		// the empty view into an error state showing the server message and the reload option. An
		// empty but non-null list changes nothing.
		if (response.productList != null && response.productList.size() > 0) {
			currentPage += 1;
			products.addAll(response.productList);
			// From here on, the row adapter and the activity share one list object.
			adapter.products = products;
			adapter.notifyDataSetChanged();
		} else if (response != null && response.productList == null) {
			emptyImage.setVisibility(View.VISIBLE);
			emptyText.setText(response.message);
			reloadLayout.setVisibility(View.VISIBLE);
		}
	}

	class HolidayLoadMoreAdapter extends LoadMoreAdapter {

		public HolidayLoadMoreAdapter(Context context, ListAdapter adapter) {
			super(context, adapter, R.layout.load_more);
		}

		@Override
		protected boolean fetchPage() throws Exception {
			RequestParams params = new RequestParams();
			params.put("TopicID", topicId);
			params.put("Pixels", ScreenUtil.getPixels(HolidayListActivity.this));
			params.put("Longitude", AppUtils.getLongitude(HolidayListActivity.this));
			params.put("Latitude", AppUtils.getLatitude(HolidayListActivity.this));
			// Requests the page held in currentPage, which advances only when appendProducts
			// receives a non-empty page.
			params.put("CurrentPage", String.valueOf(currentPage));
			params.put("CityName", AppUtils.getCityName(HolidayListActivity.this));
			params.put("Platform", "1");
			params.put("JsonName", AppUtils.getJsonName(HolidayListActivity.this));
			params.put("FromPage", fromPage);
			params.put("MemberID", UserSession.getMemberId(HolidayListActivity.this));

			// The reply body is returned directly, and any exception propagates to the wrapper
			// through fetchPage's throws clause.
			String json = HttpClient.getInstance().post(
					"Topic/Holiday/V20101GetProductList.aspx", params);
			response = ProductSearchResponse.parse(json);

			// Example: with totalPage 3, the reply for page 3 reports currentPage 3, so the flag
			// becomes true. An error status leaves the flag unchanged.
			if (response != null && response.status == 0
					&& response.currentPage == response.totalPage)
				lastPageReached = true;

			// Returns false once the last page has been fetched, including on the call that
			// fetched it. It returns true otherwise, even after an error status or a null reply.
			return lastPageReached ? false : true;
		}

		@Override
		protected void onPageLoaded() {
			// Status 0 appends; status 1 shows the server message with the reload option. A null
			// response or any other status leaves the list unchanged.
			if (response != null && response.status == 0)
				appendProducts();
			else if (response != null && response.status == 1) {
				emptyImage.setVisibility(View.VISIBLE);
				emptyText.setText(response.message);
				reloadLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void reload() {
			// 重新加载前先清空数据
			currentPage = 1;
			// The counter, the flag and both lists are reset before super.reload, so the next
			// fetch asks for page 1 and its rows do not land after the old ones.
			lastPageReached = false;
			products.clear();
			adapter.products.clear();
			adapter.notifyDataSetChanged();
			super.reload();
		}

	}

	class HolidayProductAdapter extends BaseAdapter {
		/**
		 * An empty list of its own until appendProducts replaces it with the activity's products
		 * list.
		 */
		public List<Product2> products = new ArrayList<Product2>();

		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public Object getItem(int i) {
			return products.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ProductViewHolder holder;
			// View-holder reuse: child lookups run only when a row is first inflated, and recycled
			// rows get their holder back from the tag.
			if (view == null) {
				holder = new ProductViewHolder();
				// Inflated with a null parent, so layout params declared on the row's root are not
				// applied.
				view = inflater.inflate(R.layout.holiday_pro_itme, null);
				holder.name = (TextView) view.findViewById(R.id.itme_name);
				holder.image = (NetworkImageView) view
						.findViewById(R.id.itme_image);
				holder.address = (TextView) view
						.findViewById(R.id.itme_address);
				holder.star = (TextView) view.findViewById(R.id.item_star);
				holder.follow = (TextView) view.findViewById(R.id.item_follow);
				holder.price = (TextView) view.findViewById(R.id.itme_price);
				holder.starText = (TextView) view.findViewById(R.id.star_tx);
				holder.moneyText = (TextView) view.findViewById(R.id.money_tx);
				holder.qiText = (TextView) view.findViewById(R.id.qi);
				holder.jianText = (TextView) view.findViewById(R.id.itme_jian);
				view.setTag(holder);
			} else
				holder = (ProductViewHolder) view.getTag();
			holder.bind(products.get(position));

			return view;
		}

	}

	/**
	 * An inner class, so bind can use the activity's imageLoader and getResources.
	 */
	class ProductViewHolder {
		TextView name, address, star, follow, price, starText,
				moneyText, qiText, jianText;
		NetworkImageView image;

		public void bind(Product2 pro) {

			// The two branches differ only in the label text shown when canMinus is set; every
			// other field is filled the same way.
			if (pro.combined == true) {

				name.setText(pro.catalogName + " | " + pro.title);
				image.setImageUrl(pro.imageUrl, imageLoader);
				address.setText("距您" + pro.distance + "公里");
				follow.setText(pro.viewCount + "人关注");

				if (pro.canMinus) {
					jianText.setText("折扣");
					jianText.setVisibility(View.VISIBLE);
				} else {
					jianText.setVisibility(View.GONE);
				}

				// A satisfaction of 0 or less hides the score label and shows a fixed score of 5.
				if (pro.satisfaction > 0) {
					star.setText(pro.satisfaction + "分");
					starText.setVisibility(View.VISIBLE);
				} else {
					starText.setVisibility(View.GONE);
					star.setText("5分");
				}

				// Both outcomes set visibility, colour and text size explicitly, because a
				// recycled row may still carry the other state. Free products hide moneyText and
				// qiText and use a 12 size font; paid ones show miniPrice at size 18.
				if (pro.free) {
					moneyText.setVisibility(View.GONE);
					qiText.setVisibility(View.GONE);
					price.setText("免费");
					price.setTextColor(getResources().getColor(
							R.color.neight_color));
					price.setTextSize(12);
				} else {
					moneyText.setVisibility(View.VISIBLE);
					qiText.setVisibility(View.VISIBLE);
					price.setText(pro.miniPrice);
					price.setTextColor(getResources().getColor(
							R.color.pink_color));
					price.setTextSize(18);
				}
			} else {
				name.setText(pro.catalogName + " | " + pro.title);
				image.setImageUrl(pro.imageUrl, imageLoader);
				address.setText("距您" + pro.distance + "公里");
				follow.setText(pro.viewCount + "人关注");

				if (pro.canMinus) {
					jianText.setText("立减");
					jianText.setVisibility(View.VISIBLE);
				} else {
					jianText.setVisibility(View.GONE);
				}

				if (pro.satisfaction > 0) {
					star.setText(pro.satisfaction + "分");
					starText.setVisibility(View.VISIBLE);
				} else {
					starText.setVisibility(View.GONE);
					star.setText("5分");
				}

				if (pro.free) {
					moneyText.setVisibility(View.GONE);
					qiText.setVisibility(View.GONE);
					price.setText("免费");
					price.setTextColor(getResources().getColor(
							R.color.neight_color));
					price.setTextSize(12);
				} else {
					moneyText.setVisibility(View.VISIBLE);
					qiText.setVisibility(View.VISIBLE);
					price.setText(pro.miniPrice);
					price.setTextColor(getResources().getColor(
							R.color.pink_color));
					price.setTextSize(18);
				}
			}
		}

	}

}
