/*
 * Shows a paged list of custom trip products that the server picks from the range, user, class and
 * day ids passed in the launching Intent's extras, sorted by one of four radio-button orders.
 * PagingAdapter wraps ProductAdapter; each fetchPage() call posts the filters plus currentPage,
 * stores the reply in the shared response field and sets noMoreData on the last page, and
 * onPageLoaded() then appends that page's items or shows the error on the empty view. Changing the
 * sort order or tapping reload resets currentPage, noMoreData and the product list before
 * reloading. Tapping a row opens one of three detail screens, chosen by the item's free and
 * combined flags.
 */
package com.talsalix.travel.ui.customize;

import app.response.SearchResponse2;
import app.response.ProductSummary;
import app.response.ProductItem;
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import net.HttpClient;
import net.RequestParams;

import app.util.AppUtils;
import app.util.EventKeys;
import app.util.Logger;
import app.util.PageNames;
import app.util.ScreenUtil;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.FApplication;
import com.talsalix.travel.ui.MultipleProDetailActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.SingleFreeProDetailActivity;
import com.talsalix.travel.ui.SingleProDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the listener for the list's item clicks and scroll events and for the four sort
 * buttons, so those callbacks all share the paging fields below.
 */
public class CustomizeListActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    TextView titleNumber;
    String tag = CustomizeListActivity.class.getSimpleName();
    Bundle extras;
    String classId;
    String rangeId;
    String userId;
    String dayId;
    ListView listView;
    LayoutInflater inflater;
    ImageLoader imageLoader;
    ProductAdapter productAdapter;
    PagingAdapter adapter;
    /**
     * Holds every page loaded so far in the current sort order. After the first non-empty page,
     * ProductAdapter.items refers to this same list, so a clear() on either one empties both.
     */
    List<ProductItem> products;

    RadioButton closerButton;
    RadioButton hotButton;
    RadioButton priceButton;
    RadioButton recommendButton;

    android.view.View emptyView;
    TextView emptyTitle;
    ImageView emptyImage;
    LinearLayout reloadLayout;
    /**
     * The 1-based page that the next fetchPage() will request. It only advances after a page that
     * held products.
     */
    int currentPage = 1;
    /**
     * Set once the server reports that its currentPage equals totalPage. fetchPage() returns its
     * negation to say whether more pages remain.
     */
    boolean noMoreData = false;
    /**
     * Sort code sent as OrderType: 1 for closer, 2 for hot, 3 for price and 4 for recommend, as
     * set in onCheckedChanged. It starts at 1, matching the first analytics event sent from
     * onCreate.
     */
    int orderType = 1;
    SearchResponse2 response;

    String fromPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customize_list);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText("我的定制");
        titleNumber = (TextView) findViewById(R.id.title_number);
        // getExtras() is dereferenced at once, so the launching Intent must carry extras or
        // onCreate fails with a NullPointerException. Any missing key just leaves its field null,
        // and that null is then sent in the request.
        extras = getIntent().getExtras();
        fromPage = extras.getString("from_page");
        Logger.debug(tag, "-------------------" + extras.getString("from_page"));
        rangeId = extras.getString("rangeId");
        userId = extras.getString("userId");
        classId = extras.getString("classId");
        dayId = extras.getString("dayId");
        Logger.debug(tag, "---------classId-----" + classId + " ---rangeId----" + rangeId + " -----userId-----" + userId
                + " ----dayId-----" + dayId);
        listView = (ListView) findViewById(R.id.pro_list);
        listView.setOnItemClickListener(this);
        productAdapter = new ProductAdapter();
        // The list shows PagingAdapter, which adds a load-more footer from R.layout.load_more and
        // drives page fetching, while ProductAdapter supplies the product rows.
        adapter = new PagingAdapter(this, productAdapter);
        listView.setAdapter(adapter);
        imageLoader = FApplication.getInstance().getImageLoader();
        products = new ArrayList<ProductItem>();
        inflater = LayoutInflater.from(this);
        bindRadioButtons();

        // The empty view is added to the list's parent and registered with setEmptyView, so it
        // shows whenever the adapter has no rows. onPageLoaded and appendProducts reveal its image
        // and reload area when the server sends no data.
        emptyView = inflater.inflate(R.layout.empty_pg, null);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        emptyTitle = (TextView) emptyView.findViewById(R.id.title);
        emptyImage = (ImageView) emptyView.findViewById(R.id.empty_img);
        reloadLayout = (LinearLayout) emptyView.findViewById(R.id.reload_ly);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
        // Logs the default "closer" order once at start-up, because that order is never announced
        // through onCheckedChanged.
        trackOrderEvent(orderType);
        listView.setOnScrollListener(this);
    }

    /**
     * Binds the four sort buttons to this activity. Each one reloads only when it becomes checked;
     * the matching unchecked event is ignored.
     */
    private void bindRadioButtons() {
        closerButton = (RadioButton) findViewById(R.id.closer);
        priceButton = (RadioButton) findViewById(R.id.price);
        hotButton = (RadioButton) findViewById(R.id.hot);
        recommendButton = (RadioButton) findViewById(R.id.recomment);
        closerButton.setOnCheckedChangeListener(this);
        priceButton.setOnCheckedChangeListener(this);
        recommendButton.setOnCheckedChangeListener(this);
        hotButton.setOnCheckedChangeListener(this);
    }

    /**
     * Shows the last-page tip only when scrolling stops with the final position visible, the last
     * reply succeeded, and the loaded count equals totalRecord. For example, with totalRecord 25
     * and 25 products loaded over 3 pages, the tip appears; with a single page it stays hidden.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 当滚动停下来后，那我们就判断最后一个 item 是否是列表的 footer，如果是就说明滚到底了
                if (response != null && response.status == 0 && products.size() == response.totalRecord
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    Logger.debug(tag, "--------------到了底部");
                    if (response.totalPage > 1) {
                        // totalPage大于1说明要有此提示
                        showTip(getResources().getString(R.string.last_page_tips));
                    }
                }
                if (view.getFirstVisiblePosition() == 0) {
                    Logger.debug(tag, "--------------到了顶部");
                }
                break;
        }
    }

    /**
     * Only logs scroll positions; paging is triggered by PagingAdapter, not here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        Logger.debug(tag, "-------firstVisibleItem--------------" + firstVisibleItem);
        Logger.debug(tag, "-------visibleItemCount--------------" + visibleItemCount);
        Logger.debug(tag, "------LastVisible-----" + listView.getLastVisiblePosition());
        Logger.debug(tag, "------getChildCount----" + listView.getChildCount());
    }

    /**
     * Each branch sets a different orderType, logs the matching analytics event, and resets the
     * paging state so the new order starts again from page 1 with an empty list.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == closerButton) {
            if (isChecked) {
                noMoreData = false;
                currentPage = 1;
                products.clear();
                orderType = 1;
                trackOrderEvent(orderType);
                adapter.reload();
            }

        } else if (buttonView == priceButton) {
            if (isChecked) {
                noMoreData = false;
                currentPage = 1;
                products.clear();
                orderType = 3;
                trackOrderEvent(orderType);
                adapter.reload();
            }

        } else if (buttonView == hotButton) {
            if (isChecked) {
                noMoreData = false;
                currentPage = 1;
                products.clear();
                orderType = 2;
                trackOrderEvent(orderType);
                adapter.reload();
            }

        } else if (buttonView == recommendButton) {
            if (isChecked) {
                noMoreData = false;
                currentPage = 1;
                products.clear();
                orderType = 4;
                trackOrderEvent(orderType);
                adapter.reload();
            }
        }
    }

    /**
     * Maps sort codes 1 to 4 to their analytics event keys. Any other value sends nothing.
     */
    private void trackOrderEvent(int orderType2) {
        switch (orderType2) {
            case 1:
                MobclickAgent.onEvent(this, EventKeys.DINGZHI_JIN);
                break;
            case 2:
                MobclickAgent.onEvent(this, EventKeys.DINGZHI_RENQI);
                break;
            case 3:
                MobclickAgent.onEvent(this, EventKeys.DINGZHI_JIAGE);
                break;
            case 4:
                MobclickAgent.onEvent(this, EventKeys.DINGZHI_HAOPING);
                break;
            default:
                break;
        }
    }

    /**
     * The position is used directly as an index into ProductAdapter.items, which assumes clicks
     * land on product rows rather than on the load-more footer.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        ProductItem item = productAdapter.items.get(position);

        // The detail screen receives the product id under ProductSummary.proIdKey and PAGE_DIY as
        // its source page.
        Bundle bundle = new Bundle();
        bundle.putString(ProductSummary.proIdKey, item.productId);
        bundle.putString("from_page", PageNames.PAGE_DIY);
        Intent intent = null;
        // 在这里有免费在前，组合次之，单品在后
        if (item.free) {
            intent = new Intent(this, SingleFreeProDetailActivity.class);
        } else if (item.combined) {
            intent = new Intent(this, MultipleProDetailActivity.class);
        } else {
            intent = new Intent(this, SingleProDetailActivity.class);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Page timing for analytics is keyed by tag, and onPause ends it under the same key, so the
     * two calls stay paired.
     */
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

    /**
     * A click on R.id.reload goes through PagingAdapter.reload(), which clears the loaded data
     * before fetching page 1 again.
     */
    @Override
    public void onClick(android.view.View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.reload:
                adapter.reload();
                break;
        }
    }

    /**
     * Called back by LoadMoreAdapter: fetchPage() does the network request and returns whether
     * more pages exist, and onPageLoaded() then applies the stored reply to the views.
     */
    class PagingAdapter extends com.talsalix.travel.ui.weight.LoadMoreAdapter {

        public PagingAdapter(Context context, ListAdapter adapter) {
            super(context, adapter, R.layout.load_more);
        }

        @Override
        protected boolean fetchPage() throws Exception {
            // Each request repeats the full filter set, including location, city and device
            // details, so the server receives the complete query for every page and not just the
            // page number.
            RequestParams params = new RequestParams();
            params.put("Platform", "1");
            params.put("RangeID", rangeId);
            params.put("WhoID", userId);
            params.put("WhatName", classId);
            params.put("DayCount", dayId);
            // orderType and currentPage are read at request time, so a sort change must reset them
            // before reload() for the first request to use the new order.
            params.put("OrderType", orderType + "");
            params.put("CityId", AppUtils.getCityId(CustomizeListActivity.this));
            params.put("CityName", AppUtils.getIpCity(CustomizeListActivity.this));
            params.put("pixels", ScreenUtil.getPixels(CustomizeListActivity.this));
            params.put("Longitude", AppUtils.getLongitude(CustomizeListActivity.this));
            params.put("Latitude", AppUtils.getLatitude(CustomizeListActivity.this));
            params.put("SelectCity", AppUtils.getAddressCity(CustomizeListActivity.this));
            params.put("JsonName", AppUtils.buildDeviceJson(CustomizeListActivity.this));
            params.put("FromPage", fromPage);
            params.put("MemberID", UserSession.getMemberId(CustomizeListActivity.this));
            params.put("CurrentPage", currentPage + "");
            String json = HttpClient.getInstance().request("Diy/V20101GetDiyList.aspx", params);
            // response is a field because onPageLoaded(), appendProducts() and the scroll check all
            // read the latest page's reply after fetchPage() returns.
            response = SearchResponse2.parse(json);
            // The last page is reached when the server's currentPage equals totalPage. With
            // totalPage 3 the requests go out for CurrentPage 1, 2 and 3, and the third reply sets
            // noMoreData so fetchPage returns false and loading stops.
            if (response != null && response.status == 0 && response.currentPage == response.totalPage) {
                noMoreData = true;
            }
            return !noMoreData;
        }

        /**
         * Status 0 appends the page. Status 1 shows the server's message with the reload area, and
         * any other status or a null reply leaves the screen as it was.
         */
        @Override
        protected void onPageLoaded() {
            if (response != null && response.status == 0) {
                appendProducts();
            } else if (response != null && response.status == 1) {

                emptyImage.setVisibility(android.view.View.VISIBLE);
                emptyTitle.setText(response.message);
                reloadLayout.setVisibility(android.view.View.VISIBLE);
            }
        }

        @Override
        public void reload() {
            // Paging state is reset before super.reload() so the next fetchPage() asks for page 1
            // with an empty list to append to.
            currentPage = 1;
            noMoreData = false;
            products.clear();
            productAdapter.items.clear();
            productAdapter.notifyDataSetChanged();
            super.reload();
        }

    }

    /**
     * Runs only after a status-0 reply. A non-empty page moves the cursor forward, for example
     * from page 1 to page 2 after 10 items, making products 10 long. An empty but non-null list
     * changes nothing, and a null list shows the empty view's message.
     */
    private void appendProducts() {
        if (response.productList != null && response.productList.size() > 0) {
            currentPage++;
            products.addAll(response.productList);
            // Points the row adapter at the shared list, so later appends show up after
            // notifyDataSetChanged without copying.
            productAdapter.items = products;
            productAdapter.notifyDataSetChanged();
        } else if (response != null && response.productList == null) {
            emptyImage.setVisibility(android.view.View.VISIBLE);
            emptyTitle.setText(response.message);
            reloadLayout.setVisibility(android.view.View.VISIBLE);
        }
    }

    /**
     * Supplies one row per ProductItem from its public items list, which the activity swaps and
     * clears directly.
     */
    class ProductAdapter extends BaseAdapter {
        public List<ProductItem> items;

        public ProductAdapter() {
            items = new ArrayList<ProductItem>();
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
            return position;
        }

        /**
         * Recycles rows: a new view is inflated and its child views are looked up once into a
         * ViewHolder stored as the tag, and a recycled view reuses that holder.
         */
        @Override
        public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.holiday_pro_itme, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.itme_name);
                holder.image = (NetworkImageView) convertView.findViewById(R.id.itme_image);
                holder.addressView = (TextView) convertView.findViewById(R.id.itme_address);
                holder.starView = (TextView) convertView.findViewById(R.id.item_star);
                holder.followView = (TextView) convertView.findViewById(R.id.item_follow);
                holder.priceView = (TextView) convertView.findViewById(R.id.itme_price);
                holder.starLabel = (TextView) convertView.findViewById(R.id.star_tx);
                holder.moneyView = (TextView) convertView.findViewById(R.id.money_tx);
                holder.qiView = (TextView) convertView.findViewById(R.id.qi);
                holder.discountView = (TextView) convertView.findViewById(R.id.itme_jian);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.bind(items.get(position));
            return convertView;
        }
    }

    class ViewHolder {
        TextView nameView;
        NetworkImageView image;
        TextView addressView;
        TextView starView;
        TextView followView;
        TextView priceView;
        TextView moneyView;
        TextView starLabel;
        TextView qiView;
        TextView discountView;

        /**
         * Every branch sets both the visible and the hidden state of its views, because recycled
         * rows still carry the settings of the item they showed before.
         */
        public void bind(ProductItem item) {
            nameView.setText(item.catalogName + " | " + item.title);
            image.setImageUrl(item.imageUrl, imageLoader);
            addressView.setText("距您" + item.distance + "公里");
            followView.setText(item.viewCount + "人关注");
            // The badge text depends on the combined flag: combined products read 折扣 and the rest
            // read 立减. The badge is hidden when canMinus is false.
            if (item.canMinus) {
                if (item.combined) {
                    discountView.setText("折扣");
                } else {
                    discountView.setText("立减");
                }
                discountView.setVisibility(android.view.View.VISIBLE);
            } else {
                discountView.setVisibility(android.view.View.GONE);
            }
            // A satisfaction of 0 or below hides the score label but still shows 5分 as the default
            // rating text.
            if (item.satisfaction > 0) {
                starView.setText(item.satisfaction + "分");
                starLabel.setVisibility(android.view.View.VISIBLE);
            } else {
                starLabel.setVisibility(android.view.View.GONE);
                starView.setText("5分");
            }

            // Free items hide the currency and 起 views and show 免费 in a small neutral style.
            // Priced items show miniPrice at size 18 in the pink color.
            if (item.free) {
                moneyView.setVisibility(android.view.View.GONE);
                qiView.setVisibility(android.view.View.GONE);
                priceView.setText("免费");
                priceView.setTextColor(getResources().getColor(R.color.neight_color));
                priceView.setTextSize(12);
            } else {
                moneyView.setVisibility(android.view.View.VISIBLE);
                qiView.setVisibility(android.view.View.VISIBLE);
                priceView.setText(item.miniPrice);
                priceView.setTextColor(getResources().getColor(R.color.pink_color));
                priceView.setTextSize(18);
            }
        }
    }

}
