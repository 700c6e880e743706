/*
 * Lists the guest orders tied to the mobile number passed in the launch extras, fetched page by
 * page from the server, and lets the user pay an order through Alipay, WeChat or UnionPay.
 * OrderPagingAdapter wraps OrderAdapter: its fetchPage stores the parsed page in the shared
 * response field, and onPageLoaded then appends that page to the orders list. Paging state
 * (currentPage, noMoreData, orders) is reset on every onResume and on reload, so the list is
 * rebuilt from page 1 each time the screen returns. For payment, a server request first creates
 * the pre-order, and the matching pay method then hands off to the payment SDK; UnionPay results
 * come back through onActivityResult.
 */
package com.talsalix.travel.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.FApplication;
import com.talsalix.travel.ui.PaymentFailActivity;
import com.talsalix.travel.ui.PaymentSuccessActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.weight.LoadMoreAdapter;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.uppay.PayActivity;

import net.RequestParams;
import net.HttpClient;
import app.response.OrderListItem;
import app.response.OrderListResult;
import app.response.OrderSubmitResult;
import app.response.PaymentParams;
import app.response.UnionPayParams;
import app.response.UserSession;
import app.response.WechatPayParams;
import app.util.AppUtils;
import app.util.Logger;
import app.util.PageNames;
import app.util.RsaSigner;
import app.util.ScreenUtil;
import launcher.ActivityLauncher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UserNoLoginOrderActivity extends BaseActivity {
	/**
	 * Used both as the log tag and as the page name reported to MobclickAgent in onResume and
	 * onPause.
	 */
	String tag = UserNoLoginOrderActivity.class.getSimpleName();
	public static String TYPE_ID_KEY = "type_id";
	Bundle extras;
	ListView listView;
	OrderAdapter adapter;
	OrderPagingAdapter loadAdapter;

	LayoutInflater inflater;

	ImageLoader imageLoader;

	/**
	 * Accumulates every page loaded so far; after the first appendOrders call, adapter.items
	 * refers to this same list, so clearing one clears the other.
	 */
	List<OrderListItem> orders;

	View emptyView;
	TextView emptyTitle;
	ImageView emptyImage;
	LinearLayout reloadLayout;

    /**
     * Page number sent by the next fetchPage; it starts at 1 and is advanced only by appendOrders,
     * and only when a page actually returned orders.
     */
    int currentPage = 1;

	/**
	 * Last parsed page, written by fetchPage and read by onPageLoaded, appendOrders and the
	 * scroll-idle check.
	 */
	OrderListResult response;
	boolean noMoreData = false;
	String mobile;

	/**
	 * Order being paid; buildAlipayOrderInfo and onActivityResult read it, so it must be set
	 * before a payment starts.
	 */
	OrderListItem currentOrder;
	PaymentParams alipayInfo;
    WechatPayParams wxPayInfo;
    UnionPayParams unionPayInfo;


	String payMode = "00";
	private static final int PARSE_PAY_RESULT = 1;

	Handler handler = new AlipayResultHandler(this);

	String fromPage;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_nologin_order);
		
		
		final TextView title = (TextView) findViewById(R.id.title);
		extras = getIntent().getExtras();
		// The mobile number is the only key the order-list request uses to find this guest's
		// orders; fromPage is forwarded with every request below.
		mobile = extras.getString("mobile");
		fromPage = getIntent().getExtras().getString("from_page");
		Logger.log(tag,"-------------------"+getIntent().getExtras().getString("from_page"));
		title.setText("非会员订单");
		
		
		initViews();
	}
	
	/**
	 * Builds the paging list and its empty view; it relies on setContentView having run, since it
	 * looks up the list and its parent.
	 */
	private void initViews(){
		adapter = new OrderAdapter();

		listView = (ListView) findViewById(R.id.pro_list);

		
		
		loadAdapter = new OrderPagingAdapter(this,adapter);
		
		listView.setAdapter(loadAdapter);
		listView.setOnItemClickListener(this);
		
		orders = new ArrayList<OrderListItem>();

		imageLoader = FApplication.getInstance().getImageLoader();
		
		inflater = LayoutInflater.from(this);
		
		emptyView = inflater.inflate(R.layout.empty_pg,null);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

		emptyTitle = (TextView) emptyView.findViewById(R.id.title);
		emptyImage = (ImageView) emptyView.findViewById(R.id.empty_img);
		reloadLayout = (LinearLayout) emptyView.findViewById(R.id.reload_ly);

		((ViewGroup) listView.getParent()).addView(emptyView);
		// The empty view was attached to the list's parent on the line above so it is part of the
		// layout; setEmptyView then shows it instead of the list whenever the list's adapter is
		// empty.
		listView.setEmptyView(emptyView);
		
		listView.setOnScrollListener(this);
		

	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Only the idle state does anything; fling and touch-scroll states are ignored.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if(response != null && response.status==0){			
			// Example: with totalRecord 25 and all 25 orders loaded, stopping on the last row
			// shows the last-page toast only if totalPage is above 1, so a single-page list never
			// shows it.
			if (orders.size()==response.totalRecord&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
				Logger.log(tag,"--------------到了底部");	
		           	if(response.totalPage > 1){
		           		showToast(getResources().getString(R.string.last_page_tips));
		           	}
			}
			}
			if (view.getFirstVisiblePosition() == 0) {
				Logger.log(tag,"--------------到了顶部");	
            }
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		}

	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only logs scroll positions; loading of further pages is left to the paging adapter.
		Logger.log(tag,"-------firstVisibleItem--------------"+firstVisibleItem);
		Logger.log(tag,"-------visibleItemCount--------------"+visibleItemCount);
		Logger.log(tag,"------LastVisible-----"+listView.getLastVisiblePosition());
		Logger.log(tag,"------getChildCount----"+listView.getChildCount());
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag); 
		MobclickAgent.onResume(this);	    		
		// Clears paging state on every resume, including the first one after onCreate, so the list
		// always reloads from page 1; reset on the paging adapter repeats these assignments and
		// clears the adapter rows.
		currentPage = 1;
		noMoreData = false;
		orders.clear();
		loadAdapter.reset();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);	
	}

	@Override
	public void onClick(View v){
		super.onClick(v);
		switch (v.getId()){
		// The reload button in the empty view restarts paging from page 1 through the same reset
		// used on resume.
		case R.id.reload:
			loadAdapter.reset();
			break;
		}
	}
	
	
	
	/**
	 * Called from onPageLoaded only when the status is 0; a non-empty page advances currentPage
	 * and is appended, while a page with a null order list shows the server message in the empty
	 * view instead.
	 */
	private void appendOrders(){
        if(response.orders!=null&&response.orders.size()>0){
        	currentPage++;
        	orders.addAll(response.orders);
			// Pointing the adapter at the shared orders list means later pages appear by appending
			// to orders and notifying.
			adapter.items = orders;
	        adapter.notifyDataSetChanged();		
        }else{
		if(response != null && response.orders == null){
			emptyImage.setVisibility(View.VISIBLE);
			emptyTitle.setText(response.message);
		}
		}
	}
		
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		
		Bundle b = new Bundle();
		// The clicked position indexes adapter.items, so the row order must match that list; the
		// detail screen receives the order number and the user-center page name as its origin.
		b.putString("OrderNo", adapter.items.get(position).orderNo);
		b.putString("from_page", PageNames.PAGE_USER_CENTER);
		Intent intent = null;
		intent = new Intent(this, OrderInfoTicketActivity.class);
		intent.putExtras(b);
		startActivity(intent);
        
	}
	
	
	
	 
    /**
     * Builds a bottom action sheet with one row for each payment method; each row's listener gets
     * the dialog and the order so it can dismiss the sheet and start that method's request.
     */
    void showPayDialog(OrderListItem orderItem){
    	Dialog actionSheet = new Dialog(UserNoLoginOrderActivity.this, R.style.ActionSheet);
    	LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);   
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.pro_pay,  null);  

		ImageView close = (ImageView) layout.findViewById(R.id.close);
		close.setOnClickListener(new OrderDialogDismissListener(this,actionSheet));		
		// The very large minimum width makes the content stretch to the full width the dialog
		// window allows.
		layout.setMinimumWidth(10000);
		LinearLayout ali = (LinearLayout) layout.findViewById(R.id.ali_pay_layout);
		ali.setOnClickListener(new GuestOrderAlipayClickListener(this,actionSheet,orderItem));
		LinearLayout union = (LinearLayout) layout.findViewById(R.id.yinlian_pay_layout);
		union.setOnClickListener(new GuestOrderUnionPayClickListener(this,actionSheet,orderItem));
        LinearLayout wx = (LinearLayout) layout.findViewById(R.id.wx_pay_layout);
        wx.setOnClickListener(new GuestOrderWechatPayClickListener(UserNoLoginOrderActivity.this, actionSheet, orderItem));
		Window ALwindow = actionSheet.getWindow();
		WindowManager.LayoutParams ALlayoutParams = ALwindow.getAttributes();
		ALlayoutParams.x = 0;
		ALlayoutParams.y = -1000;
        ALlayoutParams.gravity = Gravity.BOTTOM;
		actionSheet.onWindowAttributesChanged(ALlayoutParams);    
        // Touches outside do not cancel the sheet, so it closes through the close button's dismiss
        // listener or a payment row.
        actionSheet.setCanceledOnTouchOutside(false); 
        actionSheet.setContentView(layout);
        actionSheet.show();
    }
    
	/**
	 * First Alipay step: asks the server to create the pre-payment for this order; the reply goes
	 * to OrderSubmitResponseHandler, which receives this activity.
	 */
	void requestAlipayOrder(OrderListItem orderItem){
		RequestParams params = new RequestParams();
		params.put("orderNo", orderItem.orderNo);
		params.put("proInfo", orderItem.title);
		params.put("proName", orderItem.title);
		params.put("TotalSum", orderItem.paidFee);
        params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage",fromPage);
		params.put("CityName",AppUtils.getIpCity(this));
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post("Pay/Alipay/V1301PrePay.aspx",params,new OrderSubmitResponseHandler(this));
	}

	/**
	 * Builds the quoted key="value" order string, signs it with RSA using the private key from the
	 * server reply, then URL-encodes the signature before attaching it.
	 */
	public void payWithAlipay(PaymentParams paymentParams) {
		String orderInfo = buildAlipayOrderInfo(paymentParams);
		String sign = signOrderInfo(orderInfo, paymentParams);
		try {
			// UTF-8 is a charset every Java platform must support, so the catch branch cannot be
			// reached here.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The signature covers only orderInfo; the result looks like
		// partner="…"&…&return_url="…"&sign="<encoded>"&sign_type="RSA", so any field added after
		// signing would not be covered.
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();

		// the payment call blocks, so it runs on its own thread
		AlipayPayRunnable alipayPayRunnable = new AlipayPayRunnable(this, payInfo);
		Thread alipayPayThread = new Thread(alipayPayRunnable);
		alipayPayThread.start();
	}

	/**
	 * Joins each field as name="value" with &, in the fixed order shown; the later fields are
	 * constants, not values from the server.
	 */
	public String buildAlipayOrderInfo(PaymentParams alipayInfo) {

		String orderInfo = "partner=" + "\"" + alipayInfo.partner + "\"";
		orderInfo += "&seller_id=" + "\"" + alipayInfo.sellerId + "\"";
		// The trade number comes from currentOrder rather than from the payment params, so
		// currentOrder must be non-null when this runs.
		orderInfo += "&out_trade_no=" + "\"" + currentOrder.orderNo + "\"";
		orderInfo += "&subject=" + "\"" + alipayInfo.productName + "\"";
		orderInfo += "&body=" + "\"" + alipayInfo.proDes + "\"";
		orderInfo += "&total_fee=" + "\"" + alipayInfo.amount + "\"";
		orderInfo += "&notify_url=" + "\"" + alipayInfo.notifyUrl + "\"";
		orderInfo += "&service=" + "\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=" + "\"1\"";
		orderInfo += "&_input_charset=" + "\"utf-8\"";
		orderInfo += "&it_b_pay=" + "\"30m\"";
		orderInfo += "&return_url=" + "\"m.alipay.com\"";

		return orderInfo;
	}

	public String signOrderInfo(String content, PaymentParams alipayInfo) {
		// Delegates to RsaSigner with the private key carried in the payment params; the content
		// string must be exactly the one later sent, or the signature will not match.
		return RsaSigner.sign(content, alipayInfo.privateKey);
	}

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}



    /**
     * First WeChat step: posts the order to the server, and WechatPayResponseHandler receives both
     * this activity and the order.
     */
    final void requestWeixinOrder(OrderListItem orderItem) {
        RequestParams params = new RequestParams();
        params.put("orderNo", orderItem.orderNo);
        params.put("proName", orderItem.title);
        params.put("TotalSum", orderItem.paidFee);
        params.put("Platform", "1");
        params.put("JsonName", AppUtils.buildDeviceJson(this));
        params.put("FromPage", fromPage);
        params.put("CityName", AppUtils.getIpCity(this));
        params.put("MemberID", UserSession.getMemberId(this));


        HttpClient.getInstance().post("Pay/WeiXin/V1301GetPreOrder.aspx", params, new WechatPayResponseHandler(this, orderItem));
    }

    void payWithWeixin(WechatPayParams payParams) {
        PayReq request = new PayReq();
        request.appId = payParams.appId;
        request.partnerId = payParams.partnerId;
        request.prepayId = payParams.prepayId;
        request.nonceStr = payParams.nonceStr;
        request.timeStamp = payParams.timestamp;
        // The package value is built here as prepay_id= followed by the prepay id, not taken from
        // the server reply.
        request.packageValue = "prepay_id=" + payParams.prepayId;
        request.sign = payParams.sign;
        Logger.log("d", "--------------------" + request.sign);
        FApplication.getInstance().getWxApi().sendReq(request);
        // The activity closes right after the request is sent to the WeChat API, so the WeChat
        // result is not delivered back to this screen.
        finish();
    }

    /**
     * First UnionPay step: posts the order to the server; the reply is handled by
     * NoLoginOrderSubmitCallback with this activity.
     */
    final void requestUnionPayOrder(OrderListItem orderItem) {
        RequestParams params = new RequestParams();
        params.put("orderNo", orderItem.orderNo);
        params.put("proName", orderItem.title);
        params.put("totalSum", orderItem.paidFee);
        params.put("Platform", "1");
        params.put("JsonName", AppUtils.buildDeviceJson(this));
        params.put("FromPage", fromPage);
        params.put("CityName", AppUtils.getIpCity(this));
        params.put("MemberID", UserSession.getMemberId(this));
        HttpClient.getInstance().post("Pay/UnionPay/V1301Purchase.aspx", params, new NoLoginOrderSubmitCallback(this));
    }

    /**
     * Records the purchase event, then launches the UnionPay PayActivity with the transaction
     * number and mode; its result returns through onActivityResult.
     */
    public void startUnionPay(Activity activity, String tn, String mode) {
        MobclickAgent.onEvent(this, "ticket_buy_num");
        ActivityLauncher.launch(activity, PayActivity.class, null, null, tn, mode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with data is handled; the requestCode is not checked, so any such
        // result carrying pay_result is treated as a UnionPay outcome.
        if (resultCode == RESULT_OK && null != data) {
            String returnValue = data.getExtras().getString("pay_result");
            // On success the current order's number, title, fee and catalog id are copied into a
            // new OrderSubmitResult; if currentOrder is null, an empty result is sent.
            if (returnValue.equalsIgnoreCase("success")) {
                OrderSubmitResult orderSubmitResult = new OrderSubmitResult();
                if (currentOrder != null) {
                    orderSubmitResult.orderNo = currentOrder.orderNo;
                    orderSubmitResult.title = currentOrder.title;
                    orderSubmitResult.paidFee = currentOrder.paidFee;
                    orderSubmitResult.catalogId = currentOrder.catalogId;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("order_submit", orderSubmitResult);

                Intent intent = new Intent(UserNoLoginOrderActivity.this, PaymentSuccessActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (returnValue.equalsIgnoreCase("fail")) {
                Bundle bundle = new Bundle();
                OrderSubmitResult orderSubmitResult = new OrderSubmitResult();
                if (currentOrder != null) {
                    orderSubmitResult.orderNo = currentOrder.orderNo;
                    orderSubmitResult.title = currentOrder.title;
                    orderSubmitResult.paidFee = currentOrder.paidFee;
                    orderSubmitResult.catalogId = currentOrder.catalogId;
                }
                bundle.putBoolean("ali", false);
                bundle.putSerializable("order_submit", orderSubmitResult);
                Intent intent = new Intent(UserNoLoginOrderActivity.this, PaymentFailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (returnValue.equalsIgnoreCase("cancel")) {
                Bundle bundle = new Bundle();
                OrderSubmitResult orderSubmitResult = new OrderSubmitResult();
                if (currentOrder != null) {
                    orderSubmitResult.orderNo = currentOrder.orderNo;
                    orderSubmitResult.title = currentOrder.title;
                    orderSubmitResult.paidFee = currentOrder.paidFee;
                    orderSubmitResult.catalogId = currentOrder.catalogId;
                }
                bundle.putBoolean("ali", false);
                bundle.putSerializable("order_submit", orderSubmitResult);
                Intent intent = new Intent(UserNoLoginOrderActivity.this, PaymentFailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

	/**
	 * Supplies pages for LoadMoreAdapter: fetchPage performs the request and parse, onPageLoaded
	 * applies the result, and reset clears all paging state.
	 */
	class OrderPagingAdapter extends LoadMoreAdapter {

		public OrderPagingAdapter(Context context, ListAdapter adapter) {
			super(context, adapter, R.layout.load_more);
		}

		@Override
		protected boolean fetchPage() throws Exception {
		 	RequestParams params = new RequestParams();
	        params.put("Mobile", mobile);
	        params.put("CurrentPage", currentPage+"");
			params.put("Pixels", ScreenUtil.getScreenPixels(UserNoLoginOrderActivity.this));
			params.put("CityName", AppUtils.getIpCity(UserNoLoginOrderActivity.this));
			params.put("JsonName", AppUtils.buildDeviceJson(UserNoLoginOrderActivity.this));
			params.put("Platform", "1");
			params.put("FromPage",fromPage);			
				
	        String httpResult = HttpClient.getInstance().get("User/NoLogin/V20101GetOrderList.aspx",params);
	        response = OrderListResult.parse(httpResult);
	        // Example: with totalPage 3, pages 1 and 2 return true and page 3 sets noMoreData and
	        // returns false; a null response or a non-zero status leaves noMoreData false and
	        // returns true.
	        if(response != null && response.status==0&& response.currentPage==response.totalPage){
	        	noMoreData = true;
	        }
			return !noMoreData;
		}

		@Override
		protected void onPageLoaded() {
			// Status 0 means a normal page; status 1 shows the server message in the empty view;
			// other statuses change nothing.
			if(response != null && response.status==0){
				appendOrders();
			}else if(response != null && response.status==1){
				emptyImage.setVisibility(View.VISIBLE);
				emptyTitle.setText(response.message);
			}
		}
		
		@Override
		public void reset() {
			currentPage = 1;
			noMoreData = false;
			orders.clear();
			adapter.items.clear();
			adapter.notifyDataSetChanged();
			super.reset();			
		}		
	}

	/**
	 * Plain adapter over items, wrapped by OrderPagingAdapter; it holds its own list only until
	 * appendOrders points it at orders.
	 */
	class OrderAdapter extends BaseAdapter {

		List<OrderListItem> items = new ArrayList<OrderListItem>();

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
			// The row position doubles as the id, since orders carry no numeric id here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = null;
			OrderViewHolder holder = null;

			// A new row inflates the layout and caches its views in a holder stored as the tag; a
			// recycled row reuses that holder, so bind must set every view it changes.
			if (convertView == null) {
				holder = new OrderViewHolder();

				view = inflater.inflate(R.layout.user_order_item, null);

				holder.image = (NetworkImageView) view.findViewById(R.id.itme_image);
				holder.name = (TextView) view.findViewById(R.id.itme_name);
				holder.date = (TextView) view.findViewById(R.id.itme_usedata);	
				holder.price = (TextView) view.findViewById(R.id.price);
				holder.orderNo = (TextView) view.findViewById(R.id.order_no);
				holder.status = (TextView) view.findViewById(R.id.order_status);
				holder.time = (TextView) view.findViewById(R.id.order_time);
				holder.payButton = (TextView) view.findViewById(R.id.order_pay);

				view.setTag(holder);
			} else {
				view = convertView;
				holder = (OrderViewHolder) view.getTag();
			}
			
			holder.bind(items.get(position));

			return view;
		}
	}
	

	/**
	 * Caches one row's views; order keeps the item last bound, and the holder itself is passed to
	 * the pay button's listener.
	 */
	class OrderViewHolder {
		final UserNoLoginOrderActivity outer = UserNoLoginOrderActivity.this;
		OrderListItem order;
		NetworkImageView image;
		TextView name;
		TextView date;
		TextView price;
		TextView orderNo;
		TextView status;
		TextView time;
		TextView payButton;

		
		
		public void bind(OrderListItem item) {
			order = item;

			// The shared Volley ImageLoader fetches the image; rebinding a recycled row with a new
			// URL replaces the earlier request.
			image.setImageUrl(item.imageUrl, imageLoader);
			
			name.setText(item.title);
			price.setText(item.paidFee+"元");	
			date.setText("出游日期: "+item.travelDate);			
			orderNo.setText("订单号: "+item.orderNo);
			// Status 1 shows the status text in pink; every other status is grey.
			if (item.orderStatus==1)status.setTextColor(getResources().getColor(R.color.pink_color));
			else status.setTextColor(getResources().getColor(R.color.gray_colors));
			 
			status.setText(item.orderStatusDes);
			time.setText("预订日期: "+item.createTime);
			payButton.setText(item.orderStatusDes);
			// The button shows the status description; statuses 1 and 3, and status 2 with comment
			// status 0–3, each set a color and background; status 2 with comment status 2, and
			// status 3, get the grey pressed style.
			if (item.orderStatus==1){
				payButton.setTextColor(getResources().getColor(R.color.pink_black));				
				payButton.setBackgroundResource(R.drawable.buy_item_bg);
			}else if(item.orderStatus==2){
				if (item.commentStatus == 0){
					payButton.setTextColor(getResources().getColor(R.color.pink_black));
					payButton.setBackgroundResource(R.drawable.buy_item_bg);	
					
				}
				else if (item.commentStatus == 1) {
					payButton.setTextColor(getResources().getColor(R.color.pink_black));
					payButton.setBackgroundResource(R.drawable.buy_item_bg);
					
				}
				else if (item.commentStatus == 2) {
					payButton.setTextColor(getResources().getColor(R.color.gray_colors));
					payButton.setBackgroundResource(R.drawable.buy_item_press);
				}
				else if (item.commentStatus == 3) {
					payButton.setTextColor(getResources().getColor(R.color.pink_black));	
					payButton.setBackgroundResource(R.drawable.buy_item_bg);	
				}
			}
			else if (item.orderStatus==3){
				payButton.setTextColor(getResources().getColor(R.color.gray_colors));
				payButton.setBackgroundResource(R.drawable.buy_item_press);	
			}
			// A new listener is attached on every bind, replacing the one left from a recycled
			// row.
			payButton.setOnClickListener(new NoLoginOrderItemClickListener(this));	
		}
	}

}
