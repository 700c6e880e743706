/*
 * Shows one ticket order's details and lets the user pay for it, cancel it, open its product or
 * map, or place a call. onCreate reads the order number and source page from the launching intent,
 * finds the views and posts a detail request whose callback object receives the response, after
 * which bindOrderInfo copies orderInfo into the views and the option list. The pay button opens a
 * bottom action sheet whose three payment rows are wired to listener classes, while prepayAlipay,
 * prepayUnionPay and prepayWxPay each post the order number and fee to a prepay endpoint with
 * their own callback. The Alipay order string is built and RSA-signed here and run on a new
 * thread, WeChat requests go through the application-wide API object, and UnionPay results return
 * through onActivityResult. Analytics page tracking is opened in onResume and closed in onPause.
 */
package com.talsalix.travel.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.FApplication;
import com.talsalix.travel.ui.PaymentFailActivity;
import com.talsalix.travel.ui.PaymentSuccessActivity;
import com.talsalix.travel.ui.ProAddressActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.SingleProDetailActivity;
import com.talsalix.travel.ui.weight.CallDialog;
import com.talsalix.travel.ui.weight.CustomButtonDialog;
import com.talsalix.travel.ui.weight.MyListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.uppay.PayActivity;

import app.response.OrderDetail;
import app.response.OrderSubmitResult;
import app.response.PaymentParams;
import app.response.ProductSummary;
import app.response.UnionPayParams;
import app.response.UserSession;
import app.response.WechatPayParams;
import app.util.AppUtils;
import app.util.Logger;
import app.util.PageNames;
import app.util.RsaSigner;
import app.util.ScreenUtil;
import launcher.ActivityLauncher;
import net.HttpClient;
import net.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 门票/景区订单详情
 */
public class OrderInfoTicketActivity extends BaseActivity implements CallDialog.ActionMenuListener{

    private static final int REQUEST_CODE = 1;
    String pageName = OrderInfoTicketActivity.class.getSimpleName();

    /**
     * Null until the detail response is stored; onClick checks it for the product and address
     * actions, but bindOrderInfo, buildOrderParams and the prepay methods dereference it directly,
     * so they must only run after a successful load.
     */
    OrderDetail orderInfo;
    TicketAdapter ticketAdapter;
    String orderNo, fromPage,payMode="00";
    UnionPayParams unionPayParams;



    TextView orderNoText,orderStatusText,orderUseText,orderDateText;
    TextView contactText,mobileText,allPriceText,proTitleText;
    TextView doneView,useTypeText,openTimeText,useAddText;
    LinearLayout payLayout,addressLayout;
    NetworkImageView proImage;
    ImageLoader imageLoader;
    LayoutInflater inflater;
    MyListView proList;
    /**
     * Built once per activity instance with this activity passed in, and shared by the payment
     * code that needs to report back on the UI side.
     */
    Handler handler = new TicketPayResultHandler(this);
    PaymentParams alipayParams;
    WechatPayParams wxPayParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_order_info_ticket);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText("");
        inflater = LayoutInflater.from(this);
        // The launching intent must carry extras holding from_page and OrderNo; getExtras()
        // returns null for an intent without extras and this line would then throw.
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
        useTypeText = (TextView)findViewById(R.id.use_type);
        openTimeText = (TextView)findViewById(R.id.open_time);
        useAddText = (TextView)findViewById(R.id.use_add);
        proList = (MyListView)findViewById(R.id.pro_list);
        addressLayout = (LinearLayout)findViewById(R.id.add_ly);
        // Clicks on the address row go to the add_ly case of onClick(View), which only acts once
        // an order has loaded.
        addressLayout.setOnClickListener(this);
        ticketAdapter = new TicketAdapter();
        proList.setAdapter(ticketAdapter);
        // The first load asks for a progress indicator; the flag is only forwarded to the callback
        // and does not change the request.
        loadOrderInfo(true);
    }

    /**
     * Posts the cancel request for the current order number; what happens after the response is
     * decided by OrderInfoTicketCancelCallback.
     */
    final void cancelOrder() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("OrderNo", orderNo);
        requestParams.put("CityName", AppUtils.getIpCity(this));
        requestParams.put("Platform", "1");
        requestParams.put("JsonName", AppUtils.buildDeviceJson(this));
        requestParams.put("FromPage", fromPage);
        requestParams.put("MemberID", UserSession.getMemberId(this));
        HttpClient.getInstance().post("User/Order/V20101CancelOrder.aspx", requestParams, new OrderInfoTicketCancelCallback(this));
    }

    /**
     * Reachable from outside this class so the order can be fetched again, for example with
     * needProgress false for a quiet refresh; the request is identical either way.
     */
    void loadOrderInfo(boolean needProgress) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("OrderNo", orderNo);
        requestParams.put("Pixels",ScreenUtil.getScreenSize(this));
        requestParams.put("CityName", AppUtils.getIpCity(this));
        requestParams.put("Platform", "1");
        requestParams.put("JsonName", AppUtils.buildDeviceJson(this));
        requestParams.put("FromPage", fromPage);
        requestParams.put("MemberID", UserSession.getMemberId(this));
        HttpClient.getInstance().post("User/Order/V1201GetTicketOrderInfo.aspx", requestParams, new OrderInfoTicketRefreshCallback(this,needProgress));
    }

    /**
     * Requires orderInfo to be non-null; every field is read without a check.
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
        // string resource id.
        allPriceText.setText(""+orderInfo.paidFee);
        proImage.setImageUrl(orderInfo.imageUrl,imageLoader);
        useTypeText.setText(orderInfo.useWay);
        openTimeText.setText(orderInfo.openTime);
        useAddText.setText(orderInfo.address);
        //绑定按钮
        if (orderInfo.canPay){
            payLayout.setVisibility(View.VISIBLE);
        }else {
            payLayout.setVisibility(View.GONE);
        }
        //绑定取消按钮
        if (orderInfo.canCancel){
            doneView.setVisibility(View.VISIBLE);
        }else {
            doneView.setVisibility(View.GONE);
        }
        // When options is null the previous rows stay on screen; otherwise the old list is emptied
        // and the adapter takes the order's own list, so it shares that list object with
        // orderInfo.
        if (orderInfo.options!=null){
            ticketAdapter.items.clear();
            ticketAdapter.items = orderInfo.options;
            ticketAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        // One bundle is made up front and only filled by the case that starts another screen.
        Bundle bundle = new Bundle();
        super.onClick(v);
        switch (v.getId()){
            case R.id.pro_info: {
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
                if (orderInfo!=null) {
                    // The map screen opens only when status equals 0; any other status leaves the
                    // click without effect.
                    if (orderInfo.status == 0) {
                        Intent intent = new Intent(this, ProAddressActivity.class);
                        bundle.putDouble(ProAddressActivity.EXTRA_LONGITUDE, orderInfo.longitude);
                        bundle.putDouble(ProAddressActivity.EXTRA_LATITUDE, orderInfo.latitude);
                        bundle.putString(ProAddressActivity.EXTRA_ADDRESS, orderInfo.address);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.done:

                // The done view is the cancel button shown by bindOrderInfo; this asks for
                // confirmation and leaves the outcome to OrderInfoTicketBackListener.
                final CustomButtonDialog buttonDialog = CustomButtonDialog.create(this);
                buttonDialog.showMessageAndButtons(
                        "",
                        "",
                        ""
                );
                buttonDialog.setListener(new OrderInfoTicketBackListener(this));

                break;
            case R.id.phone_call:
                CallDialog.show(this, this);
                break;
            case R.id.pay:
                // Builds the payment action sheet each time pay is pressed; the dialog and its
                // close icon share the DialogDismissListener.
                final Dialog dialog = new Dialog(this, R.style.ActionSheet);
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.pro_pay, null);
                final ImageView dialogClose = (ImageView) layout.findViewById(R.id.close);
                dialogClose.setOnClickListener(new DialogDismissListener(this, dialog));
                // A minimum width wider than any screen makes the sheet stretch to the full window
                // width.
                layout.setMinimumWidth(10000);
                LinearLayout aliPayLayout = (LinearLayout) layout.findViewById(R.id.ali_pay_layout);
                aliPayLayout.setOnClickListener(new TicketAlipayClickListener(this, dialog));
                LinearLayout yinlianpayLayout = (LinearLayout) layout.findViewById(R.id.yinlian_pay_layout);
                yinlianpayLayout.setOnClickListener(new TicketUnionPayClickListener(this, dialog));
                LinearLayout wxPayLayout = (LinearLayout) layout.findViewById(R.id.wx_pay_layout);
                wxPayLayout.setOnClickListener(new WechatInstallCheckListener(this, dialog));

                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                //当Gravity为Gravity.BOTTOM时，y方向是靠近bottom的，负数是向下，要再设置一个超出屏幕的负值，正数是向上
                lp.x = 0; // 新位置X坐标
                lp.y = -1000; // 新位置Y坐标
                lp.gravity = Gravity.BOTTOM;
                // Applies the changed position and gravity to the dialog window before showing it.
                dialog.onWindowAttributesChanged(lp);
                // Touches outside the sheet do not close it, so the close icon or the back key
                // must be used.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(layout);
                dialog.show();
                break;
        }

    }

    /**
     * 调用alipay支付
     */
    final void prepayAlipay() {
        // Dereferences orderInfo, so it must run only after the order has loaded; the response
        // goes to OrderInfoDetailCallback.
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderNo", orderInfo.orderNo);
        requestParams.put("", orderInfo.title);
        requestParams.put("", orderInfo.title);
        requestParams.put("totalSum", orderInfo.paidFee);
        requestParams.put("Platform", "1");
        requestParams.put("JsonName", AppUtils.buildDeviceJson(this));
        requestParams.put("FromPage", fromPage);
        requestParams.put("CityName", AppUtils.getIpCity(this));
        requestParams.put("MemberID", UserSession.getMemberId(this));
        HttpClient.getInstance().post("Pay/Alipay/V1301PrePay.aspx", requestParams, new OrderInfoDetailCallback(this));
    }

    /**
     * call our alipay sdk for payment.
     */
    public void payWithAlipay(final PaymentParams params) {
        final String orderParams = buildOrderParams(params);
        final String orderParamsSign = signOrder(orderParams, params);
        String encodedOrderParamsSign = orderParamsSign;
        try {
            encodedOrderParamsSign = URLEncoder.encode(orderParamsSign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String orderAndSign = orderParams + "&sign=\"" + encodedOrderParamsSign + "\"&" + getSignType();
        TicketAlipayPayTask payTask = new TicketAlipayPayTask(this, orderAndSign);
        new Thread(payTask).start();
    }

    /**
     * Produces key="value" pairs joined by &; the trade number comes from orderInfo rather than
     * params, so an order must have loaded.
     */
    public String buildOrderParams(PaymentParams params) {
        String orderParams = "";

        // add the partner.
        orderParams += "" + params.partner + "\"";

        // add the seller.
        orderParams += "&seller_id=\"" + params.sellerId + "\"";

        // add the order id.
        orderParams += "&out_trade_no=\"" + orderInfo.orderNo + "\"";

        // add the subject.
        orderParams += "&subject=\"" + params.productName + "\"";

        // add the body.
        orderParams += "&body=\"" + params.proDes + "\"";

        // add the total fee.
        orderParams += "&total_fee=\"" + params.amount + "\"";

        // add the notify url.
        orderParams += "&notify_url=\"" + params.notifyUrl + "\"";

        // The remaining pairs are fixed for every order, and it_b_pay of 30m sets a 30 minute
        // payment timeout.
        orderParams += "&service=\"mobile.securitypay.pay\"";

        orderParams += "&payment_type=\"1\"";

        orderParams += "&_input_charset=\"utf-8\"";

        orderParams += "&it_b_pay=\"30m\"";

        orderParams += "&return_url=\"m.alipay.com\"";

        return orderParams;
    }


    /**
     * The signature covers the exact string passed in, so orderParams must not change between
     * signing and composing the final request.
     */
    public String signOrder(String orderParams, PaymentParams params) {
        return RsaSigner.sign(orderParams, params.privateKey);
    }


    public String getSignType() {
        return "sign_type=\"RSA\"";
    }


    /**
     * 调用微信支付
     */
    final void prepayWxPay() {
        // Same request as the other prepay methods except for the fee key spelled TotalSum; the
        // response goes to OrderInfoTicketPayCallback.
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderNo", orderInfo.orderNo);
        requestParams.put("", orderInfo.title);
        requestParams.put("TotalSum", orderInfo.paidFee);
        requestParams.put("Platform", "1");
        requestParams.put("JsonName", AppUtils.buildDeviceJson(this));
        requestParams.put("FromPage", fromPage);
        requestParams.put("CityName", AppUtils.getIpCity(this));
        requestParams.put("MemberID", UserSession.getMemberId(this));
        HttpClient.getInstance().post("", requestParams, new OrderInfoTicketPayCallback(this));
    }


    /**
     * Copies the server's prepay fields into a WeChat PayReq and sends it through the
     * application-wide API object; the payment result does not come back to this method.
     */
    void sendWxPayRequest(WechatPayParams params) {
        PayReq request = new PayReq();
        request.appId = params.appId;
        request.partnerId = params.partnerId;
        request.prepayId = params.prepayId;
        request.nonceStr = params.nonceStr;
        request.timeStamp = params.timestamp;
        request.packageValue = "prepay_id="+params.prepayId;
        request.sign = params.sign;
        Logger.log("", "--------------------" + request.sign);
        FApplication.getInstance().getWxApi().sendReq(request);
    }

    /**
     * 调用银联支付
     */
    final void prepayUnionPay() {
        // The response goes to OrderInfoTicketQueryCallback, which receives this activity and can
        // call startUnionPay.
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderNo", orderInfo.orderNo);
        requestParams.put("", orderInfo.title);
        requestParams.put("totalSum", orderInfo.paidFee);
        requestParams.put("Platform", "1");
        requestParams.put("JsonName", AppUtils.buildDeviceJson(this));
        requestParams.put("FromPage", fromPage);
        requestParams.put("CityName",AppUtils.getIpCity(this));
        requestParams.put("MemberID",UserSession.getMemberId(this));
        HttpClient.getInstance().post("Pay/UnionPay/V1301Purchase.aspx", requestParams, new OrderInfoTicketQueryCallback(this));
    }

    /**
     * Records a purchase analytics event, then launches the UnionPay payment screen with the
     * transaction number tn and mode; its outcome comes back through onActivityResult.
     */
    public void startUnionPay(Activity context, String tn, String mode) {
        MobclickAgent.onEvent(this, "ticket_buy_num");
        ActivityLauncher.launch(context,
                PayActivity.class,
                null,
                null,
                tn,
                mode);
    }

    /**
     * Acts only on RESULT_OK with data present, and requestCode is not checked. A pay_result of
     * success opens PaymentSuccessActivity, while fail and cancel both open PaymentFailActivity
     * with the same bundle; any other value does nothing. If orderInfo is still null, the
     * OrderSubmitResult is sent with its default fields.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        /*************************************************
         * 处理银联手机支付控件返回的支付结果
         ************************************************/
// 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
        if (data == null) return;
        if (resultCode == RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            if (result.equalsIgnoreCase("success")) {
                Bundle bundle = new Bundle();
                OrderSubmitResult submitResult = new OrderSubmitResult();
                if (orderInfo != null) {
                    submitResult.orderNo = orderInfo.orderNo;
                    submitResult.title = orderInfo.title;
                    submitResult.paidFee = orderInfo.paidFee;
                    submitResult.catalogId = orderInfo.catalogId;
                }
                bundle.putSerializable("order_submit", submitResult);
                Intent resultIntent = new Intent(this, PaymentSuccessActivity.class);
                resultIntent.putExtras(bundle);
                startActivity(resultIntent);
            } else if (result.equalsIgnoreCase("fail")) {
                Bundle bundle = new Bundle();
                OrderSubmitResult submitResult = new OrderSubmitResult();
                if (orderInfo != null) {
                    submitResult.orderNo = orderInfo.orderNo;
                    submitResult.title = orderInfo.title;
                    submitResult.paidFee = orderInfo.paidFee;
                    submitResult.catalogId = orderInfo.catalogId;
                }
                bundle.putBoolean("", false);
                bundle.putSerializable("order_submit", submitResult);
                Intent resultIntent = new Intent(this, PaymentFailActivity.class);
                resultIntent.putExtras(bundle);
                startActivity(resultIntent);
            } else if (result.equalsIgnoreCase("cancel")) {
                Bundle bundle = new Bundle();
                OrderSubmitResult submitResult = new OrderSubmitResult();
                if (orderInfo != null) {
                    submitResult.orderNo = orderInfo.orderNo;
                    submitResult.title = orderInfo.title;
                    submitResult.paidFee = orderInfo.paidFee;
                    submitResult.catalogId = orderInfo.catalogId;
                }
                bundle.putBoolean("", false);
                bundle.putSerializable("order_submit", submitResult);
                Intent resultIntent = new Intent(this, PaymentFailActivity.class);
                resultIntent.putExtras(bundle);
                startActivity(resultIntent);
            }
        }

    }

    /**
     * Renders the order's ticket options; bindOrderInfo replaces items with the order's list, and
     * item ids are simply positions.
     */
    class TicketAdapter extends BaseAdapter{

        public List<OrderDetail.OrderOption> items= new ArrayList<OrderDetail.OrderOption>();;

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
         * Rows are inflated once, and their holder is stored as the view tag so a recycled row
         * only needs bind to run again.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TicketViewHolder holder;
            if (convertView==null){
                holder = new TicketViewHolder();
                convertView =inflater.inflate(R.layout.order_option_item,null);
                holder.titleText = (TextView)convertView.findViewById(R.id.title);
                holder.numText = (TextView)convertView.findViewById(R.id.num);
                convertView.setTag(holder);
            }else {
                holder = (TicketViewHolder)convertView.getTag();
            }
            holder.bind(items.get(position));
            return convertView;
        }
    }


    class TicketViewHolder {
        TextView titleText,numText;

        /**
         * The quantity is concatenated into text so setText never treats it as a resource id.
         */
        public void bind(OrderDetail.OrderOption item) {
            titleText.setText(item.optionName);
            numText.setText(item.optionQty+"");
        }
    }

    /**
     * ACTION_CALL places the call without a dialer step and needs the CALL_PHONE permission at run
     * time; startActivity throws a SecurityException otherwise.
     */
    private static void callPhone(String number,Context context){
        number = "" + number;
        Intent myIntentDial = new Intent("android.intent.action.CALL");
        myIntentDial.setData(Uri.parse(number));
        context.startActivity(myIntentDial);
    }

    /**
     * Menu callback from CallDialog; only index 0 places a call, and other indices are ignored.
     */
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
        // The page start and end calls must be paired with the same pageName, so onPause closes
        // what this opens.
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
