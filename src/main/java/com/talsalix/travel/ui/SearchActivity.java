/*
 * Searches products by keyword and shows the results in a paged list, with a start panel of search
 * history and server-supplied hot searches. Typing, picking a history or hot entry, choosing a
 * catalog or pressing search all reset currentPage, lastPageReached and products. Each then hands
 * a BannerItem to SearchLoader, which gets one page at a time through fetchPage and renders it in
 * onPageLoaded via showResults. The hot panel and the results panel share one screen and are
 * swapped by visibility. One item-click listener serves every list and tells them apart by the
 * holder type each adapter stores as the row tag.
 */
package com.talsalix.travel.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import app.response.BannerItem;
import app.response.Product2;
import app.response.ProductSearchResponse;
import app.response.ProductSummary;
import app.response.SearchResponse;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.Logger;
import app.util.PageNames;
import app.util.ScreenUtil;
import database.SearchHistoryDb;
import net.HttpClient;
import net.RequestParams;
import com.talsalix.travel.ui.weight.LoadMoreAdapter;
import com.talsalix.travel.ui.weight.MyGridView;
import com.talsalix.travel.ui.weight.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements TextWatcher,
		TextView.OnEditorActionListener {

	String tag = SearchActivity.class.getSimpleName();
	String searchNameKey = "search_name";
	LayoutInflater inflater;
	MyListView cityList;
	HotKeyAdapter hotKeyAdapter;
	HotCityAdapter hotCityAdapter;
	EditText searchInput;
	PopupWindow catalogPopup;
	/**
	 * Catalog that fetchPage sends as CatalogID. showCatalogs sets it to the first catalog, or the
	 * user picks one in the catalog popup; when it is null, "0" is sent.
	 */
	SearchResponse.Catalog selectedCatalog;
	TitleAdapter titleAdapter;
	/**
	 * Hot-search response read by showCatalogs for the hot grid and by showCatalogPopup for the
	 * catalog list.
	 */
	SearchResponse dataSource;
	MyGridView hotCityGrid;
	ImageView cleanButton;
	LinearLayout titleLayout;
	TextView clearButton;
	/**
	 * Local store of past queries; showResults saves to it and refreshHistory reads it back.
	 */
	SearchHistoryDb historyStore;
	LinearLayout searchLayout, noResultLayout, noResultTitle,noHistoryView;
	ScrollView hotLayout;
	TextView titleView, countView,noTitleView;
	ProductAdapter productAdapterSource;
	ListView proList;
	/**
	 * Paging adapter wrapped around productAdapterSource; proList shows this wrapper, not the
	 * ProductAdapter directly.
	 */
	SearchLoader resultAdapter;
	/**
	 * Last parsed result page, shared by fetchPage, onPageLoaded, showResults and the
	 * bottom-of-list check in onScrollStateChanged; it is null when the reply didn't parse.
	 */
	ProductSearchResponse pageResult;
	ImageLoader imageLoader;
	/**
	 * Query whose keyword showResults puts in the result title.
	 */
	BannerItem currentQuery;
	/**
	 * Results gathered over all loaded pages. Once showResults has run, ProductAdapter holds this
	 * same list, so clearing it here also empties the adapter's rows.
	 */
	List<Product2> products;
	/**
	 * Taken from the from_page extra and sent as FromPage with both the hot-search and the result
	 * requests.
	 */
	String fromPage;
	/**
	 * Set when the server's currentPage equals totalPage. fetchPage returns its negation
	 * to report whether more pages remain.
	 */
	boolean lastPageReached = false;
	/**
	 * Page number the next fetchPage asks for. Every new search sets it to 1 and showResults adds
	 * one after each page with records, e.g. 1 before the first page and 2 once that page is
	 * shown.
	 */
	int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		Bundle data = this.getIntent().getExtras();
		fromPage = data.getString("from_page");
		Logger.log(tag, "-------------------" + this.getIntent().getExtras().getString("from_page"));
		historyStore = new SearchHistoryDb(this);
		initViews();
	}

	private void initViews() {
		inflater = LayoutInflater.from(this);
		cityList = (MyListView) this.findViewById(R.id.city_list);
		hotCityGrid = (MyGridView) this.findViewById(R.id.hot_city);
		hotKeyAdapter = new HotKeyAdapter();
		hotCityAdapter = new HotCityAdapter();
		// Both start-panel lists, and proList below, report clicks to this activity; onItemClick
		// sorts them out by row tag.
		cityList.setAdapter(hotKeyAdapter);
		hotCityGrid.setAdapter(hotCityAdapter);
		cityList.setOnItemClickListener(this);
		hotCityGrid.setOnItemClickListener(this);
		searchInput = (EditText) this.findViewById(R.id.search_input);
		searchInput.setOnEditorActionListener(this);
		searchInput.addTextChangedListener(this);
		cleanButton = (ImageView) this.findViewById(R.id.clean);
		titleLayout = (LinearLayout) this.findViewById(R.id.re_title_ly);
		clearButton = (TextView) this.findViewById(R.id.clear);
		searchLayout = (LinearLayout) this.findViewById(R.id.search_lay);
		hotLayout = (ScrollView) this.findViewById(R.id.hot_layout);
		countView = (TextView) this.findViewById(R.id.count);
		noResultTitle = (LinearLayout) this.findViewById(R.id.no_result_title);
		noResultLayout = (LinearLayout) this.findViewById(R.id.no_result);
		proList = (ListView) this.findViewById(R.id.pro_list);
		productAdapterSource = new ProductAdapter();
		resultAdapter = new SearchLoader(this, productAdapterSource);
		proList.setAdapter(resultAdapter);
		proList.setOnItemClickListener(this);
		imageLoader = FApplication.getInstance().getImageLoader();
		noHistoryView = (LinearLayout) this.findViewById(R.id.no_histroy);
		titleView = (TextView)this.findViewById(R.id.re_title);
		noTitleView = (TextView)this.findViewById(R.id.no_title);
		products = new ArrayList<Product2>();
		// Scroll events here only log and show the end-of-results tip.
		proList.setOnScrollListener(this);
		// Fill the start panel: stored history right away, hot searches once the async request
		// answers.
		refreshHistory();
		loadHotKeys();
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {  
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:  
            // The tip needs a page that parsed with status 0, every record the server counted
            // already loaded, and the last row on screen. E.g. totalRecord 25 over 3 pages shows
            // it once all 25 are in; a single-page result never does, because totalPage must
            // exceed 1.
            if(pageResult!=null&&pageResult.status==0){
            	if(products.size()==pageResult.totalRecord&&view.getLastVisiblePosition()==view.getCount()-1){
                	Logger.log(tag, "--------------\u5230\u4e86\u5e95\u90e8");
                	if(pageResult.totalPage>1){
                		showMessage(getResources().getString(R.string.last_page_tips));
                	}
                }
            }
            
            if(view.getFirstVisiblePosition()==0){
            	Logger.log(tag, "--------------\u5230\u4e86\u9876\u90e8");
            }
            break;  
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING://(极速滑动状态）  
            break;  
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://(滚动状态)  
            break;  
        default:  
            break;  
        }  
	
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
       // Logging only; nothing is loaded from here.
       Logger.log(tag, "-------firstVisibleItem--------------"+firstVisibleItem);
       Logger.log(tag, "-------visibleItemCount--------------"+visibleItemCount);
       Logger.log(tag, "------LastVisible-----"+proList.getLastVisiblePosition());
       Logger.log(tag, "------getChildCount----"+proList.getChildCount());
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any editor action, whatever its actionId, starts a fresh search on the typed text, and
		// returning true consumes it. The new BannerItem carries only the keyword, and
		// selectedCatalog stays as it was.
		Logger.print(v.getText().toString());
		// Reset paging and drop earlier results before the new query goes out.
		this.currentPage = 1;
		this.lastPageReached = false;
		products.clear();
		refreshHistory();
		currentQuery = new BannerItem();
		currentQuery.keyword = v.getText().toString();
		resultAdapter.search(currentQuery);
		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.cancel) {
			this.onBackPressed();
		} else if (v.getId() == R.id.clear) {
			// Wipe stored history, then refresh so the clear button hides and the empty-history
			// view shows.
			historyStore.clear();
			refreshHistory();
		} else if (v.getId() == R.id.clean) {
			// Emptying the text also fires onTextChanged, which reloads history and hot keys.
			searchInput.getText().clear();
		}
		else if(v.getId()==R.id.do_search){
			// Same fresh-search steps as onEditorAction.
			this.currentPage = 1;
			this.lastPageReached = false;
			products.clear();
			refreshHistory();
			currentQuery = new BannerItem();
			currentQuery.keyword = searchInput.getText().toString();
			resultAdapter.search(currentQuery);
		}
	}


	private void showCatalogPopup(View owner) {
		// The popup is twice as wide as its anchor and as tall as its content.
		catalogPopup = new PopupWindow(owner, owner.getWidth() * 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout ll = new LinearLayout(this);
		ll.setBackgroundResource(R.drawable.ret_w_bg);
		ll.setPadding(10, 1, 1, 1);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ListView cataContainer = new ListView(this);
		cataContainer.setSelector(R.drawable.transparent_background);
		titleAdapter = new TitleAdapter();
		cataContainer.setAdapter(titleAdapter);
		// Catalog rows come from dataSource, so this needs the hot-search response to be in place
		// first.
		titleAdapter.items = dataSource.catalogList;
		titleAdapter.notifyDataSetChanged();
		ll.addView(cataContainer, p);
		cataContainer.setOnItemClickListener(this);
		catalogPopup.setContentView(ll);
		// Focusable with outside touch and a background drawable, so a tap outside closes the
		// popup.
		catalogPopup.setFocusable(true);
		catalogPopup.setOutsideTouchable(true);
		catalogPopup.update();
		catalogPopup.setBackgroundDrawable(new BitmapDrawable());
		// Drops below the anchor, offset 5 px right and 5 px down.
		catalogPopup.showAsDropDown(owner, 5, 5);
	}

	@Override
	protected void onResume() {
		super.onResume();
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// The tag is the holder set by the adapter that built the row, which tells which list was
		// tapped.
		Object mType = view.getTag();
		if (mType instanceof SearchActivity.HotCityHolder) {
			this.currentPage = 1;
			this.lastPageReached = false;
			products.clear();
			// The grid item itself becomes the query, so any fields beyond keyword go along with
			// it. The input shows its title, or its keyword when the title is empty.
			currentQuery = hotCityAdapter.cities.get(position);
			if (!AppUtils.isEmptyString(currentQuery.title))
				searchInput.setText(currentQuery.title);
			else
				searchInput.setText(currentQuery.keyword);
			resultAdapter.search(currentQuery);
			refreshHistory();
		} else if (mType instanceof SearchActivity.KeyHolder) {
			this.currentPage = 1;
			this.lastPageReached = false;
			products.clear();
			// The tapped entry is read before refreshHistory swaps in a freshly loaded list.
			currentQuery = hotKeyAdapter.keywords.get(position);
			if (!AppUtils.isEmptyString(currentQuery.title))
				searchInput.setText(currentQuery.title);
			else
				searchInput.setText(currentQuery.keyword);
			resultAdapter.search(currentQuery);
			refreshHistory();
		} else if (mType instanceof SearchActivity.ProductHolder) {
			Product2 _pro = productAdapterSource.products.get(position);
			Bundle data = new Bundle();
			data.putString("from_page", PageNames.PAGE_SEARCH);
			data.putString(ProductSummary.proIdKey, _pro.productId);
			Intent _intent = null;
			// free is tested first, so a free combined product opens the free detail screen.
			if (_pro.free) {
				_intent = new Intent(this, SingleFreeProDetailActivity.class);

			} else if (_pro.combined) {
				_intent = new Intent(this, MultipleProDetailActivity.class);
			} else {
				_intent = new Intent(this, SingleProDetailActivity.class);
			}
			_intent.putExtras(data);
			startActivity(_intent);
		} else if (mType instanceof SearchActivity.TitleHolder) {
			// The pick becomes the CatalogID of later requests. The search reruns only if the
			// input has text; otherwise the catalog waits for the next search.
			selectedCatalog = titleAdapter.items.get(position);
			catalogPopup.dismiss();
			if(!AppUtils.isEmptyString(searchInput.getText().toString())){
				this.currentPage = 1;
				this.lastPageReached = false;
				products.clear();
				currentQuery = new BannerItem();
				currentQuery.keyword = searchInput.getText().toString();
				resultAdapter.search(currentQuery);
			}
			
		}
	}

	/**
	 * Renders one page from pageResult. With records, it saves the query to history, titles the
	 * list with the highlighted keyword, and chooses the results or no-result views by hasResult.
	 * It then advances currentPage and appends the page to products. With no records, it shows the
	 * count and the no-result views and leaves currentPage unchanged.
	 */
	private void showResults(BannerItem query) {
		if (pageResult.totalRecord > 0) {

			historyStore.save(query);
			StringBuffer sb = new StringBuffer();
			// The keyword comes from currentQuery, not the query argument. It is wrapped in a
			// colored font tag that Html.fromHtml renders, then followed by a fixed label.
			sb.append("<font color=#eb1165>" + currentQuery.keyword + "</font>").append("\u76f8\u5173\u4ea7\u54c1");
			titleView.setText(Html.fromHtml(sb.toString()));
			if (pageResult.hasResult) {
				noResultLayout.setVisibility(View.GONE);
				noResultTitle.setVisibility(View.GONE);
				titleLayout.setVisibility(View.VISIBLE);
				countView.setText(new StringBuilder(String.valueOf(pageResult.totalRecord)).append("\u6761").toString());

			} else {
				noResultLayout.setVisibility(View.VISIBLE);
				noResultTitle.setVisibility(View.VISIBLE);
				titleLayout.setVisibility(View.GONE);
				countView.setText("0\u6761");
			}
			// Advance only after a page was shown, so the next fetchPage asks for the page after
			// it.
			currentPage++;
			products.addAll(pageResult.productList);
			// Hands the adapter the shared list; from the second page on, it is already the same
			// object.
			productAdapterSource.products = products;
			productAdapterSource.notifyDataSetChanged();
		} else {
			countView.setText(new StringBuilder(String.valueOf(pageResult.totalRecord)).append("\u6761").toString());
			noResultLayout.setVisibility(View.VISIBLE);
			noResultTitle.setVisibility(View.VISIBLE);

		}
		// Ends paging, e.g. currentPage 3 of totalPage 3, so the next fetchPage returns false.
		// This runs even when totalRecord is 0.
		if (pageResult.currentPage == pageResult.totalPage)
			lastPageReached = true;
	}

	/**
	 * Asks the server for hot searches without blocking; the reply goes to a SearchCallback built
	 * with this activity.
	 */
	private void loadHotKeys() {
		RequestParams params = new RequestParams();
		params.put("Platform", "1");
		params.put("CityId", AppUtils.getCityId(this));
		params.put("CityName", AppUtils.getAddressCity(this));
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().requestAsync("Search/V20101GetKeyList.aspx", params,
				new SearchCallback(this));
	}

	/**
	 * Switches back to the hot panel and fills the grid with dataSource.searchList. The first
	 * catalog becomes the default selection when there is one; otherwise selectedCatalog keeps its
	 * earlier value.
	 */
	final void showCatalogs() {
		hotLayout.setVisibility(View.VISIBLE);
		searchLayout.setVisibility(View.GONE);
		hotCityAdapter.cities.clear();
		hotCityAdapter.cities = dataSource.searchList;
		hotCityAdapter.notifyDataSetChanged();
		if (dataSource.catalogList != null && dataSource.catalogList.size() > 0) {
			selectedCatalog = dataSource.catalogList.get(0);
		}
	}

	/**
	 * Reloads the stored history into the history list. It then shows the clear button if any
	 * entry exists, or the empty-history view if none does.
	 */
	private void refreshHistory() {
		hotKeyAdapter.keywords.clear();
		hotKeyAdapter.keywords = historyStore.getHistory();
		Logger.log(tag, new StringBuilder(String.valueOf(historyStore.getHistory().size())).toString());
		hotKeyAdapter.notifyDataSetChanged();
		if(historyStore.getHistory().size()>0){
			clearButton.setVisibility(View.VISIBLE);
			noHistoryView.setVisibility(View.GONE);
		}
		else{
			clearButton.setVisibility(View.GONE);
			noHistoryView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text brings back the start panel: stored history reloads, and a new hot-search
		// request goes out each time the field becomes empty.
		if (s.length() > 0) {
			cleanButton.setVisibility(View.VISIBLE);
		} else {
			refreshHistory();
			loadHotKeys();
			cleanButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * Grid of hot searches; its HotCityHolder row tag marks clicks as hot entries.
	 */
	class HotCityAdapter extends BaseAdapter {
		public List<BannerItem> cities = new ArrayList<BannerItem>();

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HotCityHolder cur = null;
			// Holder pattern: child views are looked up once per inflated row and reused when the
			// row is recycled.
			if (convertView == null) {
				cur = new HotCityHolder();
				convertView = inflater.inflate(R.layout.hotcity_item, null);
				cur.cityTitle = (TextView) convertView
						.findViewById(R.id.city_title);

				convertView.setTag(cur);
			} else {
				cur = (HotCityHolder) convertView.getTag();
			}

			cur.cityTitle.setText(cities.get(position).title);

			return convertView;
		}
	}

	/**
	 * History list. Rows show the keyword and fall back to the title, the reverse of the order
	 * used for the input text on click.
	 */
	class HotKeyAdapter extends BaseAdapter {
		public List<BannerItem> keywords = new ArrayList<BannerItem>();

		@Override
		public int getCount() {

			return keywords.size();
		}

		@Override
		public Object getItem(int position) {
			return keywords.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			KeyHolder kh = null;
			if (convertView == null) {
				kh = new KeyHolder();
				convertView = inflater.inflate(R.layout.hotkey_itme, null);
				kh.key = (TextView) convertView.findViewById(R.id.key);
				convertView.setTag(kh);
			} else
				kh = (KeyHolder) convertView.getTag();
			BannerItem item = keywords.get(position);
			if(!AppUtils.isEmptyString(item.keyword))
				kh.key.setText(item.keyword);
			else
				kh.key.setText(item.title);
			return convertView;
		}

	}

	/**
	 * Catalog choices for the popup; each row shows a catalog's name.
	 */
	class TitleAdapter extends BaseAdapter {

		public List<SearchResponse.Catalog> items = new ArrayList<SearchResponse.Catalog>();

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
			TitleHolder cur = null;
			if (convertView == null) {
				cur = new TitleHolder();
				convertView = inflater.inflate(R.layout.multiple_tx, null);
				cur.title = (TextView) convertView.findViewById(R.id.title_pro);
				convertView.setTag(cur);

			} else {
				cur = (TitleHolder) convertView.getTag();
			}
			cur.title.setText(items.get(position).name);
			return convertView;
		}

	}

	class TitleHolder {
		TextView title;
	}

	class KeyHolder {
		TextView key;
	}

	/**
	 * Wraps ProductAdapter with the load_more row layout and overrides LoadMoreAdapter's hooks for
	 * fetching and rendering pages of the current query.
	 */
	class SearchLoader extends LoadMoreAdapter {

		BannerItem query;

		public SearchLoader(Context context, ListAdapter adapter) {
			super(context, adapter, R.layout.load_more);
		}

		/**
		 * Stores the query for fetchPage, then resets paging and panels through resetSearchState.
		 */
		public void search(BannerItem query) {
			this.query = query;
			Logger.log(tag, "---------------------aaaaaaaaaaaaaa--------------");
			resetSearchState();
		}

		/** Loads the current result page; returns whether more pages remain. */
		@Override
		protected boolean fetchPage() throws Exception {

			Logger.log(tag, "---------11111111111----------");
			// Builds the request for one result page of query.keyword, filtered by catalog and
			// carrying location, screen and member data.
			RequestParams params = new RequestParams();
			params.put("Platform", "1");
			// With no catalog selected, CatalogID 0 is sent.
			if (selectedCatalog != null)
				params.put("CatalogID",
						new StringBuilder(String.valueOf(selectedCatalog.id))
								.toString());
			else
				params.put("CatalogID", "0");
			params.put("Key", query.keyword);
			params.put("Pixels", ScreenUtil.getPixels(SearchActivity.this));
			params.put("CityId", AppUtils.getCityId(SearchActivity.this));
			params.put("CityName", AppUtils.getIpCity(SearchActivity.this));
			params.put("Longitude", AppUtils.getLongitude(SearchActivity.this));
			params.put("Latitude", AppUtils.getLatitude(SearchActivity.this));
			// This is the activity's counter, so page numbers advance only through showResults.
			params.put("currentPage",
					new StringBuilder(String.valueOf(currentPage)).toString());
			params.put("SelectCity", AppUtils.getAddressCity(SearchActivity.this));
			params.put("JsonName", AppUtils.buildDeviceJson(SearchActivity.this));
			params.put("FromPage", fromPage);
			params.put("MemberID", UserSession.getMemberId(SearchActivity.this));
			String rs = HttpClient.getInstance().request("Search/V1403GetResultList.aspx",
					params);
			// A reply that doesn't parse or has a non-zero status ends paging, so the refusal is
			// shown once instead of being asked for again. lastPageReached is left to showResults:
			// set here, a page of an earlier search that lands after a new one would end its paging.
			pageResult = ProductSearchResponse.parse(rs);

			// True only if the previous page wasn't the last one and this page parsed with status
			// 0 and isn't the last either; e.g. currentPage 2 of totalPage 3 gives true, and 3 of
			// 3 gives false.
			return !lastPageReached && pageResult != null && pageResult.status == 0
					&& pageResult.currentPage != pageResult.totalPage;
		}

		@Override
		protected void onPageLoaded() {
			Logger.log(tag, "===========333333333333====5555555555=======" + pageResult + " st-----"
					+ (pageResult != null ? String.valueOf(pageResult.status) : ""));
			if (pageResult != null&&pageResult.status==0) {
					showResults(query);
			}
			else if(pageResult != null&&pageResult.status==1){
				noTitleView.setText(pageResult.message);
				showMessage(pageResult.message);
			}
		}

		@Override
		public void resetSearchState() {
			Logger.log(tag, "--------------222222222222222-----------");
			currentPage = 1;
			lastPageReached = false;
			titleView.setText("");
			hotLayout.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
			Logger.log(tag, "-----3333333333333333----------");
			super.resetSearchState();
		}

	}

	class HotCityHolder {
		TextView cityTitle;
	}

	/**
	 * Rows of search results, bound through ProductHolder; after the first page, its products list
	 * is the activity's products list.
	 */
	class ProductAdapter extends BaseAdapter {

		public List<Product2> products = new ArrayList<Product2>();

		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public Object getItem(int position) {
			return products.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProductHolder cur = null;
			if (convertView == null) {
				cur = new ProductHolder();
				convertView = inflater.inflate(R.layout.search_pro_itme, null);
				cur.nameView = (TextView) convertView
						.findViewById(R.id.itme_name);
				cur.image = (NetworkImageView) convertView
						.findViewById(R.id.itme_image);
				cur.addressView = (TextView) convertView
						.findViewById(R.id.itme_address);
				cur.followView = (TextView) convertView
						.findViewById(R.id.item_follow);
				cur.priceView = (TextView) convertView
						.findViewById(R.id.itme_price);
				cur.moneyView = (TextView) convertView
						.findViewById(R.id.money_tx);
				cur.qiView = (TextView) convertView.findViewById(R.id.qi);
				cur.discountView = (TextView) convertView
						.findViewById(R.id.itme_jian);
				convertView.setTag(cur);
			} else {
				cur = (ProductHolder) convertView.getTag();
			}
			cur.bind(products.get(position));
			return convertView;
		}

	}

	class ProductHolder {
		NetworkImageView image;
		TextView nameView, addressView, followView, priceView, moneyView,
				qiView, discountView;

		/**
		 * Fills one row. Each visibility and text size is set in both branches, because a recycled
		 * row keeps whatever the previous product left.
		 */
		public void bind(Product2 item) {
			// The name reads as the title, a bar, then the catalog name.
			nameView.setText(new StringBuilder(String.valueOf(item.title)).append(
					" | ").append(item.catalogName).toString());
			// Volley loads the image through the shared ImageLoader.
			image.setImageUrl(item.imageUrl, imageLoader);

			addressView.setText("\u8ddd\u60a8" + item.distance + "\u516c\u91cc");
			followView.setText(new StringBuilder(String.valueOf(item.collectedCount)).append(
					"\u4eba\u6536\u85cf").toString());
			// The discount badge appears only when canMinus is set, with a different fixed label
			// for combined products.
			if (item.canMinus) {
				if (item.combined)
					discountView.setText("\u6298\u6263");
				else
					discountView.setText("\u7acb\u51cf");
				discountView.setVisibility(View.VISIBLE);
			} else
				discountView.setVisibility(View.GONE);
			// Free items hide the money and qi views and show a fixed label at 12 sp; paid items
			// show miniPrice at 18 sp.
			if (item.free) {
				moneyView.setVisibility(View.GONE);
				qiView.setVisibility(View.GONE);
				priceView.setText("\u514d\u8d39");
				priceView.setTextSize(12);
			} else {

				moneyView.setVisibility(View.VISIBLE);
				qiView.setVisibility(View.VISIBLE);
				priceView.setText(item.miniPrice);
				priceView.setTextSize(18);
			}

		}

	}
}
