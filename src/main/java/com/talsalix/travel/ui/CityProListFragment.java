/*
 * Shows a paged list of nearby products with three filter dropdowns for distance, what to play and
 * sort order, whose options come from the server. LoadMoreProAdapter wraps ProItemAdapter. Its
 * fetchPage builds a request from the selected filters and currentPage and stores the parsed
 * SearchResponse2 in pageResult, and onPageLoaded passes a successful page to renderResults, which
 * appends the products and advances the page. Tapping a filter bar opens a PopupWindow whose grid
 * uses this fragment as its item click listener, and onItemClick tells grid rows from product rows
 * by the row's view holder tag. A filter change clears proItems, resets paging and calls reload,
 * so the list starts again from page 1.
 */
package com.talsalix.travel.ui;

import app.response.ProductItem;
import app.response.ProductSummary;
import app.response.SearchResponse2;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.EventKeys;
import app.util.Logger;
import app.util.PageNames;
import app.util.ScreenUtil;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talsalix.travel.ui.weight.LoadMoreAdapter;
import com.umeng.analytics.MobclickAgent;

import net.HttpClient;
import net.RequestParams;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the item click, click and scroll listener for its own list and filter bars, and as
 * the item click listener of every popup grid it builds.
 */
public class CityProListFragment extends BaseFragment {

	MainTabActivity mainActivity;
	ListView proListView;
	ImageLoader imageLoader;
    /**
     * Products of every page loaded since the last reset. After each change, ProItemAdapter.items
     * is pointed at this same list so the rows follow it.
     */
    List<ProductItem> proItems;
    TextView titleText;
    TextView countText;
    LayoutInflater inflater;
    LoadMoreProAdapter proAdapter;
    ProItemAdapter proItemAdapter;
    /**
     * Parsed result of the latest fetchPage, where status 0 means success. Its option lists feed
     * the filter popups, so the filter bars open nothing until a successful page has arrived.
     */
    SearchResponse2 pageResult;
    /**
     * Next page to request. It starts at 1 and advances only when a page returns products. Every
     * filter change, reload and resume with nothing loaded resets it to 1 along with noMorePages.
     */
    int currentPage = 1;
    /**
     * Set once the server's currentPage equals totalPage; fetchPage returns its negation.
     */
    boolean noMorePages = false;
    /**
     * Page the activity reported before this fragment set it to PAGE_DISCOVERY. It is sent as
     * FromPage with every request.
     */
    String fromPage;
    TextView distanceText;
    TextView playText;
    TextView sortText;
    View rootView;
    Bundle extraBundle;
    DistanceFilterAdapter distanceAdapter;
    PlayFilterAdapter playAdapter;
    OrderFilterAdapter orderAdapter;
    /**
     * Distance id sent while no distance has been chosen. renderResults also uses it to preselect
     * the matching option.
     */
    String defaultDistance = "2";
    /**
     * Current filter choices. Distance is replaced by a new pick but never cleared. Play and order
     * go back to null when their selected option is tapped again, and a null play or order leaves
     * its parameter out of the request.
     */
    SearchResponse2.FilterOption selectedDistance;
    SearchResponse2.FilterOption selectedPlay;
    SearchResponse2.FilterOption selectedOrder;
    /**
     * Popup currently or most recently shown. showFilterPopup builds a new one every time a bar is
     * tapped.
     */
    PopupWindow filterPopup;
    LinearLayout distanceLayout;
    LinearLayout playLayout;
    LinearLayout sortLayout;
    String logTag = CityProListFragment.class.getSimpleName();

    /**
     * Captures the activity's previous page before overwriting it, connects the list to the
     * load-more wrapper and starts with the distance bar highlighted.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_city, null);
        mainActivity = (MainTabActivity) getActivity();
        // Read before setFromPage, so requests report the page the user came from rather than this
        // one.
        fromPage = mainActivity.fromPage;
        mainActivity.setFromPage(PageNames.PAGE_DISCOVERY);
        Logger.log(logTag, "--------------------" + fromPage);

        titleText = (TextView) rootView.findViewById(R.id.title);
        countText = (TextView) rootView.findViewById(R.id.title_number);
        proListView = (ListView) rootView.findViewById(R.id.pro_list);
        proListView.setOnItemClickListener(this);
        proItemAdapter = new ProItemAdapter();
        // The wrapper does the fetching; proItemAdapter only renders whatever list is assigned to
        // its items.
        proAdapter = new LoadMoreProAdapter(getActivity(), proItemAdapter);
        proListView.setAdapter(proAdapter);
        imageLoader = FApplication.getInstance().getImageLoader();
        // renderResults appends to this list and reload clears it.
        proItems = new ArrayList<>();
        bindFilterViews();
        // The highlight lasts until a popup closes, when FilterPopupDismissListener clears all
        // three bars.
        distanceLayout.setSelected(true);

        proListView.setOnScrollListener(this);

        MobclickAgent.onEvent(getActivity(), EventKeys.HOME_FAXIAN);

        return rootView;

    }

    private void bindFilterViews()
    {
        distanceLayout = (LinearLayout) rootView.findViewById(R.id.ju_ly);
        playLayout = (LinearLayout) rootView.findViewById(R.id.wan_ly);
        sortLayout = (LinearLayout) rootView.findViewById(R.id.pai_ly);

        distanceLayout.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);

        distanceText = (TextView) rootView.findViewById(R.id.juli_tx);
        playText = (TextView) rootView.findViewById(R.id.wan_tx);
        sortText = (TextView) rootView.findViewById(R.id.pai_tx);
    }
    
    /**
     * Only the idle state acts. When every record is loaded and the last row is visible, a tip
     * says there are no more pages.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
		switch (scrollState)
		{
		case OnScrollListener.SCROLL_STATE_FLING:
		        
		    break;
		case OnScrollListener.SCROLL_STATE_IDLE://滑动停止的时候
				
			// A list size equal to totalRecord means every record is loaded. For example, with
			// totalRecord 25 and pages of 10, the check first passes after the third page raises
			// proItems from 20 to 25.
			if(pageResult != null && pageResult.status == 0 && proItems.size() == pageResult.totalRecord)
			{
				if(view.getLastVisiblePosition() == view.getCount() - 1) 
				{
					Logger.log(logTag, "--------------到了底部");
					// A result that fits on one page skips the tip, because the user never paged.
					if(pageResult.totalPage > 1)
					{
						showToast(this.getResources().getString(R.string.last_page_tips));
					}
				}
			}
			
			if(view.getFirstVisiblePosition() == 0)
			{
				 Logger.log(logTag, "--------------到了顶部");
			}
	
		    break;
		    
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 用户触摸滑动，手指离开后屏幕仍然产生滚动运动
		        
		    break;
		default:
		    break;
		}
    }
    
    /**
     * Logs scroll positions only and starts no loading.
     */
    @Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) 
	{
    	//滑动事件
    	Logger.log(logTag, "-------firstVisibleItem--------------" + firstVisibleItem);
    	Logger.log(logTag, "-------visibleItemCount--------------" + visibleItemCount);
    	Logger.log(logTag, "------LastVisible-----" + proListView.getLastVisiblePosition());
    	Logger.log(logTag, "------getChildCount----" + proListView.getChildCount());	
	}
    
    /**
     * Records an analytics event for sort ids 1, 3 and 4; any other id records nothing.
     */
    private void trackFilterEvent(int orderType) {
        switch(orderType)
        {
            case 1:
                MobclickAgent.onEvent(getActivity(), EventKeys.WANFA_JIN);
                break;
            case 3:
            	MobclickAgent.onEvent(getActivity(), EventKeys.WANFA_RENQI);
            	break;
            case 4:
            	MobclickAgent.onEvent(getActivity(), EventKeys.WANFA_HAOPING);
            	break;
        }
        
	}
	
	/**
	 * Dispatches on the tag of the clicked row. A product row opens a detail screen, and a filter
	 * row from a popup grid changes a filter and restarts paging.
	 */
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    	super.onItemClick(parent, view, position, id);
    	Object tag = view.getTag();

        Logger.log("-------------------------", "===============");
    	if(tag instanceof ProItemViewHolder)
    	{
    		ProductItem item = proItemAdapter.items.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("from_page", PageNames.PAGE_DIS_PRO_LIST);
            bundle.putString(ProductSummary.proIdKey, item.productId);
    		// The detail screen is chosen by flag order: free first, then combined, otherwise the
    		// single-product screen. An item that is both free and combined opens the free screen.
    		Intent intent;
            
            if(item.free)
            {
            	intent = new Intent(getActivity(), SingleFreeProDetailActivity.class);
            }
            else if(item.combined)
            {
            	intent = new Intent(getActivity(), MultipleProDetailActivity.class);
            }
            else 
            {
            	intent = new Intent(getActivity(), SingleProDetailActivity.class);
			}
            // Every detail screen receives from_page and the product id under
            // ProductSummary.proIdKey.
            intent.putExtras(bundle);
            startActivity(intent);
    	}
    	else if(tag instanceof DistanceViewHolder)
    	{
    		// Clearing before the new filter applies makes rows from the old filter disappear at
    		// once.
    		currentPage = 1;
    		noMorePages = false;
    		this.proItems.clear();
    		proItemAdapter.items = proItems;
    		proItemAdapter.notifyDataSetChanged();
    		
    		// Here position is a position in the popup grid, so it indexes distanceAdapter's
    		// options.
    		selectedDistance = distanceAdapter.items.get(position);
    		distanceText.setText(selectedDistance.name);
            titleText.setText(selectedDistance.name);
            Logger.log("-------------------------", "=========ssssssssss======" + selectedDistance.id + " ==name=" + selectedDistance.name);
    		// Dismissing also runs FilterPopupDismissListener, which clears the bar highlights.
    		if(filterPopup != null)
			{
				filterPopup.dismiss();
			}
            // reload resets paging once more and fetches page 1 with the new distance.
            proAdapter.reload();
    	}
    	else if(tag instanceof OrderViewHolder)
    	{
            currentPage = 1;
            noMorePages = false;
            this.proItems.clear();
            proItemAdapter.items = proItems;
            proItemAdapter.notifyDataSetChanged();

    		SearchResponse2.FilterOption option = orderAdapter.items.get(position);
    		// Tapping the selected sort option again clears it, so no OrderType is sent and the
    		// label returns to its default.
    		if(selectedOrder != null && option.id.equals(selectedOrder.id))
    		{
    			selectedOrder = null;
    			sortText.setText("排序");
    		}
    		else {
        		selectedOrder = option;
        		sortText.setText(selectedOrder.name);
                // The option id is parsed as an int to choose the analytics event.
                trackFilterEvent(Integer.valueOf(selectedOrder.id));
			}

    		if(filterPopup != null)
			{
				filterPopup.dismiss();
			}
            proAdapter.reload();
    	}
    	else if(tag instanceof PlayViewHolder)
    	{
            currentPage = 1;
            noMorePages = false;
            this.proItems.clear();
            proItemAdapter.items = proItems;
            proItemAdapter.notifyDataSetChanged();

    		SearchResponse2.FilterOption option = playAdapter.items.get(position);
    		// The play filter uses the same toggle; when cleared, WhatName is left out of the
    		// request.
    		if(selectedPlay != null && option.id.equals(selectedPlay.id))
    		{
    			selectedPlay = null;
    			playText.setText("玩什么");
    		}
    		else {
    			selectedPlay = option;
    			playText.setText(selectedPlay.name);
			}

    		if(filterPopup != null)
			{
				filterPopup.dismiss();
			}
            proAdapter.reload();
    	}
    }
    
    /**
     * Handles the reload button and the filter bars. Each bar sets its own highlight and opens a
     * popup of the matching option list, but only after a successful page has filled pageResult.
     */
    @Override
    public void onClick(View v)
    {
    	super.onClick(v);
    	switch (v.getId()) 
    	{
		case R.id.reload:
			proAdapter.reload();
		    break;
		case R.id.ju_ly:
			distanceLayout.setSelected(true);
			playLayout.setSelected(false);
			sortLayout.setSelected(false);
			// A popup that is still showing is closed before filterPopup is replaced by a new one.
			if(filterPopup != null && filterPopup.isShowing())
			{
				filterPopup.dismiss();
			}
			
			if(pageResult != null && pageResult.status == 0)
			{
				// The third argument chooses the grid's adapter and column count in
				// showFilterPopup.
				showFilterPopup(distanceLayout, pageResult.optionList1, 1);
			}
			
		    break;
		case R.id.wan_ly:
		    
			playLayout.setSelected(true);
			distanceLayout.setSelected(false);
			sortLayout.setSelected(false);
			if(pageResult != null && pageResult.status == 0)
			{
				showFilterPopup(distanceLayout, pageResult.optionList2, 2);
			}
		    break;
     	case R.id.pai_ly:
     		sortLayout.setSelected(true);
     		distanceLayout.setSelected(false);
     		playLayout.setSelected(false);
			if(pageResult != null && pageResult.status == 0)
			{
				showFilterPopup(distanceLayout, pageResult.optionList4, 4);
			}
		    break;
		case R.id.leibie_ly:
     		distanceLayout.setSelected(false);
     		playLayout.setSelected(false);
     		sortLayout.setSelected(false);
			if(filterPopup != null && filterPopup.isShowing())
			{
				filterPopup.dismiss();
			}
			if(pageResult != null && pageResult.status == 0)
			{
				showFilterPopup(distanceLayout, pageResult.optionList3, 3);
			}
		    break;
		default:
		    break;
    	}
    }
    
    /**
     * Builds a new popup on each call: a grid of the given options with 3 columns when from is 1
     * or 4 and 4 columns otherwise. It creates a fresh adapter for distance (1), play (2) or order
     * (4) and stores it in the field that onItemClick reads.
     */
    @SuppressWarnings("deprecation")
    private void showFilterPopup(View anchor, List<SearchResponse2.FilterOption> items, int from)
    {
    	filterPopup = new PopupWindow(anchor, ViewGroup.LayoutParams.MATCH_PARENT, 
    			ViewGroup.LayoutParams.WRAP_CONTENT);
    	filterPopup.setOnDismissListener(new FilterPopupDismissListener(this));
        LinearLayout filterLayout = new LinearLayout(getActivity());
        filterLayout.setBackgroundResource(R.drawable.ret_w_bg);
        filterLayout.setPadding(1, 1, 1, 1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
        		ViewGroup.LayoutParams.MATCH_PARENT);
        GridView gridView = new GridView(getActivity()); 
        if(from == 1 || from == 4)
        {
        	gridView.setNumColumns(3);
        }
        else
        {
        	gridView.setNumColumns(4);
        }
        gridView.setSelector(R.drawable.transparent_background);
        
        if(from == 1)
        {
        	distanceAdapter = new DistanceFilterAdapter();
        	gridView.setAdapter(distanceAdapter);
        	// Items are assigned after setAdapter, so notifyDataSetChanged is needed for the grid
        	// to show them.
        	distanceAdapter.items = items;
        	distanceAdapter.notifyDataSetChanged();
        }
        else if(from == 2)
        {
        	playAdapter = new PlayFilterAdapter();
        	gridView.setAdapter(playAdapter);
        	playAdapter.items = items;
        	playAdapter.notifyDataSetChanged();
        }
        else if(from == 4){
        	orderAdapter = new OrderFilterAdapter();
        	gridView.setAdapter(orderAdapter);
        	orderAdapter.items = items;
        	orderAdapter.notifyDataSetChanged();
        }
        
        filterLayout.addView(gridView, params);
        // The fragment handles grid taps too; onItemClick tells them apart by the class of the
        // row's holder.
        gridView.setOnItemClickListener(this);
        filterPopup.setContentView(filterLayout);
        filterPopup.setFocusable(true); //需设置一下此参数，点击外边可消失
        filterPopup.setOutsideTouchable(true);
        filterPopup.update();//刷新状态
        filterPopup.setBackgroundDrawable(new BitmapDrawable()); //点其他地方消失
        filterPopup.showAsDropDown(anchor, 0, 0);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and is closed by onPageEnd in onPause under the same tag.
        MobclickAgent.onPageStart(logTag);
        MobclickAgent.onResume(getActivity());
        // A resume restarts paging at page 1 only while no items are loaded, so loaded pages are not appended again.
        if(proItems == null || proItems.isEmpty())
        {
            noMorePages = false;
            currentPage = 1;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Runs only for a successful page. It updates the count line and the distance labels, then
     * appends the page's products and advances currentPage. For example, after page 1 returns 10
     * products, proItems holds 10 and currentPage becomes 2. An empty page changes neither, so the
     * same page is requested next time.
     */
    private void renderResults()
    {
        StringBuffer title_number = new StringBuffer();
        // totalRecord is wrapped in a colored font tag, which Html.fromHtml renders.
        title_number.append("共").append("<font color=#eb1165>" + this.pageResult.totalRecord + "</font>")
        .append("种玩法");
        countText.setText(Html.fromHtml(title_number.toString()));

        if(pageResult.optionList1 != null && pageResult.optionList1.size() > 0)
        {
        	// With no distance chosen yet, the option whose id equals defaultDistance becomes the
        	// selection; if several options match, the last one wins.
        	if(selectedDistance == null)
        	{
        		for(SearchResponse2.FilterOption option : pageResult.optionList1)
        		{
        			if(option.id.equals(defaultDistance))
        			{
        				selectedDistance = option;
        			}
        		}
        	}
        	distanceText.setText(selectedDistance.name);
        	titleText.setText(selectedDistance.name);
        }
        
        // currentPage advances only when products arrive.
        if(this.pageResult.productList.size() > 0)
        {
            this.currentPage ++;
            this.proItems.addAll(pageResult.productList);
            proItemAdapter.items = this.proItems;
            proItemAdapter.notifyDataSetChanged();
        }
        else
        {
        	if(this.pageResult != null)
        	{
        		List<ProductItem> items = this.pageResult.productList;
        	}
        }
    }
    
    /**
     * Supplies the fetch and render hooks of LoadMoreAdapter around ProItemAdapter. It shares
     * currentPage, noMorePages, pageResult and proItems with the fragment.
     */
    class LoadMoreProAdapter extends LoadMoreAdapter
    {

        public LoadMoreProAdapter(Context context, ListAdapter internalAdapter) {
            super(context, internalAdapter, R.layout.load_more);
        }

        /**
         * Sends one page request with the current filters and location, stores the parsed result
         * in pageResult, and returns true while more pages remain. It returns false once the
         * server's currentPage equals totalPage. A null or failed parse leaves noMorePages
         * unchanged.
         */
        @Override
        protected boolean fetchPage() throws Exception {
            RequestParams query = new RequestParams();

            query.put("Platform", "1");

            if(selectedDistance != null)
            {
            	query.put("Distance", selectedDistance.id);
            }
            else
            {
            	// Without a chosen distance the default id is sent, which matches the option
            	// renderResults preselects.
            	query.put("Distance", defaultDistance);
            }
            
            if(selectedOrder != null)
            {
            	query.put("OrderType", selectedOrder.id);
            }
            
            if(selectedPlay != null)
            {
            	query.put("WhatName", selectedPlay.name);
            }
           
            query.put("CityName", AppUtils.getIpCity(getActivity()));
            query.put("pixels", ScreenUtil.getPixels(getActivity()));
            query.put("Longitude", AppUtils.getLongitude(getActivity()));
            query.put("Latitude", AppUtils.getLatitude(getActivity()));
            // The page number is advanced afterwards by renderResults, not here.
            query.put("CurrentPage", "" + currentPage);
            query.put("JsonName", AppUtils.buildDeviceJson(getActivity()));
            query.put("FromPage", fromPage);
            query.put("MemberID", UserSession.getMemberId(getActivity()));

            String response = HttpClient.getInstance().request("Home/V1403GetProListByDis.aspx", query);
            // Replaces the previous page's result, which the filter bars and the scroll tip read
            // as well.
            pageResult = SearchResponse2.parse(response);
            if(pageResult != null && pageResult.status == 0)
            {
                // For example, currentPage 3 of totalPage 3 ends paging.
                if(pageResult.currentPage == pageResult.totalPage)
                {
                    noMorePages = true;
                }
            }
            return noMorePages ? false : true;
        }

        /**
         * Renders only a status-0 result; any other result leaves the list as it was.
         */
        @Override
        protected void onPageLoaded() {
            if(pageResult != null && pageResult.status == 0)
            {
                renderResults();
            }
            else
            {
            	if(pageResult != null)
            	{
            		int status = pageResult.status;
            	}
            }
        }

		/**
		 * Resets paging and empties the list before the base class fetches again. Both lists are
		 * cleared because proItemAdapter.items stays a separate list until renderResults or a
		 * filter change points it at proItems.
		 */
		@Override
		public void reload() {
			currentPage = 1; //重置当前页
			noMorePages = false;
			proItems.clear(); //清空列表
			proItemAdapter.items.clear();
			proItemAdapter.notifyDataSetChanged();
			super.reload();
		}
    }

    /**
     * Renders product rows from items and reuses rows through a ProItemViewHolder stored as the
     * row tag. onItemClick uses the same tag to recognize a product row.
     */
    class ProItemAdapter extends BaseAdapter
    {
        public List<ProductItem> items = new ArrayList<>();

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

            ProItemViewHolder holder;
            if(convertView == null)
            {
                holder = new ProItemViewHolder();
                convertView = inflater.inflate(R.layout.search_pro_itme,null);
                holder.nameText = (TextView) convertView.findViewById(R.id.itme_name);

                holder.image = (NetworkImageView) convertView.findViewById(R.id.itme_image);
                holder.addressText = (TextView) convertView.findViewById(R.id.itme_address);
                holder.followText = (TextView) convertView.findViewById(R.id.item_follow);
                holder.priceText = (TextView) convertView.findViewById(R.id.itme_price);
                holder.moneyText = (TextView) convertView.findViewById(R.id.money_tx);
                holder.periodText = (TextView) convertView.findViewById(R.id.qi);
                holder.discountText = (TextView) convertView.findViewById(R.id.itme_jian);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ProItemViewHolder) convertView.getTag();
            }
            holder.bind(items.get(position));
            return convertView;
        }
    }

    class ProItemViewHolder
    {
        NetworkImageView image;
        TextView nameText;
        TextView addressText;
        TextView followText;
        TextView priceText;
        TextView moneyText;
        TextView periodText;
        TextView discountText;

        /**
         * Fills one row: the catalog name and title joined by " | ", a distance line, a follower
         * count, an optional discount badge and the price. Free items hide the money and period
         * views and show a small label. Other items show miniPrice at size 18.
         */
        public void bind(ProductItem item)
        {
            // String.valueOf prints a null catalogName as "null" rather than throwing.
            this.nameText.setText(new StringBuilder(String.valueOf(item.catalogName)).append(" | ").append(item.title).toString());
            image.setImageUrl(item.imageUrl, imageLoader);
            this.addressText.setText("距您" + item.distance + "公里");
            this.followText.setText(new StringBuilder().append(item.collectedCount).append("人收藏").toString());
            // The badge appears only for canMinus items, and its text depends on whether the item
            // is combined.
            if(item.canMinus)
            {
            	if(item.combined)
            	{
            		discountText.setText("折扣");
            	}
            	else 
            	{
            		discountText.setText("立减");
				}
            	discountText.setVisibility(View.VISIBLE);
            }
            else 
            {
				discountText.setVisibility(View.GONE);
			}
            if(item.free)
            {
            	moneyText.setVisibility(View.GONE);
            	periodText.setVisibility(View.GONE);
            	priceText.setText("免费");
            	priceText.setTextSize(12);
            }
            else
            {
            	moneyText.setVisibility(View.VISIBLE);
            	periodText.setVisibility(View.VISIBLE);
            	priceText.setText(item.miniPrice);
                priceText.setTextSize(18);
            }
        }
    }

    /**
     * Grid adapter for the distance popup. showFilterPopup assigns its items, and
     * DistanceViewHolder tags route grid taps to the distance branch of onItemClick.
     */
    class DistanceFilterAdapter extends BaseAdapter
    {
        public List<SearchResponse2.FilterOption> items = new ArrayList<>();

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

            DistanceViewHolder holder;
            if(convertView ==null)
            {
                holder = new DistanceViewHolder();
                convertView = inflater.inflate(R.layout.nearby_item, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.itme_name);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.ck_bx);
                holder.checkImage = (ImageView) convertView.findViewById(R.id.ck_img);
                convertView.setTag(holder);
            }
            else
            {
                holder = (DistanceViewHolder) convertView.getTag();
            }
            holder.bind(items.get(position));
            return convertView;

        }
    }

    class DistanceViewHolder
    {
        TextView nameText;
        CheckBox checkBox;
        ImageView checkImage;

        /**
         * Marks the option whose id equals selectedDistance with the check image. The checkbox
         * stays hidden in both branches and only holds the checked state.
         */
        public void bind(SearchResponse2.FilterOption item)
        {
            this.nameText.setText(item.name);

            if(selectedDistance != null && selectedDistance.id.equals(item.id))
            {
            	checkBox.setVisibility(View.GONE);
            	checkBox.setChecked(true);
                checkImage.setVisibility(View.VISIBLE);
            }
            else
            {
            	checkBox.setVisibility(View.GONE);
                checkBox.setChecked(false);
                // INVISIBLE rather than GONE keeps the image's space, so checked and unchecked
                // cells line up.
                checkImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Works like the distance adapter but compares against selectedOrder. Its OrderViewHolder tag
     * routes taps to the sort branch of onItemClick.
     */
    class OrderFilterAdapter extends BaseAdapter
    {
        public List<SearchResponse2.FilterOption> items = new ArrayList<>();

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

            OrderViewHolder holder;
            if(convertView ==null)
            {
                holder = new OrderViewHolder();
                convertView = inflater.inflate(R.layout.nearby_item, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.itme_name);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.ck_bx);
                holder.checkImage = (ImageView) convertView.findViewById(R.id.ck_img);
                convertView.setTag(holder);
            }
            else
            {
                holder = (OrderViewHolder) convertView.getTag();
            }
            holder.bind(items.get(position));
            return convertView;

        }
    }

    class OrderViewHolder
    {
        TextView nameText;
        CheckBox checkBox;
        ImageView checkImage;

        public void bind(SearchResponse2.FilterOption item)
        {
            this.nameText.setText(item.name);

            if(selectedOrder != null && selectedOrder.id.equals(item.id))
            {
            	checkBox.setVisibility(View.GONE);
            	checkBox.setChecked(true);
                checkImage.setVisibility(View.VISIBLE);
            }
            else
            {
            	checkBox.setVisibility(View.GONE);
                checkBox.setChecked(false);
                checkImage.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    /**
     * Works like the distance adapter but compares against selectedPlay. Its PlayViewHolder tag
     * routes taps to the play branch of onItemClick.
     */
    class PlayFilterAdapter extends BaseAdapter
    {
        public List<SearchResponse2.FilterOption> items = new ArrayList<>();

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

            PlayViewHolder holder;
            if(convertView ==null)
            {
                holder = new PlayViewHolder();
                convertView = inflater.inflate(R.layout.nearby_item, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.itme_name);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.ck_bx);
                holder.checkImage = (ImageView) convertView.findViewById(R.id.ck_img);
                convertView.setTag(holder);
            }
            else
            {
                holder = (PlayViewHolder) convertView.getTag();
            }
            holder.bind(items.get(position));
            return convertView;
        }
    }

    class PlayViewHolder
    {
        TextView nameText;
        CheckBox checkBox;
        ImageView checkImage;

        public void bind(SearchResponse2.FilterOption item)
        {
            this.nameText.setText(item.name);

            if(selectedPlay != null && selectedPlay.id.equals(item.id))
            {
            	checkBox.setVisibility(View.GONE);
            	checkBox.setChecked(true);
                checkImage.setVisibility(View.VISIBLE);
            }
            else
            {
            	checkBox.setVisibility(View.GONE);
                checkBox.setChecked(false);
                checkImage.setVisibility(View.INVISIBLE);
            }
        }
    }
    
}
