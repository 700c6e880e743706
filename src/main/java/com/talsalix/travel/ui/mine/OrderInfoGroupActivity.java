/*
 * Shows the details of one group order and lets the user pay for it, cancel it, call by phone or
 * open a product's page or map location. onCreate reads the order number and source page from the
 * launching intent, and initViews then posts the order-info request with those values.
 * refreshViews copies the loaded orderInfo into the header views and the item list, and shows the
 * pay and cancel controls only when the order allows them. The three payment methods (Alipay,
 * WeChat and UnionPay) each first post a request to the server with a callback object and then
 * hand the returned parameters to their start method. UnionPay outcomes come back through
 * onActivityResult and open a success or failure page.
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

import launcher.ActivityLauncher;
import net.HttpClient;
import net.RequestParams;
import app.response.OrderInfo;
import app.response.OrderSubmitResult;
import app.response.PaymentParams;
import app.response.ProductSummary;
import app.response.UnionPayParams;
import app.response.UserSession;
import app.response.WechatPayParams;
import app.util.AppUtils;
import app.util.Logger;
import app.util.PageNames;
import app.util.ProductTypes;
import app.util.RsaSigner;
import app.util.ScreenUtil;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.FApplication;
import com.talsalix.travel.ui.MultipleProDetailActivity;
import com.talsalix.travel.ui.PaymentFailActivity;
import com.talsalix.travel.ui.PaymentSuccessActivity;
import com.talsalix.travel.ui.ProAddressActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.weight.CallDialog;
import com.talsalix.travel.ui.weight.CustomButtonDialog;
import com.talsalix.travel.ui.weight.MyListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.uppay.PayActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class OrderInfoGroupActivity extends BaseActivity implements
		CallDialog.ActionMenuListener {
	private final static int REQUEST_CODE = 1;

	TextView orderNoView;
	TextView orderStatusView;
	TextView orderUseView;
	TextView orderDateView;
	TextView contactView;
	TextView mobileView;
	TextView allPriceView;
	TextView proTitleView;
	NetworkImageView proImageView;
	ImageLoader imageLoader;

	LayoutInflater inflater;
	OrderItemAdapter adapter;
	MyListView proListView;

	LinearLayout payLayout;
	TextView doneView;

	String orderNo;
	String fromPage;
	OrderInfo orderInfo;

	PaymentParams alipayInfo;
	WechatPayParams wxPayInfo;
	UnionPayParams unionPayInfo;
	String logTag = OrderInfoGroupActivity.class.getSimpleName();

	/**
	 * Handler bound to this activity at construction, so it exists before onCreate runs.
	 */
	Handler handler = new PayResultHandler(this);
	String payMode = "00";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_order_info_group);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("");
		inflater = LayoutInflater.from(this);

		// Both extras are read without a null check, so this activity must be started with an
		// extras bundle that carries from_page and OrderNo.
		Bundle args = getIntent().getExtras();
		fromPage = args.getString("from_page");
		Logger.log(logTag, "-------------------"
				+ getIntent().getExtras().getString("from_page"));
		doneView = (TextView) findViewById(R.id.done);
		doneView.setText("");
		// orderNo must be set before initViews, because initViews immediately posts the load
		// request that sends orderNo.
		orderNo = getIntent().getExtras().getString("OrderNo");
		proImageView = (NetworkImageView) findViewById(R.id.pro_img);
		imageLoader = FApplication.getInstance().getImageLoader();
		initViews();
	}

	/**
	 * Binds the header views and the item list, then starts the first load with showDialog set to
	 * true.
	 */
	private void initViews() {
		orderNoView = (TextView) findViewById(R.id.order_no);
		orderStatusView = (TextView) findViewById(R.id.order_status);
		orderUseView = (TextView) findViewById(R.id.order_use);
		orderDateView = (TextView) findViewById(R.id.order_data);
		contactView = (TextView) findViewById(R.id.contact);
		mobileView = (TextView) findViewById(R.id.mobile);
		allPriceView = (TextView) findViewById(R.id.allprice);
		payLayout = (LinearLayout) findViewById(R.id.pay_layout);
		proTitleView = (TextView) findViewById(R.id.pro_title);
		proListView = (MyListView) findViewById(R.id.pro_list);
		adapter = new OrderItemAdapter();
		proListView.setAdapter(adapter);
		loadOrderInfo(true);
	}

	/**
	 * Item list adapter that reuses row views through an OrderItemHolder stored as the view tag;
	 * its list reference is replaced by refreshViews on each load.
	 */
	class OrderItemAdapter extends BaseAdapter {
		public List<OrderInfo.OrderItem> orderItems = new ArrayList<OrderInfo.OrderItem>();

		@Override
		public int getCount() {
			return orderItems.size();
		}

		@Override
		public Object getItem(int i) {
			return orderItems.get(i);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions, so an id stays valid only until the list changes.
			return position;
		}

		@Override
		public View getView(int i, View view, ViewGroup parent) {
			OrderItemHolder holder;
			// A new row is inflated and its holder filled only when there is no recycled view; a
			// recycled view keeps its holder in the tag, so each row is inflated once.
			if (view == null) {
				holder = new OrderItemHolder();
				view = inflater.inflate(R.layout.order_group_option_item, null);
				holder.titleView = (TextView) view.findViewById(R.id.title);
				holder.typeTitleView = (TextView) view
						.findViewById(R.id.type_title);
				holder.numView = (TextView) view.findViewById(R.id.num);
				holder.useView = (TextView) view.findViewById(R.id.order_use);
				holder.openTimeView = (TextView) view
						.findViewById(R.id.open_time);
				holder.useAddView = (TextView) view.findViewById(R.id.use_add);
				holder.useTitleView = (TextView) view
						.findViewById(R.id.use_title);
				holder.checkoutLayout = (LinearLayout) view
						.findViewById(R.id.checkout_ly);
				holder.addLayout = (LinearLayout) view.findViewById(R.id.add_ly);
				holder.checkOutView = (TextView) view
						.findViewById(R.id.check_out);
				holder.openTimeTitleView = (TextView) view
						.findViewById(R.id.opentime_title);
				view.setTag(holder);
			} else {
				holder = (OrderItemHolder) view.getTag();
			}

			holder.bind(orderItems.get(i));

			return view;
		}

	}

	/**
	 * Holds one row's views and the item last bound to it, so a click on the address area opens
	 * the location of the item currently shown.
	 */
	class OrderItemHolder implements View.OnClickListener {
		TextView titleView;
		TextView typeTitleView;
		TextView numView;
		TextView useView;
		TextView openTimeView;
		TextView useAddView;
		TextView useTitleView;
		TextView checkOutView;
		LinearLayout checkoutLayout;
		LinearLayout addLayout;
		OrderInfo.OrderItem item;
		TextView openTimeTitleView;

		public void bind(OrderInfo.OrderItem info) {
			item = info;
			titleView.setText(info.catalogName + " | " + info.optionName);
			typeTitleView.setText(info.subOptionName);
			// The quantity text is the count with the unit for the item's catalog appended, for
			// example quantity 2 with unit u gives "2u".
			numView.setText(info.subOptionQty
					+ ProductTypes.getUnit(info.catalogId));
			useView.setText(info.startDate);
			openTimeView.setText(info.des);
			useAddView.setText(info.address);
			addLayout.setOnClickListener(this);
			// Only room items show the checkout row with their end date; all other catalogs hide
			// that row, so recycled rows never keep a stale checkout date.
			if (info.catalogId == ProductTypes.TYPE_ROOM) {
				useTitleView.setText("");
				openTimeTitleView.setText("");
				checkOutView.setText(info.endDate);
				checkoutLayout.setVisibility(View.VISIBLE);
			} else {
				checkoutLayout.setVisibility(View.GONE);
				useTitleView.setText("");
				openTimeTitleView.setText("");
			}
		}

		@Override
		public void onClick(View v) {
			Bundle args = new Bundle();
			// item is null until bind has run, and a click in that state does nothing.
			if (item != null) {
				Intent it = new Intent(OrderInfoGroupActivity.this,
						ProAddressActivity.class);
				args.putDouble(ProAddressActivity.EXTRA_LONGITUDE, item.longitude);
				args.putDouble(ProAddressActivity.EXTRA_LATITUDE, item.latitude);
				args.putString(ProAddressActivity.EXTRA_ADDRESS, item.address);
				it.putExtras(args);
				startActivity(it);
			}
		}

	}

	/**
	 * Posts a cancel request with the same common fields as loadOrderInfo, minus the screen
	 * pixels, and leaves the result to OrderStatusCallback.
	 */
	final void cancelOrder() {
		RequestParams params = new RequestParams();
		params.put("OrderNo", orderNo);
		String city = AppUtils.getIpCity(this);
		params.put("CityName", city);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post("User/Order/V20101CancelOrder.aspx",
				params, new OrderStatusCallback(this));

	}
	/**
	 * showDialog is only passed on to OrderLoadCallback; this method sends the order number,
	 * screen pixels, city, platform, device JSON, source page and member id.
	 */
	void loadOrderInfo(boolean showDialog) {
		RequestParams params = new RequestParams();
		params.put("OrderNo", orderNo);
		params.put("Pixels", ScreenUtil.getPixels(this));
		String city = AppUtils.getIpCity(this);
		params.put("CityName", city);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post(
				"User/Order/V1201GetGroupOrderInfo.aspx", params,
				new OrderLoadCallback(this, showDialog));

	}

	/**
	 * Requires orderInfo to be non-null, since every line reads it.
	 */
	final void refreshViews() {
		proTitleView.setText(orderInfo.title);
		orderNoView.setText(orderInfo.orderNo);
		orderStatusView.setText(orderInfo.orderStatusDes);
		orderUseView.setText(orderInfo.travelDate);
		orderDateView.setText(orderInfo.createTime);
		contactView.setText(orderInfo.contact);
		mobileView.setText(orderInfo.mobile);
		allPriceView.setText(orderInfo.paidFee + "");
		proImageView.setImageUrl(orderInfo.imageUrl, imageLoader);
		// The old list is emptied before the adapter is pointed at the new items list, and
		// notifyDataSetChanged then redraws every row from it.
		adapter.orderItems.clear();
		adapter.orderItems = orderInfo.items;
		adapter.notifyDataSetChanged();
		// The payment area and the cancel control follow the server's canPay and canCancel flags,
		// so they reappear or hide after each refresh.
		if (orderInfo.canPay) {
			payLayout.setVisibility(View.VISIBLE);
		} else {
			payLayout.setVisibility(View.GONE);
		}

		if (orderInfo.canCancel) {
			doneView.setVisibility(View.VISIBLE);
		} else {

			doneView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first; the switch below then handles this screen's
		// buttons.
		super.onClick(v);
		Bundle args = null;
		Intent intent = null;
		switch (v.getId()) {
		case R.id.pro_info:
			// Ignored until the order has loaded, because the product id comes from orderInfo.
			if (orderInfo == null) {
				break;
			}
			args = new Bundle();
			args.putString("from_page", PageNames.PAGE_USER_CENTER);
			args.putString(ProductSummary.proIdKey, orderInfo.productId);
			intent = new Intent(this, MultipleProDetailActivity.class);
			intent.putExtras(args);
			startActivity(intent);
			break;
		case R.id.done:
			// Cancelling is not immediate: a confirmation dialog is shown, and its listener gets
			// this activity as a parameter.
			CustomButtonDialog messageDialog = CustomButtonDialog
					.create(OrderInfoGroupActivity.this);
			messageDialog.showMessageAndButtons("", "", "");
			messageDialog.setListener(new BackPressDialogListener(this));
			break;
		case R.id.phone_call:
			CallDialog.show(this, OrderInfoGroupActivity.this);
			break;
		case R.id.pay:

			// Builds a bottom action sheet for choosing a payment method; each option listener
			// receives the dialog so it can be closed when a choice is made.
			final Dialog dialog = new Dialog(this, R.style.ActionSheet);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.pro_pay, null);
			ImageView imgView = (ImageView) layout.findViewById(R.id.close);
			imgView.setOnClickListener(new DismissDialogListener(this, dialog));
			layout.setMinimumWidth(10000);

			LinearLayout pay = (LinearLayout) layout
					.findViewById(R.id.ali_pay_layout);
			pay.setOnClickListener(new GroupAlipayClickListener(this, dialog));
			LinearLayout yinlianPay = (LinearLayout) layout
					.findViewById(R.id.yinlian_pay_layout);
			yinlianPay
					.setOnClickListener(new GroupUnionPayClickListener(this, dialog));

			LinearLayout wxPay = (LinearLayout) layout
					.findViewById(R.id.wx_pay_layout);
			wxPay.setOnClickListener(new WechatInstalledCheckListener(this,
					dialog));

			Window window = dialog.getWindow();
			WindowManager.LayoutParams wl = window.getAttributes();
			// 设置window显示位置
			wl.x = 0;
			wl.y = -1000;
			wl.gravity = Gravity.BOTTOM;
			dialog.onWindowAttributesChanged(wl);
			// 设置点击外围不消散
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(layout);
			dialog.show();
			break;
		default:
			break;
		}

	}

	/**
	 * Posts the order number, title and paid fee to the Alipay prepay endpoint;
	 * PaymentInfoCallback receives the reply.
	 */
	final void requestAlipayPrepay() {
		RequestParams params = new RequestParams();
		params.put("orderNo", orderInfo.orderNo);
		params.put("", orderInfo.title);
		params.put("", orderInfo.title);
		params.put("totalSum", orderInfo.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		String city = AppUtils.getIpCity(this);
		params.put("CityName", city);
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post("Pay/Alipay/V1301PrePay.aspx", params,
				new PaymentInfoCallback(this));

	}

	/**
	 * The unsigned parameter string is signed with the private key carried in paymentInfo, the
	 * signature is URL-encoded, and the result becomes a sign="..." pair followed by the sign
	 * type, giving the form params&sign="s"&sign_type="RSA".
	 */
	public void startAlipay(PaymentParams paymentInfo) {
		String orderInfo = buildAlipayParams(paymentInfo);
		// 对订单做RSA 签名
		String sign = signOrder(orderInfo, paymentInfo);
		try {
			// 对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();
		AlipayPayTask task = new AlipayPayTask(OrderInfoGroupActivity.this,
				payInfo);

		// The payment task runs on a new thread rather than on the UI thread.
		new Thread(task).start();
	}

	/**
	 * Each field is added as key="value" and the pairs are joined with &, for example sellerId s
	 * adds &seller_id="s"; the local orderInfo string hides the field, so the trade number is read
	 * through this.orderInfo.
	 */
	public String buildAlipayParams(PaymentParams params) {
		String orderInfo = "" + params.partner + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + params.sellerId + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + this.orderInfo.orderNo + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + params.productName + "\"";
		// 商品详情
		orderInfo += "&body=" + "\"" + params.proDes + "\"";
		// 商品金额
		orderInfo += "&total_fee=" + "\"" + params.amount + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + params.notifyUrl + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}

	public String signOrder(String content, PaymentParams paymentInfo) {
		return RsaSigner.sign(content, paymentInfo.privateKey);
	}

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * Posts the order number and paid fee for a WeChat prepay order; WechatOrderCallback receives
	 * the reply.
	 */
	final void requestWxPrepay() {
		RequestParams params = new RequestParams();
		params.put("orderNo", orderInfo.orderNo);
		params.put("", orderInfo.title);
		params.put("TotalSum", orderInfo.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		String city = AppUtils.getIpCity(this);
		params.put("CityName", city);
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post("", params,
				new WechatOrderCallback(this));

	}

	/**
	 * Copies the server-signed fields into a PayReq and sends it through the application's shared
	 * WeChat API object.
	 */
	void startWxPay(WechatPayParams params) {
		PayReq request = new PayReq();

		request.appId = params.appId;
		request.partnerId = params.partnerId;
		request.prepayId = params.prepayId;
		request.nonceStr = params.nonceStr;
		request.timeStamp = params.timestamp;
		// The package value is built from the prepay id, so prepay id p becomes "prepay_id=p".
		request.packageValue = "prepay_id=" + params.prepayId;
		request.sign = params.sign;
		Logger.log("", "--------------------" + request.sign);
		FApplication.getInstance().getWxApi().sendReq(request);

	}

	/**
	 * Posts the order for UnionPay; PayConfirmCallback receives the reply.
	 */
	final void requestUnionPay() {
		RequestParams params = new RequestParams();
		params.put("orderNo", orderInfo.orderNo);
		params.put("", orderInfo.title);
		params.put("totalSum", orderInfo.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		String city = AppUtils.getIpCity(this);
		params.put("CityName", city);
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post("Pay/UnionPay/V1301Purchase.aspx",
				params, new PayConfirmCallback(this));
	}

	/**
	 * Records an analytics event first, then launches the UnionPay activity with the transaction
	 * number tn and the server mode.
	 */
	public void startUnionPay(Activity activity, String tn,
			String serverMode) {
		MobclickAgent.onEvent(OrderInfoGroupActivity.this,
				"ticket_buy_num");

		ActivityLauncher.launch(activity, PayActivity.class, null, null, tn,
				serverMode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result with data is handled; the outcome is the pay_result extra, compared
		// without regard to case.
		if (resultCode == Activity.RESULT_OK && data != null) {
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				// 结果result的值，成功时为“success”，失败时为“fail”，用户取消为“cancel”
				OrderSubmitResult result = new OrderSubmitResult();
				// With no loaded order, the result object is forwarded with its fields left at
				// their defaults.
				if (orderInfo != null) {
					result.orderNo = orderInfo.orderNo;
					result.title = orderInfo.title;
					result.paidFee = orderInfo.paidFee;
					result.catalogId = orderInfo.catalogId;

				}
				Bundle args = new Bundle();
				args.putSerializable("order_submit", result);
				Intent intent = new Intent(this, PaymentSuccessActivity.class);
				intent.putExtras(args);
				this.startActivity(intent);
			} else if (str.equalsIgnoreCase("fail")) {
				Bundle args = new Bundle();
				OrderSubmitResult result = new OrderSubmitResult();
				if (orderInfo != null) {
					result.orderNo = orderInfo.orderNo;
					result.title = orderInfo.title;
					result.paidFee = orderInfo.paidFee;
					result.catalogId = orderInfo.catalogId;

				}
				args.putBoolean("", false);
				args.putSerializable("order_submit", result);
				Intent intent = new Intent(this, PaymentFailActivity.class);
				intent.putExtras(args);
				this.startActivity(intent);

			} else if (str.equalsIgnoreCase("cancel")) {
				Bundle args = new Bundle();
				OrderSubmitResult result = new OrderSubmitResult();
				if (orderInfo != null) {
					result.orderNo = orderInfo.orderNo;
					result.title = orderInfo.title;
					result.paidFee = orderInfo.paidFee;
					result.catalogId = orderInfo.catalogId;

				}
				args.putBoolean("", false);
				args.putSerializable("order_submit", result);
				Intent intent = new Intent(this, PaymentFailActivity.class);
				intent.putExtras(args);
				this.startActivity(intent);
			}
		}
	}

	/**
	 * Starts a call intent directly instead of opening the dialer.
	 */
	private static void callPhone(String phoneNumber, Context context) {
		String inputPhoneNum = "" + phoneNumber;
		Intent intent = new Intent("android.intent.action.CALL");
		intent.setData(Uri.parse(inputPhoneNum));
		context.startActivity(intent);
	}

	@Override
	public void onClick(int index) {
		switch (index) {
		case 0:
			callPhone("", OrderInfoGroupActivity.this);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
	}

}
