/*
 * Shows a group order made of several items, with navigation to the product, per-item maps and a
 * call menu, but no payment or cancel actions. onCreate reads the order number and source page
 * from the intent and posts a detail request whose callback object, PayOrderGroupCallback,
 * receives the response, after which bindOrderInfo fills the header views and hands
 * orderInfo.items to the list adapter. Each row's holder renders one item, shows a checkout row
 * only for rooms, and opens the map screen for that item when its address row is tapped. Analytics
 * page tracking is paired in onResume and onPause.
 */
package com.talsalix.travel.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.FApplication;
import com.talsalix.travel.ui.MultipleProDetailActivity;
import com.talsalix.travel.ui.ProAddressActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.weight.CallDialog;
import com.talsalix.travel.ui.weight.MyListView;
import com.umeng.analytics.MobclickAgent;

import app.response.OrderInfo;
import app.response.ProductSummary;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.Logger;
import app.util.PageNames;
import app.util.ProductTypes;
import app.util.ScreenUtil;
import net.HttpClient;
import net.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 团订单详情
 */
public class PayOrderInfoGroupActivity extends BaseActivity implements CallDialog.ActionMenuListener{

    String pageName = PayOrderInfoGroupActivity.class.getSimpleName();


    /**
     * Null until the detail response is stored; only the pro_info click checks it, and
     * bindOrderInfo expects it to be set.
     */
    OrderInfo orderInfo;
    GroupAdapter groupAdapter;
    String orderNo, fromPage;

    TextView orderNoText,orderStatusText,orderUseText,orderDateText;
    TextView contactText,mobileText,allPriceText,proTitleText;
    TextView doneView;
    LinearLayout payLayout;
    NetworkImageView proImage;
    ImageLoader imageLoader;
    LayoutInflater inflater;
    MyListView proList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_order_info_group);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText("");
        inflater = LayoutInflater.from(this);
        // The launching intent must carry extras holding from_page and OrderNo, or getExtras()
        // returns null and this line throws.
        fromPage = getIntent().getExtras().getString("from_page");
        Logger.log(pageName, "-------------------" + getIntent().getExtras().getString("from_page"));
        doneView = (TextView) findViewById(R.id.done);
        doneView.setText("");
        orderNo = getIntent().getExtras().getString("OrderNo");
        proImage = (NetworkImageView) findViewById(R.id.pro_img);
        imageLoader = FApplication.getInstance().getImageLoader();
        initViews();
    }

    private void initViews(){
        orderNoText = (TextView)findViewById(R.id.order_no);
        orderStatusText = (TextView)findViewById(R.id.order_status);
        orderUseText = (TextView)findViewById(R.id.order_use);
        orderDateText = (TextView)findViewById(R.id.order_data);
        contactText = (TextView)findViewById(R.id.contact);
        mobileText = (TextView)findViewById(R.id.mobile);
        allPriceText = (TextView)findViewById(R.id.allprice);
        payLayout = (LinearLayout)findViewById(R.id.pay_layout);
        proTitleText = (TextView)findViewById(R.id.pro_title);
        proList = (MyListView)findViewById(R.id.pro_list);
        groupAdapter = new GroupAdapter();
        proList.setAdapter(groupAdapter);
        // The first load shows progress; the flag only goes to the callback and the request is the
        // same either way.
        loadOrderInfo(true);
    }

    private void loadOrderInfo(boolean needProgress) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("OrderNo", orderNo);
        requestParams.put("Pixels", ScreenUtil.getScreenSize(this));
        requestParams.put("CityName", AppUtils.getIpCity(this));
        requestParams.put("Platform", "1");
        requestParams.put("JsonName", AppUtils.buildDeviceJson(this));
        requestParams.put("FromPage", fromPage);
        requestParams.put("MemberID", UserSession.getMemberId(this));
        HttpClient.getInstance().post("User/Order/V1201GetGroupOrderInfo.aspx", requestParams, new PayOrderGroupCallback(this, needProgress));
    }

    /**
     * Requires orderInfo and orderInfo.items to be non-null: the adapter calls items.size() in
     * getCount, so a null list would throw on the next layout.
     */
    final void bindOrderInfo() {

        proTitleText.setText(orderInfo.title);

        orderNoText.setText(orderInfo.orderNo);
        orderStatusText.setText(orderInfo.orderStatusDes);
        orderUseText.setText(orderInfo.travelDate);
        orderDateText.setText(orderInfo.createTime);
        contactText.setText(orderInfo.contact);
        mobileText.setText(orderInfo.mobile);
        // The concatenation turns the numeric fee into text, so setText never takes it for a
        // resource id.
        allPriceText.setText(""+orderInfo.paidFee);
        proImage.setImageUrl(orderInfo.imageUrl,imageLoader);
        // The old list is emptied and the adapter then shares orderInfo's own list object.
        groupAdapter.items.clear();
        groupAdapter.items = orderInfo.items;
        groupAdapter.notifyDataSetChanged();


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.pro_info:
                if (orderInfo == null) {
                    break;
                }
                // Opens the multi-product detail screen, with the user-center page as its source
                // and the order's product id as its key.
                Bundle bundle = new Bundle();
                bundle.putString("from_page", PageNames.PAGE_USER_CENTER);
                bundle.putString(ProductSummary.proIdKey, orderInfo.productId);
                Intent intent = new Intent(this, MultipleProDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.phone_call:
                CallDialog.show(this, this);
                break;
        }

    }

    /**
     * Adapts orderInfo.items to rows; item ids are positions, and rows reuse their holder through
     * the view tag.
     */
    class GroupAdapter extends BaseAdapter{

        public List<OrderInfo.OrderItem> items= new ArrayList<OrderInfo.OrderItem>();;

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
            GroupViewHolder holder;
            if (convertView==null){
                holder = new GroupViewHolder();
                convertView =inflater.inflate(R.layout.order_group_option_item,null);
                holder.titleText = (TextView)convertView.findViewById(R.id.title);
                holder.typeTitleText = (TextView)convertView.findViewById(R.id.type_title);
                holder.numText = (TextView)convertView.findViewById(R.id.num);
                holder.orderUseText = (TextView)convertView.findViewById(R.id.order_use);
                holder.openTimeText = (TextView)convertView.findViewById(R.id.open_time);
                holder.useAddText = (TextView)convertView.findViewById(R.id.use_add);
                holder.useTitleText = (TextView)convertView.findViewById(R.id.use_title);
                holder.checkoutLayout = (LinearLayout)convertView.findViewById(R.id.checkout_ly);
                holder.addLayout = (LinearLayout)convertView.findViewById(R.id.add_ly);
                holder.checkOutText = (TextView)convertView.findViewById(R.id.check_out);
                holder.openTimeTitleText = (TextView)convertView.findViewById(R.id.opentime_title);
                convertView.setTag(holder);
            }else {
                holder = (GroupViewHolder)convertView.getTag();
            }
            holder.bind(items.get(position));
            return convertView;
        }
    }


    /**
     * Keeps the item from the latest bind, so a recycled row's address click always opens the map
     * for the item now shown in it.
     */
    class GroupViewHolder implements View.OnClickListener{
        TextView titleText,typeTitleText,numText;
        TextView orderUseText,openTimeText,useAddText,useTitleText,checkOutText,openTimeTitleText;
        LinearLayout checkoutLayout,addLayout;
        OrderInfo.OrderItem item;

        public void bind(OrderInfo.OrderItem item) {
            this.item = item;
            titleText.setText(item.catalogName+" | "+item.optionName);
            typeTitleText.setText(item.subOptionName);
            // The quantity is followed by a unit chosen from the item's catalogId, so two units of
            // a product become "2" plus that unit text.
            numText.setText(item.subOptionQty+ProductTypes.getUnit(item.catalogId));
            orderUseText.setText(item.startDate);
            openTimeText.setText(item.des);
            useAddText.setText(item.address);
            // Re-registering the same holder as listener on every bind is harmless, since it reads
            // the current item when clicked.
            addLayout.setOnClickListener(this);
            // Visibility is set in both branches because rows are recycled; a row reused from a
            // room item would otherwise keep its checkout line when showing another item.
            if (item.catalogId == ProductTypes.TYPE_ROOM){
                useTitleText.setText("");
                openTimeTitleText.setText("");
                checkOutText.setText(item.endDate);
                checkoutLayout.setVisibility(View.VISIBLE);
            }else {
                checkoutLayout.setVisibility(View.GONE);
                useTitleText.setText("");
                openTimeTitleText.setText("");
            }

        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            if (item!=null) {
                Intent intent = new Intent(PayOrderInfoGroupActivity.this, ProAddressActivity.class);
                bundle.putDouble(ProAddressActivity.EXTRA_LONGITUDE, item.longitude);
                bundle.putDouble(ProAddressActivity.EXTRA_LATITUDE, item.latitude);
                bundle.putString(ProAddressActivity.EXTRA_ADDRESS, item.address);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * ACTION_CALL dials directly and needs the CALL_PHONE permission at run time; startActivity
     * throws a SecurityException without it.
     */
    private static void callPhone(String number,Context context){
        number = "" + number;
        Intent myIntentDial = new Intent("android.intent.action.CALL");
        myIntentDial.setData(Uri.parse(number));
        context.startActivity(myIntentDial);
    }

    @Override
    public void onClick(int index) {
        switch (index) {
            case 0:
                callPhone("",this);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the analytics page and session that onPause closes under the same pageName.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
}
