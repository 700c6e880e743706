/*
 * Shows the member's coupons page by page and lets the user add one by code. CouponLoadMoreAdapter
 * wraps CouponAdapter: fetchPage requests the page numbered currentPage and stores the parsed
 * couponResult, then onPageLoaded calls appendCoupons, which adds that page to the shared coupons
 * list and advances currentPage. currentPage, reachedEnd and coupons are shared between the
 * activity and that adapter, and reload resets all three before fetching again. The from_page
 * extra is forwarded as FromPage with both the list request and the add-coupon request.
 */
package com.talsalix.travel.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.weight.FEditText;
import com.talsalix.travel.ui.weight.FTextView;
import com.talsalix.travel.ui.weight.LoadMoreAdapter;
import com.umeng.analytics.MobclickAgent;

import app.response.CouponListResponse;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.Logger;
import app.util.ProductTypes;
import net.HttpClient;
import net.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class CouponIndexActivity extends BaseActivity implements TextWatcher {

	String pageName = CouponIndexActivity.class.getSimpleName();

	ListView listView;
	LayoutInflater inflater;
	CouponListResponse couponResult;
	CouponAdapter adapter;
	CouponLoadMoreAdapter loadMoreAdapter;
	FEditText couponNumEdit;
	FTextView addButton;
	List<CouponListResponse.Coupon> coupons;
	View emptyView;
	TextView emptyTitle;
	ImageView emptyImage;
	LinearLayout reloadLayout;
	/**
	 * One-based number of the next page to fetch; it only advances when a page actually returns
	 * coupons.
	 */
	int currentPage = 1;
	/**
	 * Set once the server reports its last page, and only cleared by reload.
	 */
	boolean reachedEnd = false;
	String fromPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_coupon_index);
		((TextView) findViewById(R.id.title)).setText("我的优惠券");
		couponNumEdit = (FEditText) findViewById(R.id.coupon_num);
		couponNumEdit.addTextChangedListener(this);
		addButton = (FTextView) findViewById(R.id.add_coupon);
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras, since they are read here without a null check.
		fromPage = extras.getString("from_page");
		Logger.log(pageName, "-------------------"+getIntent().getExtras().getString("from_page"));
		listView = (ListView) findViewById(R.id.pro_list);
		inflater = LayoutInflater.from(this);
		adapter = new CouponAdapter();
		coupons = new ArrayList<CouponListResponse.Coupon>();
		loadMoreAdapter = new CouponLoadMoreAdapter(this, adapter);
		listView.setAdapter(loadMoreAdapter);
		listView.setOnItemClickListener(this);
		emptyView = inflater.inflate(R.layout.empty_pg, null);
		emptyView
				.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
		emptyTitle = (TextView) emptyView.findViewById(R.id.title);
		emptyImage = (ImageView) emptyView.findViewById(R.id.empty_img);
		reloadLayout = (LinearLayout) emptyView.findViewById(R.id.reload_ly);
		((ViewGroup) listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);
		listView.setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// When scrolling stops, the last-page hint shows only if every record is loaded and the
		// last row is visible. With 25 records over 3 pages, the toast appears once all 25 are in
		// coupons and the bottom is reached; a single-page result never shows it.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://已经停止
			if (couponResult != null && couponResult.status == 0
					&& coupons.size() == couponResult.totalRecord
					&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
				Logger.log(pageName, "--------------到了底部");
				if (couponResult.totalPage > 1) {
					showToast(getResources().getString(R.string.last_page_tips));
				}
			}
			if (view.getFirstVisiblePosition() == 0) {
				Logger.log(pageName, "--------------到了顶部");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Logger.log(pageName, "-------firstVisibleItem--------------"
				+ firstVisibleItem);
		Logger.log(pageName, "-------visibleItemCount--------------"
				+ visibleItemCount);
		Logger.log(pageName, "------LastVisible-----" + listView.getLastVisiblePosition());
		Logger.log(pageName, "------getChildCount----" + listView.getChildCount());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.reload:
			loadMoreAdapter.reload();
			break;
		case R.id.add_coupon:
			// Only posts when validateInput found a non-blank code.
			if (validateInput()) {
				addCoupon();
			}
			break;
		default:
			break;
		}
	}

	private boolean validateInput() {
		boolean result = false;
		// The code is trimmed before the check, so a code of only spaces is rejected even though
		// onTextChanged enabled the button.
		if (AppUtils.isEmptyString(couponNumEdit.getText().toString().trim())) {
			showToast("请输入券码!");
		} else {
			result = true;
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * Posts the trimmed code with the member ID, city, device JSON and fromPage; the response goes
	 * to CouponIndexCallback.
	 */
	private void addCoupon() {
		RequestParams params = new RequestParams();
		params.put("MemberID", UserSession.getMemberId(this));
		params.put("CouponCode", couponNumEdit.getText().toString().trim());
		params.put("CityName", AppUtils.getCity(this));
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		HttpClient.getInstance().post("Coupon/V1301AddCoupon.aspx", params,
				new CouponIndexCallback(this));
	}

	/**
	 * Runs after a successful page. A non-empty page is appended and currentPage advances, so
	 * after page 1 the next request asks for 2. A null coupons list shows the empty view with the
	 * server message, and an empty non-null list changes nothing.
	 */
	private void appendCoupons() {
		if (couponResult.coupons != null
				&& couponResult.coupons.size() > 0) {
			currentPage++;
			coupons.addAll(couponResult.coupons);
			// From here the adapter and the activity share one list, so later addAll calls also
			// show up in the adapter.
			adapter.items = coupons;
			adapter.notifyDataSetChanged();
		} else if (couponResult != null && couponResult.coupons == null) {
			emptyImage.setVisibility(View.VISIBLE);
			emptyTitle.setText(couponResult.message);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The add button tracks whether the field has any characters at all; whitespace counts
		// here and is only rejected by validateInput.
		if (s.length() > 0) {
			addButton.setEnabled(true);
		} else {
			addButton.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	class CouponItemHolder {
		FTextView time;
		FTextView title;
		FTextView price;
		FTextView type;

		public void bind(CouponListResponse.Coupon item) {
			// Joins the start and end dates with a hyphen and adds the yuan unit to the amount, so
			// 20 becomes "20元".
			time.setText(item.startDate + "-" + item.endDate);
			title.setText(item.title);
			price.setText(item.amount + "元");
			type.setText(ProductTypes.getCouponName(item.type));
		}
	}

	/**
	 * Plain list adapter over items, in which the position doubles as the row ID.
	 */
	class CouponAdapter extends BaseAdapter {

		public List<CouponListResponse.Coupon> items = new ArrayList<CouponListResponse.Coupon>();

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
			CouponItemHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new CouponItemHolder();
				convertView = inflater
						.inflate(R.layout.user_coupon_item, null);
				viewHolder.time = (FTextView) convertView
						.findViewById(R.id.coupon_time);
				viewHolder.title = (FTextView) convertView
						.findViewById(R.id.coupon_title);
				viewHolder.price = (FTextView) convertView
						.findViewById(R.id.coupon_price);
				viewHolder.type = (FTextView) convertView
						.findViewById(R.id.coupon_type);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (CouponItemHolder) convertView.getTag();
			}
			viewHolder.bind(items.get(position));
			return convertView;
		}
	}

	class CouponLoadMoreAdapter extends LoadMoreAdapter {

		public CouponLoadMoreAdapter(Context context, ListAdapter adapter) {
			super(context, adapter, R.layout.load_more);
		}

		/**
		 * Fetches the page numbered currentPage with the blocking HttpClient.request call and
		 * stores the result in couponResult for onPageLoaded. It returns true only when the
		 * response succeeded (status 0) and was not the last page. With totalPage 3, a response
		 * for page 2 returns true, while one for page 3 sets reachedEnd and returns false.
		 */
		@Override
		protected boolean fetchPage() throws Exception {
			RequestParams params = new RequestParams();
			params.put("MemberID", UserSession.getMemberId(CouponIndexActivity.this));
			params.put("currentPage", String.valueOf(currentPage));
			params.put("CityName", AppUtils.getCity(CouponIndexActivity.this));
			params.put("Platform", "1");
			params.put("JsonName", AppUtils.buildDeviceJson(CouponIndexActivity.this));
			params.put("FromPage", fromPage);
			String response = HttpClient.getInstance().request("Coupon/V1301MyCouponList.aspx", params);
			couponResult = CouponListResponse.parse(response);
			Logger.log(pageName, "222222222222222222222222222222222222222222");
			if (couponResult != null && couponResult.status == 0
					&& couponResult.currentPage == couponResult.totalPage) {
				reachedEnd = true;
			}
			return !reachedEnd && couponResult != null && couponResult.status == 0;
		}

		/**
		 * Status 0 appends the page, and status 1 shows the empty view with the server message and
		 * its reload row. Any other status, or a null result, changes nothing.
		 */
		@Override
		protected void onPageLoaded() {
			Logger.log(pageName, "===========333333333333====5555555555======="
					+ couponResult + " st-----" + (couponResult == null ? "null" : String.valueOf(couponResult.status)));
			if (couponResult != null && couponResult.status == 0) {
				appendCoupons();
			} else if (couponResult != null && couponResult.status == 1) {
				emptyImage.setVisibility(View.VISIBLE);
				emptyTitle.setText(couponResult.message);
				reloadLayout.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Resets paging to page 1, clears the loaded coupons and the displayed rows, then lets the
		 * base class fetch again; the reload button in the empty view calls this.
		 */
		@Override
		public void reload() {
			currentPage = 1;
			reachedEnd = false;
			coupons.clear();
			// adapter.items is usually the same list as coupons, but before the first append it is
			// the adapter's own list, so both are cleared.
			adapter.items.clear();
			adapter.notifyDataSetChanged();
			super.reload();
		}
	}
}
