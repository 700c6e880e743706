/*
 * Shows a ticket order's details. onCreate reads the order number and source page from the
 * starting intent, binds the views and posts a ticket-order-info request whose callback is given
 * this activity. fillViews then copies orderInfo into the text views, the product image and the
 * option list, so orderInfo must be set before it runs. Taps on the product and address rows open
 * the product detail and address screens only once orderInfo exists. The phone button opens
 * CallDialog, whose choice comes back through onClick(int), and onResume and onPause report the
 * page to Umeng analytics.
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
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.FApplication;
import com.talsalix.travel.ui.ProAddressActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.SingleProDetailActivity;
import com.talsalix.travel.ui.weight.CallDialog;
import com.talsalix.travel.ui.weight.MyListView;
import com.umeng.analytics.MobclickAgent;

import app.response.OrderDetail;
import app.response.ProductSummary;
import app.response.UserSession;
import app.util.AppUtils;
import app.util.PageNames;
import app.util.ScreenUtil;
import net.HttpClient;
import net.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 门票订单详情 (opened from the payment success screen; the order is paid, so no pay/cancel bar)
 */
public class PayOrderInfoTicketActivity extends BaseActivity implements CallDialog.ActionMenuListener {

    /**
     * Page name sent to Umeng in both onResume and onPause; the same string lets the start and end
     * events pair up.
     */
    String pageName = PayOrderInfoTicketActivity.class.getSimpleName();

    /**
     * Null until the order reply is in; onClick checks it before reading the product id or
     * coordinates, and fillViews requires it.
     */
    OrderDetail orderInfo;
    String orderNo, fromPage;
    TextView orderNoText, orderStatusText, orderUseText, orderDateText;
    TextView contactText, mobileText, allPriceText, proTitleText;
    TextView useTypeText, openTimeText, useAddText;
    NetworkImageView proImage;
    /**
     * Starts with an empty list, so the option list shows no rows until fillViews hands it the
     * order's options.
     */
    OptionAdapter optionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_order_info_ticket);
        ((TextView) findViewById(R.id.title)).setText("");
        findViewById(R.id.done).setVisibility(View.GONE);
        findViewById(R.id.pay_layout).setVisibility(View.GONE);
        // getExtras() must be non-null, so the starting intent has to carry extras. OrderNo keys
        // the request, and from_page is sent back to the server as FromPage.
        fromPage = getIntent().getExtras().getString("from_page");
        orderNo = getIntent().getExtras().getString("OrderNo");
        proImage = (NetworkImageView) findViewById(R.id.pro_img);
        orderNoText = (TextView) findViewById(R.id.order_no);
        orderStatusText = (TextView) findViewById(R.id.order_status);
        orderUseText = (TextView) findViewById(R.id.order_use);
        orderDateText = (TextView) findViewById(R.id.order_data);
        contactText = (TextView) findViewById(R.id.contact);
        mobileText = (TextView) findViewById(R.id.mobile);
        allPriceText = (TextView) findViewById(R.id.allprice);
        proTitleText = (TextView) findViewById(R.id.pro_title);
        useTypeText = (TextView) findViewById(R.id.use_type);
        openTimeText = (TextView) findViewById(R.id.open_time);
        useAddText = (TextView) findViewById(R.id.use_add);
        optionAdapter = new OptionAdapter();
        ((MyListView) findViewById(R.id.pro_list)).setAdapter(optionAdapter);
        loadOrderInfo(true);
    }

    /**
     * Posts the order number with screen size, city, platform, device JSON, source page and member
     * id. PayOrderTicketCallback handles the reply; it receives this activity and needProgress
     * unchanged.
     */
    private void loadOrderInfo(boolean needProgress) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("OrderNo", orderNo);
        requestParams.put("Pixels", ScreenUtil.getScreenSize(this));
        requestParams.put("CityName", AppUtils.getIpCity(this));
        requestParams.put("Platform", "1");
        requestParams.put("JsonName", AppUtils.buildDeviceJson(this));
        requestParams.put("FromPage", fromPage);
        requestParams.put("MemberID", UserSession.getMemberId(this));
        HttpClient.getInstance().post("User/Order/V1201GetTicketOrderInfo.aspx", requestParams, new PayOrderTicketCallback(this, needProgress));
    }

    /**
     * Reads every field of orderInfo without a null check, so it must run only after the order has
     * been stored.
     */
    final void fillViews() {
        proTitleText.setText(orderInfo.title);
        orderNoText.setText(orderInfo.orderNo);
        orderStatusText.setText(orderInfo.orderStatusDes);
        orderUseText.setText(orderInfo.travelDate);
        orderDateText.setText(orderInfo.createTime);
        contactText.setText(orderInfo.contact);
        mobileText.setText(orderInfo.mobile);
        // Concatenating with an empty string turns the numeric fee into text, so the CharSequence
        // overload of setText is used; a fee of 128 shows as "128".
        allPriceText.setText("" + orderInfo.paidFee);
        useTypeText.setText(orderInfo.useWay);
        openTimeText.setText(orderInfo.openTime);
        useAddText.setText(orderInfo.address);
        // The image is fetched through the application's shared Volley ImageLoader.
        proImage.setImageUrl(orderInfo.imageUrl, FApplication.getInstance().getImageLoader());
        // When the reply has no options, the adapter keeps the list it already had. Otherwise the
        // list is replaced, and notifyDataSetChanged makes the list view read getCount and getView
        // again.
        if (orderInfo.options != null) {
            optionAdapter.items = orderInfo.options;
            optionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handling runs first; ids not matched below fall through with no effect.
        super.onClick(v);
        // One Bundle serves whichever case runs, and each case fills only its own keys.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.pro_info: {
                // Before the order loads there is no product id, so the tap is ignored.
                if (orderInfo == null) {
                    break;
                }
                bundle.putString("from_page", PageNames.PAGE_USER_CENTER);
                bundle.putString(ProductSummary.proIdKey, orderInfo.productId);
                Intent intent = new Intent(this, SingleProDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.add_ly:
                // Longitude, latitude and address come from the loaded order; before it loads, the
                // tap does nothing.
                if (orderInfo != null) {
                    Intent intent = new Intent(this, ProAddressActivity.class);
                    bundle.putDouble(ProAddressActivity.EXTRA_LONGITUDE, orderInfo.longitude);
                    bundle.putDouble(ProAddressActivity.EXTRA_LATITUDE, orderInfo.latitude);
                    bundle.putString(ProAddressActivity.EXTRA_ADDRESS, orderInfo.address);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.phone_call:
                // This activity is passed as the listener, so the dialog's call choice returns in
                // onClick(int).
                CallDialog.show(this, this);
                break;
        }
    }

    class OptionAdapter extends BaseAdapter {
        List<OrderDetail.OrderOption> items = new ArrayList<OrderDetail.OrderOption>();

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
            // Inflates only when there is no recycled row to reuse. With a null parent, the row
            // root's XML layout params are not applied.
            if (convertView == null) {
                convertView = LayoutInflater.from(PayOrderInfoTicketActivity.this).inflate(R.layout.order_option_item, null);
            }
            OrderDetail.OrderOption item = items.get(position);
            ((TextView) convertView.findViewById(R.id.title)).setText(item.optionName);
            ((TextView) convertView.findViewById(R.id.num)).setText(item.optionQty);
            return convertView;
        }
    }

    /**
     * ACTION_CALL with a tel: URI places the call directly instead of opening the dialer, which
     * Android allows only with the CALL_PHONE permission.
     */
    private static void callPhone(String number, Context context) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        context.startActivity(intent);
    }

    @Override
    public void onClick(int index) {
        // Only index 0, CallDialog's call button, reaches here with an action; its cancel button
        // reports nothing to this listener.
        if (index == 0) {
            callPhone("", this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
