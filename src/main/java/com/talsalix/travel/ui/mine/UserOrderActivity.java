/*
 * Shows the signed-in member's orders in a paged list under three filter tabs (order types 1, 2
 * and 3) and starts payment for a chosen order. LoadMoreOrderAdapter wraps OrderAdapter. Its
 * fetchPage requests one page using the shared orderType and currentPage fields and stores the
 * reply in orderResponse. onPageLoaded then passes the reply to appendOrders, which advances
 * currentPage. A tab switch, a reload tap and every onResume reset currentPage, noMoreData and the
 * list before loading again. Each prepay request posts the order's data to a server endpoint with
 * a callback object; payWithAlipay, payWithWeixin and launchUnionPay take the returned parameters,
 * and onActivityResult turns a returned pay_result into the success or fail page for
 * selectedOrder.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.FApplication;
import com.talsalix.travel.ui.PaymentFailActivity;
import com.talsalix.travel.ui.PaymentSuccessActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.weight.FTextView;
import com.talsalix.travel.ui.weight.LoadMoreAdapter;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.uppay.PayActivity;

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
import app.util.ProductTypes;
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
 * 用户订单列表
 */
public class UserOrderActivity extends BaseActivity {
	
	/**
	 * Used both as the log tag and as the page name reported to analytics in onResume and onPause.
	 */
	String tag = UserOrderActivity.class.getSimpleName();
	
	ImageLoader imageLoader;
	LayoutInflater inflater;
	
	OrderAdapter adapter;
	ListView listView;
	View emptyView;
	LinearLayout reloadLayout;
	TextView emptyTitle;
	ImageView emptyImage;
	
	LoadMoreOrderAdapter loadMoreAdapter;
	
	/**
	 * Holds the orders of every page loaded so far. After the first appendOrders, adapter.items is
	 * this same list, so clearing either one empties the rows.
	 */
	List<OrderListItem> orders;
	/**
	 * Must be set before buildAlipayParams runs, because its orderNo becomes out_trade_no;
	 * onActivityResult only copies from it when it is non-null.
	 */
	OrderListItem selectedOrder;
	/**
	 * The latest page reply: fetchPage writes it, and onPageLoaded, appendOrders and
	 * onScrollStateChanged read it.
	 */
	OrderListResult orderResponse;
	PaymentParams paymentParams;
	WechatPayParams wechatPayParams;
	UnionPayParams unionPayParams;
	Handler handler = new OrderPaymentResultHandler(this);
	
	public static String TYPE_ID_KEY = "type_id";
	private static final int DEFAULT_ORDER_TYPE = 1;
	/**
	 * 1, 2 and 3 match the nopay, pay and all tabs. It is sent as OrderType and also decides which
	 * text bind puts on each row's button.
	 */
	int orderType = DEFAULT_ORDER_TYPE;
	/**
	 * 1-based page to request next; only appendOrders increments it, and only when a page actually
	 * contained orders.
	 */
	int currentPage = 1;
	/**
	 * Set by fetchPage when the reply's currentPage equals totalPage, which stops further page
	 * requests until a reload clears it.
	 */
	boolean noMoreData = false;								// 无更多订单
	Bundle extras;
	String payMode = "00";
	
	String fromPage;
	
	FTextView noPayTab;
	FTextView payTab;
	FTextView allTab;
	RelativeLayout topBg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_order);
		
		extras = getIntent().getExtras();
		fromPage = getIntent().getExtras().getString("from_page");
		Logger.log(tag, "-------------------" + getIntent().getExtras().getString("from_page"));
		initViews();
	}
	
	private void initViews() {
		adapter = new OrderAdapter();
		listView = (ListView) findViewById(R.id.pro_list);
		// The ListView is given the wrapper, not OrderAdapter, so paging is driven by the wrapper
		// while rows come from OrderAdapter.
		loadMoreAdapter = new LoadMoreOrderAdapter(this, adapter);
		
		listView.setAdapter(loadMoreAdapter);
		listView.setOnItemClickListener(this);
		
		this.orders = new ArrayList<OrderListItem>();
		this.imageLoader = FApplication.getInstance().getImageLoader();
		
		this.inflater = LayoutInflater.from(this);
		
		noPayTab = (FTextView) findViewById(R.id.nopay_ly);
		payTab = (FTextView) findViewById(R.id.pay_ly);
		allTab = (FTextView) findViewById(R.id.all_ly);
		topBg = (RelativeLayout) findViewById(R.id.top_bg);
		
		// setEmptyView only toggles visibility, so the inflated empty page is added to the list's
		// parent first; otherwise it would never appear.
		emptyView = inflater.inflate(R.layout.empty_pg, null);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		emptyTitle = (TextView) emptyView.findViewById(R.id.title);
		emptyImage = (ImageView) emptyView.findViewById(R.id.empty_img);
		reloadLayout = (LinearLayout) emptyView.findViewById(R.id.reload_ly);
		
		((ViewGroup) listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);
		listView.setOnScrollListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each tab sets orderType, marks itself selected, swaps the top background, and reloads
		// from page 1 through the wrapper's reload.
		switch (v.getId()) {
			case R.id.reload:
				loadMoreAdapter.reload();
				break;
			case R.id.pay_ly:
				orderType = 2;
				noPayTab.setSelected(false);
				payTab.setSelected(true);
				allTab.setSelected(false);
				
				topBg.setBackgroundResource(R.drawable.order_top_center);
				loadMoreAdapter.reload();
				break;
			case R.id.nopay_ly:
				orderType = 1;
				noPayTab.setSelected(true);
				payTab.setSelected(false);
				allTab.setSelected(false);
				
				topBg.setBackgroundResource(R.drawable.order_top_left);
				loadMoreAdapter.reload();
				break;
			case R.id.all_ly:
				orderType = 3;
				noPayTab.setSelected(false);
				payTab.setSelected(false);
				allTab.setSelected(true);
				
				topBg.setBackgroundResource(R.drawable.order_top_right);
				loadMoreAdapter.reload();
				break;
	
			default:
				break;
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			// 当不滚动时
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// The last-page tip needs all records loaded, the last row visible and more than
				// one page. With totalRecord 25 and totalPage 3, it shows only once all 25 orders
				// are in the list and scrolled to the end; a single-page result never shows it.
				if (orderResponse != null && orderResponse.status == 0) {
					// 判断是否滚动到底部
					if (orders.size() == orderResponse.totalRecord && view.getLastVisiblePosition() == view.getCount() - 1) {
						Logger.log(tag, "--------------到了底部");
						if (orderResponse.totalPage > 1) {
							showTips(getResources().getString(R.string.last_page_tips));
						}
					}
				}
				
				// 判断滚动到顶部
				if (view.getFirstVisiblePosition() == 0) {
					Logger.log(tag, "--------------到了顶部");
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		Logger.log(tag, "-------firstVisibleItem--------------" + firstVisibleItem);
		Logger.log(tag, "-------visibleItemCount--------------" + visibleItemCount);
		Logger.log(tag, "------LastVisible-----" + listView.getLastVisiblePosition());
		Logger.log(tag, "------getChildCount----" + listView.getChildCount());
	}
	
	// 载入更多
	private void appendOrders() {
		if (orderResponse.orders != null && orderResponse.orders.size() > 0) {
			currentPage++;
			orders.addAll(orderResponse.orders);
			adapter.items = orders;
			adapter.notifyDataSetChanged();
		} else if (orderResponse != null && orderResponse.orders == null) {
			emptyImage.setVisibility(View.VISIBLE);
			emptyTitle.setText(orderResponse.message);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The click position is used directly as an index into adapter.items.
		openOrderDetail(adapter.items.get(position));
	}
	
	private void openOrderDetail(OrderListItem order) {
		Intent intent = null;
		Bundle bundle = new Bundle();
		bundle.putString("OrderNo", order.orderNo);
		bundle.putString("from_page", PageNames.PAGE_USER_CENTER);
		
		// catalogId picks the detail screen: ticket, coupon and scenic orders share the ticket
		// screen, room orders use the hotel screen and package orders the group screen. Each
		// screen receives the order number and the user-center page name.
		if (order.catalogId == ProductTypes.TYPE_TICKET || order.catalogId == ProductTypes.TYPE_COUPON
				|| order.catalogId == ProductTypes.TYPE_SCENIC) {
			intent = new Intent(UserOrderActivity.this, OrderInfoTicketActivity.class);
		} else if (order.catalogId == ProductTypes.TYPE_ROOM) {
			intent = new Intent(UserOrderActivity.this, OrderInfoHotelActivity.class);
		} else if (order.catalogId == ProductTypes.TYPE_PACKAGE) {
			intent = new Intent(UserOrderActivity.this, OrderInfoGroupActivity.class);
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
		
		// Runs on first start too, so this is what triggers the first load. Returning from a
		// detail or payment screen refetches from page 1.
		currentPage = 1;
		noMoreData = false;
		this.orders.clear();
		loadMoreAdapter.reload();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Caches one row's views. The order field keeps the bound order for the button's click
	 * listener, which is given the holder.
	 */
	class OrderViewHolder {
		final UserOrderActivity outer = UserOrderActivity.this;
		NetworkImageView image;
		TextView nameView;
		TextView dateView;
		TextView priceView;
		TextView orderNoView;
		TextView statusView;
		TextView timeView;
		TextView payButton;
		
		OrderListItem order;
		
		/**
		 * Status text is pink for orderStatus 1 and gray otherwise. On tab 1 the button shows
		 * orderStatusDes. On tabs 2 and 3 it shows commentStatusDes for status 2 and
		 * orderStatusDes for statuses 1 and 3. The button is drawn gray with buy_item_press for
		 * status 3, or for status 2 with commentStatus 2; other handled cases get pink with
		 * buy_item_bg.
		 */
		public void bind(OrderListItem order) {
			this.order = order;
			this.image.setImageUrl(order.imageUrl, imageLoader);
			this.nameView.setText(order.title);
			this.priceView.setText(order.paidFee + "元");
			this.dateView.setText("出游日期: " + order.travelDate);
			this.orderNoView.setText("订单号: " + order.orderNo);
			if (order.orderStatus == 1) {
				this.statusView.setTextColor(getResources().getColor(R.color.pink_color));
			} else {
				this.statusView.setTextColor(getResources().getColor(R.color.gray_colors));
			}
			this.statusView.setText(order.orderStatusDes);
			this.timeView.setText("预订日期: " + order.createTime);
			if (orderType == 1) {
				this.payButton.setText(order.orderStatusDes);
			}
			if (orderType == 2 || orderType == 3) {
				if (order.orderStatus == 1) {
					this.payButton.setText(order.orderStatusDes);
				} else if (order.orderStatus == 2) {
					this.payButton.setText(order.commentStatusDes);
				} else if (order.orderStatus == 3) {
					this.payButton.setText(order.orderStatusDes);
				}
			}
			if (order.orderStatus == 1) {
				this.payButton.setTextColor(getResources().getColor(R.color.pink_black));
				this.payButton.setBackgroundResource(R.drawable.buy_item_bg);
			} else {
				if (order.orderStatus == 2) {
					if (order.commentStatus == 0) {
						this.payButton.setTextColor(getResources().getColor(R.color.pink_black));
						this.payButton.setBackgroundResource(R.drawable.buy_item_bg);
					} else if (order.commentStatus == 1) {
						this.payButton.setTextColor(getResources().getColor(R.color.pink_black));
						this.payButton.setBackgroundResource(R.drawable.buy_item_bg);
					} else if (order.commentStatus == 2) {
						this.payButton.setTextColor(getResources().getColor(R.color.gray_colors));
						this.payButton.setBackgroundResource(R.drawable.buy_item_press);
					} else if (order.commentStatus == 3) {
						this.payButton.setTextColor(getResources().getColor(R.color.pink_black));
						this.payButton.setBackgroundResource(R.drawable.buy_item_bg);
					}
				} else if (order.orderStatus == 3) {
					this.payButton.setTextColor(getResources().getColor(R.color.gray_colors));
					this.payButton.setBackgroundResource(R.drawable.buy_item_press);
				}
			}
			
			
			// A new listener is attached on every bind, so a recycled row acts on its current
			// order rather than the one it showed before.
			this.payButton.setOnClickListener(new OrderActionClickListener(this));
		}
	}
	
	class OrderAdapter extends BaseAdapter {
		/**
		 * Replaced by the activity's orders list in appendOrders; getItemId simply returns the
		 * position.
		 */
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
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OrderViewHolder holder = null;
			
			// Inflates only when there is no recycled view and stores the holder in the view's
			// tag; a recycled view reuses its holder and is re-bound.
			if (convertView == null) {
				holder = new OrderViewHolder();
				convertView = inflater.inflate(R.layout.user_order_item, null);
				holder.image = (NetworkImageView) convertView.findViewById(R.id.itme_image);
				holder.nameView = (TextView) convertView.findViewById(R.id.itme_name);
				holder.dateView = (TextView) convertView.findViewById(R.id.itme_usedata);
				holder.priceView = (TextView) convertView.findViewById(R.id.price);
				holder.orderNoView = (TextView) convertView.findViewById(R.id.order_no);
				holder.statusView = (TextView) convertView.findViewById(R.id.order_status);
				holder.timeView = (TextView) convertView.findViewById(R.id.order_time);
				holder.payButton = (TextView) convertView.findViewById(R.id.order_pay);
				
				convertView.setTag(holder);
			} else {
				holder = (OrderViewHolder) convertView.getTag();
			}
			
			holder.bind(items.get(position));
			return convertView;
		}
	}
	
	// 支付方式
	void showPayDialog(OrderListItem order) {
		// Builds a bottom-anchored sheet with close, Alipay, UnionPay and WeChat options. Each
		// option's listener gets the dialog and the order.
		final Dialog dlg = new Dialog(this, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.pro_pay, null);
		final Window window = dlg.getWindow();
		ImageView close = (ImageView) layout.findViewById(R.id.close);
		close.setOnClickListener(new OrderDialogDismissListener2(this, dlg));
		
		// 设置宽度
		layout.setMinimumWidth(10000);
		
		LinearLayout aliLayout = (LinearLayout) layout.findViewById(R.id.ali_pay_layout);
		aliLayout.setOnClickListener(new OrderListAlipayClickListener(this, dlg, order));
		
		LinearLayout unionPayLayout = (LinearLayout) layout.findViewById(R.id.yinlian_pay_layout);
		unionPayLayout.setOnClickListener(new OrderListUnionPayClickListener(this, dlg, order));
		
		LinearLayout wxPayLayout = (LinearLayout) layout.findViewById(R.id.wx_pay_layout);
		wxPayLayout.setOnClickListener(new OrderListWechatPayClickListener(this, dlg, order));
		
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		
		dlg.onWindowAttributesChanged(lp);
		// Touching outside does not dismiss the sheet.
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();
	}
	
	// A status-3 row's button is drawn disabled (gray, buy_item_press) and no refund call exists: nothing to do.
	void requestRefund(OrderListItem order) {
	}
	
	/**
	 * 执行服务端预支付
	 */
	final void requestAlipayPrepay(OrderListItem order) {
		// Posts the order number, title and paid fee with device, city, member and source-page
		// data; the reply goes to OrderDetailCallback.
		RequestParams params = new RequestParams();
		params.put("orderNo", order.orderNo);
		params.put("proInfo", order.title);
		params.put("proName", order.title);
		params.put("TotalSum", order.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getCity(this));
		params.put("MemberID", UserSession.getMemberId(this));
		
		HttpClient.getInstance().post("Pay/Alipay/V1301PrePay.aspx", params, new OrderDetailCallback(this));
	}
	
	// 支付宝支付
	public void payWithAlipay(PaymentParams params) {
		// Builds the order string, RSA-signs it with the server-supplied private key, URL-encodes
		// the signature, then appends the sign and sign_type pairs. UTF-8 is always supported in
		// Java, so the catch does not run in practice.
		String info = buildAlipayParams(params);
		String sign = signAlipayParams(info, params);
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Result shape: ...&return_url="m.alipay.com"&sign="<encoded>"&sign_type="RSA". The
		// payment call runs on a new thread rather than on the UI thread.
		final String payInfo = info + "&sign=\"" + sign + "\"&" + getAlipaySignType();
		
		Runnable payRunnable = new AlipayPayRunnable2(this, payInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	public String buildAlipayParams(PaymentParams params) {
		// Every value is wrapped in double quotes and pairs are joined with &. Every value except
		// out_trade_no comes from params; out_trade_no comes from selectedOrder.
		String info = "partner=\"" + params.partner + "\"";
		info += "&seller_id=\"" + params.sellerId + "\"";
		info += "&out_trade_no=\"" + selectedOrder.orderNo + "\"";
		info += "&subject=\"" + params.productName + "\"";
		info += "&body=\"" + params.proDes + "\"";
		info += "&total_fee=\"" + params.amount + "\"";
		info += "&notify_url=\"" + params.notifyUrl + "\"";
		
		// 接口名称，固定值
		info += "&service=\"mobile.securitypay.pay\"";
		
		// 支付类型，固定值
		info += "&payment_type=\"1\"";
		
		// 参数编码，固定值
		info += "&_input_charset=\"utf-8\"";
		
		// 设置未付款交易的超时时间
		info += "&it_b_pay=\"30m\"";
		
		// 支付完成后的返回地址
		info += "&return_url=\"m.alipay.com\"";
		
		return info;
	}
	
	public String signAlipayParams(String params, PaymentParams paymentParams) {
		// Signs the exact string built by buildAlipayParams, so any change to that string must
		// happen before signing.
		return RsaSigner.sign(params, paymentParams.privateKey);
	}
	
	public String getAlipaySignType() {
		// Must match the RSA signing done in signAlipayParams.
		return "sign_type=\"RSA\"";
	}
	
	/**
	 * Sends the same fields as the Alipay request except proInfo; the reply goes to
	 * WeChatPayCallback.
	 */
	final void requestWeixinPrepay(OrderListItem order) {
		RequestParams params = new RequestParams();
		
		params.put("orderNo", order.orderNo);
		params.put("proName", order.title);
		params.put("TotalSum", order.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getCity(this));
		params.put("MemberID", UserSession.getMemberId(this));
		
		HttpClient.getInstance().post("Pay/WeiXin/V1301GetPreOrder.aspx", params, new WeChatPayCallback(this));
	}

	void payWithWeixin(WechatPayParams params) {
		// Copies the server's prepay fields into the request. packageValue is derived: a prepay id
		// of wx123 gives prepay_id=wx123. The sign is used exactly as the server sent it, not
		// computed here.
		PayReq req = new PayReq();
		req.appId = params.appId;
		req.partnerId = params.partnerId;
		req.prepayId = params.prepayId;
		req.nonceStr = params.nonceStr;
		req.timeStamp = params.timestamp;
		req.packageValue = "prepay_id=" + params.prepayId;
		req.sign = params.sign;
		Logger.log("d", "--------------------" + req.sign);
		FApplication.getInstance().getWxApi().sendReq(req);
	}
	
	/**
	 * Same fields as the WeChat request, but this endpoint takes the total under the lower-case
	 * key totalSum. The reply goes to PayCallback.
	 */
	final void requestUnionPrepay(OrderListItem order) {
		RequestParams params = new RequestParams();
		params.put("orderNo", order.orderNo);
		params.put("proName", order.title);
		params.put("totalSum", order.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getCity(this));
		params.put("MemberID", UserSession.getMemberId(this));
		
		HttpClient.getInstance().post("Pay/UnionPay/V1301Purchase.aspx", params, new PayCallback(this));
	}
	
	// 运行银联支付
	public void launchUnionPay(Activity context, String tn, String mode) {
		// Records a purchase analytics event before starting PayActivity with the transaction
		// number and mode.
		MobclickAgent.onEvent(this, "ticket_buy_num");
		ActivityLauncher.launch(context, PayActivity.class, null, null, tn, mode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on RESULT_OK with data. pay_result success opens the success page; fail and
		// cancel both open the fail page with ali set to false; any other value does nothing.
		// Without selectedOrder, an empty OrderSubmitResult is sent.
		if (resultCode == RESULT_OK && data != null) {
			String result = data.getExtras().getString("pay_result");
			if (result.equalsIgnoreCase("success")) {
				OrderSubmitResult submitResult = new OrderSubmitResult();
				if (selectedOrder != null) {
					submitResult.orderNo = selectedOrder.orderNo;
					submitResult.title = selectedOrder.title;
					submitResult.paidFee = selectedOrder.paidFee;
					submitResult.catalogId = selectedOrder.catalogId;
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("order_submit", submitResult);
				Intent intent = new Intent(UserOrderActivity.this, PaymentSuccessActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (result.equalsIgnoreCase("fail")) {
				Bundle bundle = new Bundle();
				OrderSubmitResult submitResult = new OrderSubmitResult();
				if (selectedOrder != null) {
					submitResult.orderNo = selectedOrder.orderNo;
					submitResult.title = selectedOrder.title;
					submitResult.paidFee = selectedOrder.paidFee;
					submitResult.catalogId = selectedOrder.catalogId;
				}
				bundle.putBoolean("ali", false);
				bundle.putSerializable("order_submit", submitResult);
				Intent intent = new Intent(UserOrderActivity.this, PaymentFailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				
			} else if (result.equalsIgnoreCase("cancel")) {
				Bundle bundle = new Bundle();
				OrderSubmitResult submitResult = new OrderSubmitResult();

				if (selectedOrder != null) {
					submitResult.orderNo = selectedOrder.orderNo;
					submitResult.title = selectedOrder.title;
					submitResult.paidFee = selectedOrder.paidFee;
					submitResult.catalogId = selectedOrder.catalogId;
				}
				bundle.putBoolean("ali", false);
				bundle.putSerializable("order_submit", submitResult);
				Intent intent = new Intent(UserOrderActivity.this, PaymentFailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}
	
	// 加载更多
	class LoadMoreOrderAdapter extends LoadMoreAdapter {
		
		/**
		 * Uses the load_more layout for the loading footer.
		 */
		public LoadMoreOrderAdapter(Context context, ListAdapter adapter) {
			super(context, adapter, R.layout.load_more);
		}
		
		@Override
		protected boolean fetchPage() throws Exception {
			boolean loop = true;
			
			RequestParams params = new RequestParams();
			params.put("MemberID", UserSession.getMemberId(UserOrderActivity.this));
			params.put("OrderType", orderType + "");
			params.put("CurrentPage", currentPage + "");
			params.put("Pixels", ScreenUtil.getPixels(UserOrderActivity.this));
			params.put("CityName", AppUtils.getCity(UserOrderActivity.this));
			params.put("Platform", "1");
			params.put("JsonName", AppUtils.buildDeviceJson(UserOrderActivity.this));
			params.put("FromPage", fromPage);
			
			String json = HttpClient.getInstance().getString("User/Order/V20101GetOrderList.aspx", params);
			orderResponse = OrderListResult.parse(json);

			if (orderResponse != null && orderResponse.status == 0) {
				if (orderResponse.currentPage == orderResponse.totalPage) {
					// 已经到了最后一页
					noMoreData = true;
				}
			}
			
			if (noMoreData) {
				loop = false;
			}
			
			return loop && orderResponse != null && orderResponse.status == 0;
		}
		
		@Override
		protected void onPageLoaded() {
			if (orderResponse != null && orderResponse.status == 0) {
				appendOrders();
			} else if (orderResponse != null && orderResponse.status == 1) {
				emptyImage.setVisibility(View.VISIBLE);
				emptyTitle.setText(orderResponse.message);
				reloadLayout.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public void reload() {
			currentPage = 1;
			noMoreData = false;
			orders.clear();
			adapter.items.clear();
			adapter.notifyDataSetChanged();
			
			super.reload();
		}
	}
}
