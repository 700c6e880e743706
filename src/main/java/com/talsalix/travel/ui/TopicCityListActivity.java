/*
 * Shows a paged list of products within a distance passed in by the caller, fetched from a server
 * endpoint, sortable four ways and refreshable by pulling down. onCreate reads the launch extras,
 * wires the sort buttons, the refresh and end-of-list listeners and the empty view, then starts
 * the first load. Every fetch goes through loadProducts, whose success callback hands the response
 * to handleResponse. handleResponse appends to the shared products list, advances currentPage and
 * sets noMoreData on the last page. Refreshing or changing the sort resets that paging state and
 * clears the list before reloading, and tapping a row opens one of three detail screens.
 */
package com.talsalix.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import model.DistanceResponse.CityTopic;
import app.response.ProductSummary;
import app.response.UserSession;
import app.response.SearchResponse2;
import app.response.ProductItem;
import net.HttpClient;
import net.HttpFailureCodes;
import net.HttpResponseHandler;
import net.RequestParams;
import app.util.AppUtils;
import app.util.PageNames;
import app.util.ScreenUtil;
import app.util.Logger;
import app.util.EventKeys;

import java.util.ArrayList;
import java.util.List;

public class TopicCityListActivity extends BaseActivity implements OnCheckedChangeListener{

	String TAG = TopicCityListActivity.class.getSimpleName();
	
	ListView listView;
	ProductListAdapter adapter;
	PullToRefreshListView pullRefreshList;
	/**
	 * One-based page number sent with the next request; it is advanced only when a page comes back
	 * with items.
	 */
	int currentPage = 1;
	/**
	 * Set once the server reports its last page; after that, reaching the end of the list shows a
	 * tip instead of loading.
	 */
	boolean noMoreData = false;
	/**
	 * Set by the end-of-list listener and cleared when a response or failure arrives, so scrolling
	 * to the bottom repeatedly starts only one page load.
	 */
	boolean isLoading = false;
	/**
	 * Incremented by every loadProducts call; each callback compares it with its own captured id
	 * so that only the newest request's result is applied.
	 */
	int requestSeq = 0;
	/**
	 * Sort code sent as OrderType: 1 nearest, 2 hot, 3 price, 4 recommended, matching the radio
	 * handlers and logOrderEvent.
	 */
	int orderType = 1;
	RadioButton closerRadio;
	RadioButton priceRadio;
	RadioButton hotRadio;
	RadioButton recommendRadio;
	LayoutInflater inflater;
	TextView numberText;
	List<ProductItem> products; 
	SearchResponse2 response;
	String distance;
	Bundle extras;
	CityTopic cityItem;
	ImageLoader imageLoader;
	View emptyView;
	TextView emptyTitle;
	ImageView emptyImage;
	LinearLayout reloadLayout;
	String fromPage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_city);
		// The activity needs extras carrying a serializable CityTopic under "ditem"; without
		// extras, getExtras returns null and this line throws.
		extras = getIntent().getExtras();
		distance = extras.getString("distance");
		cityItem = (CityTopic) extras.getSerializable("ditem");
		fromPage = extras.getString("from_page");
		Logger.log(TAG, "-------------------"+ extras.getString("from_page"));
		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText(cityItem.kilometers + "公里内");
		numberText = (TextView) findViewById(R.id.title_number);
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pro_list);
		listView = pullRefreshList.getRefreshableView();
		listView.setOnItemClickListener(this);
		adapter = new ProductListAdapter();
		listView.setAdapter(adapter);
		imageLoader = FApplication.getInstance().getImageLoader();
		products = new ArrayList<ProductItem>();
		inflater = LayoutInflater.from(this);
	
		bindRadioButtons();
		
		pullRefreshList.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPage = 1;
				noMoreData = false;
				products.clear();
				// The adapter holds the same list object as products, so items added later become
				// visible after notifyDataSetChanged.
				adapter.items = products;
				adapter.notifyDataSetChanged();
				loadProducts(orderType);
			}
		});

		pullRefreshList.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if(!noMoreData && !isLoading){
					isLoading = true;
					loadProducts(orderType);
				}else if(noMoreData && !isLoading){
					showToast(getString(R.string.no_more_data_tips));
				}
			}
		});
		
		// setEmptyView only toggles visibility, so the inflated empty view must also be added to
		// the list's parent to appear.
		emptyView = inflater.inflate(R.layout.empty_pg, null);
		emptyView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		emptyTitle = (TextView) emptyView.findViewById(R.id.title);
		emptyImage = (ImageView) emptyView.findViewById(R.id.empty_img);
		reloadLayout = (LinearLayout) emptyView.findViewById(R.id.reload_ly);
		((ViewGroup)listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);
		
		// The first load uses the default nearest order and logs the same analytics event a tap on
		// that button would.
		logOrderEvent(orderType);
		loadProducts(orderType);
	}
	
	private void bindRadioButtons(){
		
		closerRadio = (RadioButton) findViewById(R.id.closer);
		priceRadio = (RadioButton) findViewById(R.id.price);
		hotRadio = (RadioButton) findViewById(R.id.hot);
		recommendRadio = (RadioButton) findViewById(R.id.recomment);
		
		closerRadio.setOnCheckedChangeListener(this);
		priceRadio.setOnCheckedChangeListener(this);
		recommendRadio.setOnCheckedChangeListener(this);
		hotRadio.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton btn, boolean is) {
		noMoreData = false;
		currentPage = 1;
		products.clear();
		adapter.items = products;
		adapter.notifyDataSetChanged();
		if(btn == closerRadio){
			if(is){
				orderType = 1;
				logOrderEvent(orderType);
				loadProducts(orderType);
			}
		}else if(btn == priceRadio){
			if(is){
				orderType = 3;
				logOrderEvent(orderType);
				loadProducts(orderType);
			}
		}else if(btn == hotRadio){
			if(is){
				orderType = 2;
				logOrderEvent(orderType);
				loadProducts(orderType);
			}
		}else if(btn == recommendRadio){
			if(is){
				orderType = 4;
				logOrderEvent(orderType);
				loadProducts(orderType);
			}
		}
	}
	
	/**
	 * Maps a sort code to its analytics event key; unknown codes log nothing.
	 */
	private void logOrderEvent(int order){
		switch (order) {
		case 1:
			MobclickAgent.onEvent(this, EventKeys.WANFA_JIN);
			break;
		case 2:
			MobclickAgent.onEvent(this, EventKeys.WANFA_RENQI);
			break;
		case 3:
			MobclickAgent.onEvent(this, EventKeys.WANFA_JIAGE);
			break;
		case 4:
			MobclickAgent.onEvent(this, EventKeys.WANFA_HAOPING);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		super.onItemClick(adapterView, view, position, id);
		// the first row of the list is the pull-to-refresh header
		ProductItem item = adapter.items.get(position-1);
		Bundle bundle = new Bundle();
		bundle.putString("from_page", PageNames.PAGE_DIS_PRO_LIST);
		bundle.putString(ProductSummary.proIdKey, item.productId);
		Intent intent;
		// free is checked before combined, so an item with both flags opens the free detail
		// screen.
		if(item.free){
			intent = new Intent(this, SingleFreeProDetailActivity.class);
		}else if(item.combined){
			intent = new Intent(this, MultipleProDetailActivity.class);
		}else{
			intent = new Intent(this, SingleProDetailActivity.class);
		}
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.reload:
			loadProducts(orderType);
			break;
		default:
			break;
		}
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
	 * Sends currentPage and the given order as strings, so callers must reset currentPage before
	 * calling when starting over.
	 */
	final void loadProducts(int ordertyep){
		final int requestId = ++requestSeq;
		RequestParams params = new RequestParams();
		params.put("Platform", "1");
		params.put("Distance", distance);
		params.put("OrderType", ordertyep+"");
		params.put("CityId", AppUtils.getCityId(this));
		params.put("CityName", AppUtils.getCityName(this));
		params.put("pixels", ScreenUtil.getScreenPixels(this));
		params.put("Longitude", AppUtils.getLongitude(this));
		params.put("Latitude", AppUtils.getLatitude(this));
		params.put("CurrentPage", currentPage+"");
		params.put("JsonName", AppUtils.getJsonName(this));
		params.put("FromPage", fromPage);
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().request("Home/V20101GetProListByDis.aspx", params, new HttpResponseHandler<SearchResponse2>(SearchResponse2.class) {

			@Override
			public void onSuccess(SearchResponse2 rsp) {
				// A response to a superseded request is dropped. For example, if request 2 is
				// still loading when a sort change sends request 3, the reply to request 2 is
				// ignored.
				if(requestId != requestSeq) return;
				pullRefreshList.onRefreshComplete();
				response = rsp;
				handleResponse();
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				if(requestId != requestSeq) return;
				// Turns the empty view into a reload prompt with its image hidden; it only shows
				// when the list has no rows.
				emptyTitle.setText(R.string.reload_tips);
				emptyImage.setVisibility(View.GONE);
				isLoading = false;
				pullRefreshList.onRefreshComplete();
				// Error codes not listed here end the refresh without a toast.
				switch (errorCode) {
				case HttpFailureCodes.NETWORK_DISCONNECTED:
					showToast(getString(R.string.network_error));
					break;
	   			case HttpFailureCodes.RESPONSE_ENTITY_FORMAT_ERROR:
	   				showToast(getString(R.string.response_format_error));
	   				break;
	   			case HttpFailureCodes.SERVER_ERROR:
	   				showToast(getString(R.string.server_error));
	   				break;
	   			case HttpFailureCodes.SERVER_INTERAL_ERROR:
	   				showToast(getString(R.string.server_error));
					break;
	   			}
			}
		});
	}
	
	final void handleResponse(){
		isLoading = false;
		// Shows the server's total record count, not the number of rows loaded so far.
		numberText.setText("共" + response.totalRecord + "玩法");
		// If page 1 returns 10 items, they are appended and currentPage becomes 2. An empty page
		// after earlier results shows the server message as a toast. An empty first page shows the
		// message in the empty view with its image.
		if(response.productList.size() > 0){
			currentPage++;
			products.addAll(response.productList);
			adapter.items = products;
			adapter.notifyDataSetChanged();
		}else if(products.size() > 0){
			showToast(response.message);
		}else{
			emptyImage.setVisibility(View.VISIBLE);
			emptyTitle.setText(response.message);
		}
		// Only exact equality sets the flag; for example, currentPage 3 with totalPage 3 stops
		// further paging.
		if(response.currentPage == response.totalPage){
			noMoreData = true;
		}
	}
	
	class ProductListAdapter extends BaseAdapter{
		

		/**
		 * Replaced by the activity's products list once data is set, so both names refer to one
		 * list.
		 */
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
		public View getView(int position, View view, ViewGroup parent) {
			ProductViewHolder holder;
			if(view == null){
				holder = new ProductViewHolder();
				view = inflater.inflate(R.layout.holiday_pro_itme, null);
				holder.nameText = (TextView) view.findViewById(R.id.itme_name);
				holder.image = (NetworkImageView) view.findViewById(R.id.itme_image);
				holder.addressText = (TextView) view.findViewById(R.id.itme_address);
				holder.scoreText = (TextView) view.findViewById(R.id.item_star);
				holder.followText = (TextView) view.findViewById(R.id.item_follow);
				holder.priceText = (TextView) view.findViewById(R.id.itme_price);
				holder.scoreLabel = (TextView) view.findViewById(R.id.star_tx);
				holder.moneyText = (TextView) view.findViewById(R.id.money_tx);
				holder.periodText = (TextView) view.findViewById(R.id.qi);
				holder.tagText = (TextView) view.findViewById(R.id.itme_jian);
				view.setTag(holder);
			}else{
				holder = (ProductViewHolder) view.getTag();
			}
			holder.bind(items.get(position));
			return view;
		}
	}
	
	class ProductViewHolder{
		TextView nameText;
		NetworkImageView image;
		TextView addressText;
		TextView scoreText;
		TextView followText;
		TextView priceText;
		TextView scoreLabel;
		TextView moneyText;
		TextView periodText;
		TextView tagText;
		
		/**
		 * Every branch sets both the text and the visibility of the views it touches, so a
		 * recycled row never keeps the previous row's state. For example, a paid row drawn into a
		 * view that last showed a free item makes the currency and period labels visible again.
		 */
		public void bind(ProductItem item){
			nameText.setText(item.title + " | " + item.catalogName);
			image.setImageUrl(item.imageUrl, imageLoader);
			addressText.setText("距您" + item.distance  + "公里");
			followText.setText(item.viewCount + "人关注");
			if(item.canMinus){
				if(item.combined){
					tagText.setText("折扣"); 
				}else{
					tagText.setText("立减"); 
				}
				tagText.setVisibility(View.VISIBLE);
			}else{
				tagText.setVisibility(View.GONE);
			}
			
			// A satisfaction of zero or less is treated as no rating, which hides the score label
			// and shows placeholder text.
			if(item.satisfaction > 0){
				scoreText.setText(item.satisfaction + "分");
				scoreLabel.setVisibility(View.VISIBLE);
			}else{
				scoreLabel.setVisibility(View.GONE);
				scoreText.setText("暂无评分");
			}
			if(item.free){
				moneyText.setVisibility(View.GONE);
				periodText.setVisibility(View.GONE);
				priceText.setText("免费");
				priceText.setTextColor(getResources().getColor(R.color.neight_color));
				priceText.setTextSize(12);
			}else{
				moneyText.setVisibility(View.VISIBLE);
				periodText.setVisibility(View.VISIBLE);
				priceText.setText(item.miniPrice);
				priceText.setTextColor(getResources().getColor(R.color.pink_color));
				priceText.setTextSize(18);
			}
		}
	}
}
