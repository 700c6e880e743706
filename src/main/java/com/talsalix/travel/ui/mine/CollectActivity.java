/*
 * Shows the member's saved products a page at a time, in rows that swipe open to a delete control.
 * CollectLoadMoreAdapter wraps CollectAdapter: fetchPage requests the page numbered by page and
 * parses the reply into response, and onPageLoaded sends a good reply to appendItems, which adds
 * its rows to items and advances page. onResume clears everything and restarts from page 1 each
 * time the screen shows. A row tap opens a product detail screen; a delete tap drops the row
 * locally and sends a delete request.
 */
package com.talsalix.travel.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import adapter.BaseListAdapter;
import net.HttpClient;
import net.RequestParams;
import app.response.CollectionPageResponse;
import app.response.ProductCollection;
import app.response.ProductSummary;
import app.response.ProductTag;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.Logger;
import app.util.PageNames;
import app.util.ScreenUtil;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.FApplication;
import com.talsalix.travel.ui.MultipleProDetailActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.SingleProDetailActivity;
import com.talsalix.travel.ui.weight.LoadMoreAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity {
	
	String tag = CollectActivity.class.getSimpleName();
	ListView listView;
	CollectLoadMoreAdapter loadMoreAdapter;
	CollectAdapter adapter;
	/**
	 * Next page number to request; starts at 1, goes up only when appendItems receives a non-empty
	 * page, and goes back to 1 in reset and onResume.
	 */
	int page = 1;
	/**
	 * Latest parsed list reply, written by fetchPage and read by onPageLoaded, appendItems and the
	 * idle-scroll check.
	 */
	CollectionPageResponse response;
	LayoutInflater inflater;
	View emptyView;
	String fromPage;
	TextView emptyTitle;
	ImageView emptyImage;
	LinearLayout reloadLayout;
	ImageLoader imageLoader;
	
	/**
	 * All rows loaded so far; once appendItems has run, CollectAdapter.items refers to this same
	 * list.
	 */
	List<ProductCollection> items;
	
	/**
	 * Set once the server reports currentPage equal to totalPage. After that, fetchPage returns
	 * false.
	 */
	boolean reachedEnd = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_collect);
		((TextView)(findViewById(R.id.title))).setText("我的收藏");
		
		// The starting intent must carry extras; from_page is sent to the server as FromPage with
		// every page request.
		fromPage = getIntent().getExtras().getString("from_page");
		Logger.log(tag, "-------------------" + getIntent().getExtras().getString("from_page"));
		
		inflater = LayoutInflater.from(this);
		listView = (ListView)findViewById(R.id.pro_list);
		
		items = new ArrayList<ProductCollection>();
		adapter = new CollectAdapter(this);
		loadMoreAdapter = new CollectLoadMoreAdapter(this, adapter);
		listView.setAdapter(loadMoreAdapter);
		// Row taps and scroll events come back to this activity's onItemClick,
		// onScrollStateChanged and onScroll.
		listView.setOnItemClickListener(this);
		// The empty view is added to the list's parent because setEmptyView only toggles its
		// visibility, showing it while the wrapped adapter reports no rows.
		emptyView = inflater.inflate(R.layout.empty_pg, null);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		emptyTitle = (TextView)emptyView.findViewById(R.id.title);
		emptyImage = (ImageView)emptyView.findViewById(R.id.empty_img);
		reloadLayout = (LinearLayout)emptyView.findViewById(R.id.reload_ly);
		((ViewGroup)listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);
		listView.setOnScrollListener(this);
		
		imageLoader = FApplication.getInstance().getImageLoader();
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch(scrollState){
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// When scrolling stops on the last row after every record has loaded, a last-page
			// toast appears, but only if the results span more than one page; e.g. 25 records over
			// 3 pages, all 25 in items.
			if(response != null && response.status == 0){
				if(items.size() == response.totalRecord){
					if( view.getLastVisiblePosition() == (view.getCount()-1)){
						Logger.log(tag, "--------------到了底部");
						if(response.totalPage > 1){
							showToast(getResources().getString(R.string.last_page_tips));
						}
					}
				}	
			}
			if(view.getFirstVisiblePosition()==0){
				Logger.log(tag, "--------------到了顶部");
			}			
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Logger.log(tag, "-------firstVisibleItem--------------"+ firstVisibleItem);
		Logger.log(tag, "-------visibleItemCount--------------"+ visibleItemCount);
		Logger.log(tag, "------LastVisible-----" + listView.getLastVisiblePosition());
		Logger.log(tag, "------getChildCount----" + listView.getChildCount());
		
	}
	
	private void appendItems(){
		// Only called from onPageLoaded with a non-null, status-0 response. A non-empty page advances
		// page and is appended. A null list shows the server message and the reload button.
		if(response.collections != null && response.collections.size() > 0){
			page++;
			items.addAll(response.collections);
			// Handing the shared list to the inner adapter means later pages need only addAll and
			// a notify; the first call replaces the adapter's own initial list.
			adapter.items = items;
			adapter.notifyDataSetChanged();
		}else if(response!= null && response.collections == null){
			// An empty but non-null list matches neither branch, so page stays put and nothing
			// changes on screen.
			emptyImage.setVisibility(View.VISIBLE);
			emptyTitle.setText(response.message);
			reloadLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch(v.getId()){
		case R.id.reload:
			// The reload button resets paging and both lists through CollectLoadMoreAdapter.reset,
			// which ends in LoadMoreAdapter.reset.
			loadMoreAdapter.reset();
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		
		// The list position indexes adapter.items directly, which matches only while the list has
		// no header rows.
		ProductCollection selected = adapter.items.get(position);
		Bundle data = new Bundle();
		data.putString(ProductSummary.proIdKey, selected.productId);
		data.putString("from_page", PageNames.PAGE_USER_CENTER);
		Intent intent = null;
		// Combined products open the multiple-product detail screen, others the single one; both
		// receive the product id under ProductSummary.proIdKey and the user-center page name.
		if(selected.combined){
			intent = new Intent(this, MultipleProDetailActivity.class);
		}else {
			intent = new Intent(this, SingleProDetailActivity.class);
		}
		intent.putExtras(data);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag); 
		MobclickAgent.onResume(this);
		
		// Every resume rebuilds the list from page 1, so changes made on other screens show on
		// return; reset repeats these steps and also clears the inner adapter's list.
		page = 1;
		reachedEnd = false;
		items.clear();
		loadMoreAdapter.reset();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Inner adapter for the swipe rows: generateView inflates a row and attaches a
	 * CollectViewHolder as its tag, and fillValues binds the collection at that position to the
	 * holder.
	 */
	class CollectAdapter extends BaseListAdapter {
		
		List<ProductCollection> items = new ArrayList<ProductCollection>();
		Context context;
		
		public CollectAdapter(Context context) {
			this.context = context;
		}
		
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
			return 0;
		}

		@Override
		public int getSwipeLayoutResourceId(int position) {
			return R.id.swipe;
		}

		@Override
		public View generateView(int position, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View result = inflater.inflate(R.layout.swipe_delete_item, null);
			result.setTag(new CollectViewHolder(result));
			return result;
		}

		@Override
		public void fillValues(int position, View item) {
			((CollectViewHolder)item.getTag()).bind(items.get(position), this);
		}
		
	}
	
	/**
	 * Holds one row's views and the collection last bound to it, and handles taps on the row's
	 * delete control, so bind must run before such a tap.
	 */
	class CollectViewHolder implements View.OnClickListener {
		LinearLayout playLayout;
		LinearLayout markLayout;
		TextView price;
		public ProductCollection item;
		NetworkImageView image;
		TextView name;
		TextView address;
		TextView time;
		TextView follow;
		TextView push;
		TextView priceStart;
		TextView priceEnd;
		TextView star;
		CollectAdapter adapter;
		
		
		public CollectViewHolder() {
		
		}
		
		public CollectViewHolder(View root) {
			name = (TextView)root.findViewById(R.id.itme_name);
			image = (NetworkImageView)root.findViewById(R.id.itme_image);
			address = (TextView)root.findViewById(R.id.itme_address);
			star = (TextView)root.findViewById(R.id.itme_star);
			markLayout = (LinearLayout)root.findViewById(R.id.mark_ly);
			price = (TextView)root.findViewById(R.id.price);
			time = (TextView)root.findViewById(R.id.time_tx);
			follow = (TextView)root.findViewById(R.id.itme_follow);
			push = (TextView)root.findViewById(R.id.itme_push);
			priceStart = (TextView)root.findViewById(R.id.price_start);
			priceEnd = (TextView)root.findViewById(R.id.price_end);
			playLayout = (LinearLayout)root.findViewById(R.id.play_ly);
			root.findViewById(R.id.delete_content).setOnClickListener(this);
		}
		
		public void bind(ProductCollection value, CollectAdapter adapter) {
			item = value;
			this.adapter = adapter;

			image.setImageUrl(value.imageUrl, imageLoader);
			name.setText(value.title);
			follow.setText("已有" + value.viewCount + "关注");
			push.setText(value.commentCount + "人推荐");
			
			// Catalog 2 hides the duration row; others show days and unit, plus nights when
			// costNights is positive, e.g. costDays 3 and costNights 2 give 3, the unit, then 2 晚.
			if(value.catalogId != 2){
				StringBuffer sb = new StringBuffer();
				sb.append(String.valueOf(value.costDays) + value.costDaysUnit);
				
				if(value.costNights > 0){
					sb.append(value.costNights + " 晚");
				}
				time.setText(sb.toString());
				playLayout.setVisibility(View.VISIBLE);
			} else {
				playLayout.setVisibility(View.INVISIBLE);
			}
			
			// miniPrice holds a whole number as text: above zero it shows between the start and
			// end labels, zero or below shows 免费 with the labels removed, and non-numeric text
			// makes Integer.valueOf throw NumberFormatException.
			if(Integer.valueOf(value.miniPrice) > 0){
				priceStart.setVisibility(View.VISIBLE);
				priceEnd.setVisibility(View.VISIBLE);
				price.setText(value.miniPrice);
			}else {
				priceStart.setVisibility(View.GONE);
				priceEnd.setVisibility(View.GONE);
				price.setText("免费");
			}
			
			// Tag views are removed on every bind so tags from an earlier binding of this row do
			// not pile up; at most three tags, indexes 0 to 2, are shown.
			markLayout.removeAllViews();
			if(null != value){
				if(value.tags != null && value.tags.size() > 0){					
					for(int i =0;i<value.tags.size();i++){
						if(i>2){
							break;
						}
						final ProductTag tag = value.tags.get(i);
						View vi = inflater.inflate(R.layout.mark_item, null);
						TextView titleTx = (TextView)vi.findViewById(R.id.title);
						titleTx.setText(tag.name);
						titleTx.setTextSize(12f);
						markLayout.addView(vi);
					}
				}
			}
		}
		
		@Override
		public void onClick(View v) {
			// The collection leaves the adapter's list before the request is sent; CollectCallback
			// receives this holder for the reply.
			adapter.items.remove(item);
			deleteCollection(item.collectId);
		}
		
		/**
		 * Closes each row's swipe through closeItem; indexOf returns i unless an equal item sits
		 * earlier in the list.
		 */
		final void deleteAll(){
			if(adapter.items != null && adapter.items.size() > 0){
				for(int i=0;i<adapter.items.size();i++){
					Logger.log(tag, "-------------id---------==" + adapter.items.get(i));
					int current = adapter.items.indexOf(adapter.items.get(i));
					adapter.closeItem(current);
				}
			}
		}
		
		private void deleteCollection(int id){
			RequestParams params = new RequestParams();
			params.put("CollectID", id+"");
			params.put("CityName", AppUtils.getCity(CollectActivity.this));
			params.put("JsonName", AppUtils.buildDeviceJson(CollectActivity.this));
			params.put("Platform", "1");
			params.put("FromPage", PageNames.PAGE_COLLECTION);
			params.put("MemberID", UserSession.getMemberId(CollectActivity.this));
			HttpClient.getInstance().requestAsync("Collection/V1301DelCollection.aspx", params, new CollectCallback(this));
		}
		
	}
	
	class CollectLoadMoreAdapter extends LoadMoreAdapter {
		
		public CollectLoadMoreAdapter(Context context, ListAdapter adapter) {
			super(context, adapter, R.layout.load_more);
		}
		
		/**
		 * Requests the current page with the blocking HttpClient.request call and stores the parse
		 * in response; returns true only for a status-0 reply that is not the last page, e.g.
		 * currentPage 3 of totalPage 3 sets reachedEnd and returns false.
		 */
		@Override
		protected boolean fetchPage() throws Exception {
			RequestParams params = new RequestParams();
			
			params.put("MemberID", UserSession.getMemberId(CollectActivity.this));
			params.put("Pixels", ScreenUtil.getPixels(CollectActivity.this));
			params.put("CurrentPage", page+"");
			params.put("CityName", AppUtils.getCity(CollectActivity.this));
			params.put("JsonName", AppUtils.buildDeviceJson(CollectActivity.this));
			params.put("FromPage", fromPage);
			params.put("Platform", "1");
			
			String content = HttpClient.getInstance().request("Collection/V20101GetCollectionList.aspx", params);
			response = CollectionPageResponse.parse(content);
			if (response != null && response.status == 0) {
				// The end is detected on a status-0 reply; any other reply ends paging too.
				if(response.currentPage == response.totalPage){
					reachedEnd = true;
				}
			}
			// reachedEnd stays set until reset or onResume clears it, so every later call returns
			// false, even for a good reply.
			return !reachedEnd && response != null && response.status == 0;
		}

		@Override
		protected void onPageLoaded() {
			// Status 0 goes to appendItems; status 1 shows the server message and the reload
			// button; a null reply or any other status changes nothing.
			if (response != null && response.status == 0) {
				appendItems();
			}else if(response != null && response.status == 1){
				emptyImage.setVisibility(View.VISIBLE);
				emptyTitle.setText(response.message);
				reloadLayout.setVisibility(View.VISIBLE);
			}
		}
		
		/**
		 * The inner adapter's list is cleared separately because, before the first appendItems, it
		 * is a different object from items.
		 */
		@Override
		public void reset() {
			page = 1;
			reachedEnd = false;
			items.clear();
			CollectActivity.this.adapter.items.clear();
			CollectActivity.this.adapter.notifyDataSetChanged();
			super.reset();
		}
		
	}
	
}
