/*
 * Shows one order fetched from the server and lets the user pay for it, cancel it, call a number,
 * open the product page or open the map location. onCreate reads OrderNo and from_page from the
 * launching intent, binds the views and posts the order-info request. Once orderDetail is filled,
 * bindOrderInfo copies it into the views and drops a map marker. The pay sheet offers three
 * options, each wired to a listener that holds this activity and the dialog. The request methods
 * post to payment endpoints and hand the response to callbacks that also hold this activity. The
 * MapView must receive every lifecycle call forwarded below.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.FApplication;
import com.talsalix.travel.ui.MultipleProDetailActivity;
import com.talsalix.travel.ui.PaymentFailActivity;
import com.talsalix.travel.ui.PaymentSuccessActivity;
import com.talsalix.travel.ui.ProAddressActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.SingleProDetailActivity;
import com.talsalix.travel.ui.weight.ActionSheetDialog;
import com.talsalix.travel.ui.weight.CallDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.uppay.PayActivity;

import app.response.PaymentParams;
import app.response.ProductSummary;
import app.response.UserSession;
import app.response.OrderDetail;
import app.response.OrderSubmitResult;
import app.response.UnionPayParams;
import app.response.WechatPayParams;
import net.HttpClient;
import net.RequestParams;
import app.util.AppUtils;
import app.util.PageNames;
import app.util.ScreenUtil;
import app.util.Logger;
import app.util.ProductTypes;
import app.util.RsaSigner;
import launcher.ActivityLauncher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OrderInfoActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener,
		CallDialog.ActionMenuListener {
	String TAG = OrderInfoActivity.class.getSimpleName();

	/**
	 * Key of the order to show, taken from the intent extras and sent as OrderNo in the info and
	 * cancel requests.
	 */
	String orderNo;

	/**
	 * Server copy of the order; stays null until a response is bound, so click and result handlers
	 * check it before use.
	 */
	OrderDetail orderDetail;

	TextView orderNoView;

	TextView orderStatusView;

	TextView useView;

	TextView dateView;

	TextView contactView;

	TextView mobileView;

	TextView priceView;

	LinearLayout payLayout;

	TextView doneView;

	TextView titleView;

	/**
	 * Mode string kept next to the UnionPay data; startUnionPay takes its mode as a parameter
	 * rather than reading this field.
	 */
	String payMode = "00";

	NetworkImageView proImage;

	ImageLoader imageLoader;

	/**
	 * Handler built around this activity at construction time.
	 */
	Handler handler = new OrderInfoHandler(this);

	// 支付宝支付订单信息
	PaymentParams alipayInfo;

	// 微信支付订单信息
	WechatPayParams wxPayInfo;

	// 银联支付订单信息
	UnionPayParams unionPayInfo;

	/**
	 * Page tag from the intent, sent as FromPage with every request this screen makes.
	 */
	String fromPage;

	private static final int REQUEST_CODE_PAYMENT = 1;

	/** 初始化地区地图 */
	private LatLng latLng;
	private MapView mapView;
	private AMap aMap;
	private Marker marker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_order_info);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("");

		// getExtras() is dereferenced directly, so the intent must carry an extras bundle with
		// from_page and OrderNo.
		fromPage = getIntent().getExtras().getString("from_page");

		Logger.log(TAG, "-------------------" + getIntent().getExtras().getString("from_page"));

		doneView = (TextView) findViewById(R.id.done);
		doneView.setText("");

		orderNo = getIntent().getExtras().getString("OrderNo");

		mapView = (MapView) findViewById(R.id.pro_map);
		// MapView needs its own onCreate, fed the saved state, before getMap is called in initMap.
		mapView.onCreate(savedInstanceState);

		proImage = (NetworkImageView) findViewById(R.id.pro_img);
		imageLoader = FApplication.getInstance().getImageLoader();

		initViews();

	}

	private void initViews() {
		orderNoView = (TextView) findViewById(R.id.order_no);
		orderStatusView = (TextView) findViewById(R.id.order_status);
		useView = (TextView) findViewById(R.id.order_use);
		dateView = (TextView) findViewById(R.id.order_data);
		contactView = (TextView) findViewById(R.id.contact);
		mobileView = (TextView) findViewById(R.id.mobile);
		priceView = (TextView) findViewById(R.id.allprice);
		payLayout = (LinearLayout) findViewById(R.id.pay_layout);
		titleView = (TextView) findViewById(R.id.pro_title);

		// The info request is asynchronous, so initMap below runs before any response can be
		// bound.
		loadOrderInfo(true);

		initMap();
	}

	private void initMap() {
		// The null guard registers the map listeners only once, however often initMap is called.
		if (aMap == null) {
			aMap = mapView.getMap();
			setMapListeners();
		}

	}

	private void setMapListeners() {
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.getUiSettings().setCompassEnabled(true);
	}

	/** 取消当前订单，请求服务器 */
	final void cancelOrder() {
		RequestParams params = new RequestParams();
		params.put("OrderNo", orderNo);
		params.put("CityName", AppUtils.getCityName(this));
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.getJsonName(this));
		params.put("FromPage", fromPage);
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post("User/Order/V20101CancelOrder.aspx", params, new CancelOrderCallback(this));
	}

	/** 加载订单信息 */
	void loadOrderInfo(boolean flag) {
		RequestParams params = new RequestParams();
		params.put("OrderNo", orderNo);
		params.put("Pixels", ScreenUtil.getPixels(this));
		params.put("CityName", AppUtils.getCityName(this));
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.getJsonName(this));
		params.put("FromPage", fromPage);
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post("User/Order/V20101GetOrderInfo.aspx", params, new OrderInfoCallback(this, flag));
	}

	/** 绑定订单信息 */
	final void bindOrderInfo() {
		titleView.setText(orderDetail.title);

		orderNoView.setText(orderDetail.orderNo);
		orderStatusView.setText(orderDetail.orderStatusDes);
		useView.setText(orderDetail.travelDate);
		dateView.setText(orderDetail.createTime);

		contactView.setText(orderDetail.contact);
		mobileView.setText(orderDetail.mobile);

		// Builds the price label from the paid fee followed by "(" and the bought quantity.
		priceView.setText("" + orderDetail.paidFee + "(" + orderDetail.buyQty + "");

		proImage.setImageUrl(orderDetail.imageUrl, imageLoader);

		// canPay and canCancel decide whether the pay row and the cancel button show, so a paid or
		// closed order hides those actions.
		if (orderDetail.canPay) {
			payLayout.setVisibility(View.VISIBLE);
		} else {
			payLayout.setVisibility(View.GONE);
		}

		if (orderDetail.canCancel) {
			doneView.setVisibility(View.VISIBLE);
		} else {
			doneView.setVisibility(View.GONE);
		}
		// Absent coordinates arrive as NaN, so a marker is placed only when both values are
		// numbers; for example, latitude 31.2 with longitude NaN adds no marker.
		if (!Double.isNaN(orderDetail.latitude) && !Double.isNaN(orderDetail.longitude)) { // 经纬度不为空时解析坐标
			latLng = new LatLng(orderDetail.latitude, orderDetail.longitude);
			addOrderMarker();
		}
	}

	/** 添加标志物 */
	private void addOrderMarker() {
		// Removing the old marker first keeps a reload from stacking a second pin on the map.
		if (marker != null) {
			marker.remove();
		}
		// Needs aMap, which initMap sets from the MapView.
		marker = aMap.addMarker(new MarkerOptions().position(latLng)
				.icon(BitmapDescriptorFactory.defaultMarker(0.0F)).draggable(true));
		marker.showInfoWindow();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.pro_info:
			// A tap before the order has loaded does nothing.
			if (orderDetail == null) {
				break;
			}
			Bundle bundle = new Bundle();
			bundle.putString("from_page", PageNames.PAGE_USER_CENTER);
			bundle.putString(ProductSummary.proIdKey, orderDetail.productId);
			Intent intent = null;
			// Package products open the multi-product detail page; every other catalog id opens
			// the single-product page.
			if (orderDetail.catalogId == ProductTypes.TYPE_PACKAGE) {
				intent = new Intent(OrderInfoActivity.this, MultipleProDetailActivity.class);
			} else {
				intent = new Intent(OrderInfoActivity.this, SingleProDetailActivity.class);
			}
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.phone_call: // 打电话
			// Passes this activity as the menu listener, so a choice in the call dialog comes back
			// through onClick(int).
			CallDialog.show(this, this);
			break;
		case R.id.pay: // 支付
			final Dialog dialogPay = new Dialog(OrderInfoActivity.this, R.style.ActionSheet);
			LayoutInflater inflaterPay = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout layoutPay = (LinearLayout) inflaterPay.inflate(R.layout.pro_pay, null);
			final ImageView paycloseHotel = (ImageView) layoutPay.findViewById(R.id.close);
			// Each listener gets the dialog as well as the activity, so it can close the sheet
			// when its option is picked.
			paycloseHotel.setOnClickListener(new PayDialogCloseListener(this, dialogPay));
			// The oversized minimum width makes the sheet take the full width the window allows.
			layoutPay.setMinimumWidth(10000);
			final LinearLayout aliPayLayout = (LinearLayout) layoutPay.findViewById(R.id.ali_pay_layout);
			aliPayLayout.setOnClickListener(new AliPayClickListener(this, dialogPay));
			final LinearLayout unionPayLayout = (LinearLayout) layoutPay.findViewById(R.id.yinlian_pay_layout);
			unionPayLayout.setOnClickListener(new UnionPayClickListener(this, dialogPay));
			final LinearLayout wxPayLayout = (LinearLayout) layoutPay.findViewById(R.id.wx_pay_layout);
			wxPayLayout.setOnClickListener(new WxPayClickListener(this, dialogPay));

			Window dialogWindowPay = dialogPay.getWindow();
			WindowManager.LayoutParams lpPay = dialogWindowPay.getAttributes();
			lpPay.x = 0; // 新位置X坐标
			lpPay.y = -1000; // 新位置Y坐标
			// Bottom gravity anchors the sheet to the screen's lower edge.
			lpPay.gravity = Gravity.BOTTOM;
			dialogPay.onWindowAttributesChanged(lpPay);
			dialogPay.setCanceledOnTouchOutside(false); // 点击Dialog外部区域不关闭Dialog
			dialogPay.setContentView(layoutPay);
			dialogPay.show();
			break;
		case R.id.done: // 页面显示取消订单
			ActionSheetDialog dialog = ActionSheetDialog.newInstance(this);
			dialog.setButtons("", "", "");
			// Cancel choices from the action sheet are handled by ActionSheetListener, which holds
			// this activity.
			dialog.setOnItemClickListener(new ActionSheetListener(this));
			break;
		default:
			break;
		}
	}

	/** 请求支付宝预支付 */
	final void requestAlipayPrePay() {
		RequestParams params = new RequestParams();
		params.put("orderNo", orderDetail.orderNo);
		params.put("", orderDetail.title);
		params.put("", orderDetail.title);
		params.put("totalSum", orderDetail.paidFee);

		params.put("Platform", "1");
		params.put("JsonName", AppUtils.getJsonName(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getCityName(this));
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post("Pay/Alipay/V20101PrePay.aspx", params, new AlipayPrePayCallback(this));
	}

	public void startAlipay(PaymentParams alipayPayInfo) {
		// 构建订单参数信息
		String orderInfo = buildAlipayOrderString(alipayPayInfo);

		// 签名
		String sign = signOrderString(orderInfo, alipayPayInfo);

		// 对签名后的字符串进行编码
		try {
			// UTF-8 is always supported in Java, so the catch cannot fire in practice; if it did,
			// the signature would go on unencoded.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 封装请求支付宝的信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

		Runnable payRunnable = new AlipayRunnable(this, payInfo);
		// AlipayRunnable runs on a new thread so the UI thread is not held while it works.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 请求支付宝的信息
	 */
	public String buildAlipayOrderString(PaymentParams alipayPayInfo) {
		// 签约合作者身份ID
		String orderInfo = "" + alipayPayInfo.partner + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + alipayPayInfo.sellerId + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderDetail.orderNo + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + alipayPayInfo.productName + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + alipayPayInfo.proDes + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + alipayPayInfo.amount + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + alipayPayInfo.notifyUrl + "\"";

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

	/**
	 * 签名
	 */
	public String signOrderString(String orderInfo, PaymentParams alipayPayInfo) {
		// Signs the whole order string with the private key carried in the prepay response.
		String sign = RsaSigner.sign(orderInfo, alipayPayInfo.privateKey);
		return sign;
	}

	/** 签名类型 */
	public String getSignType() {
		// Declares the signature as RSA; startAlipay appends it after the sign field.
		return "sign_type=" + "\"RSA\"";
	}

	/** 请求微信支付 */
	final void requestWxPrePay() {
		RequestParams params = new RequestParams();
		params.put("orderNo", orderDetail.orderNo);
		params.put("", orderDetail.title);
		params.put("TotalSum", orderDetail.paidFee);

		params.put("Platform", "1");
		params.put("JsonName", AppUtils.getJsonName(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getCityName(this));
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post("", params, new WxPrePayCallback(this));
	}

	/** 启动微信支付 */
	void startWxPay(WechatPayParams wxPayInfo) {
		PayReq req = new PayReq();
		req.appId = wxPayInfo.appId;
		req.partnerId = wxPayInfo.partnerId;
		req.prepayId = wxPayInfo.prepayId;
		req.nonceStr = wxPayInfo.nonceStr;
		req.timeStamp = wxPayInfo.timestamp;
		// The package value is the prepay id with a fixed prefix; for example, a prepay id of
		// wx123 becomes "prepay_id=wx123".
		req.packageValue = "prepay_id=" + wxPayInfo.prepayId;
		req.sign = wxPayInfo.sign;
		Logger.log("", "--------------------" + req.sign);
		// Sends the request through the app-wide WeChat API object held by FApplication.
		FApplication.getInstance().getWxApi().sendReq(req);
	}

	/** 获取银联流水号 */
	final void requestUnionPay() {
		RequestParams params = new RequestParams();
		params.put("orderNo", orderDetail.orderNo);
		params.put("", orderDetail.title);
		params.put("totalSum", orderDetail.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.getJsonName(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getCityName(this));
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().post("Pay/UnionPay/V20101Purchase.aspx", params, new UnionPayCallback(this));
	}

	/**
	 * 启动银联支付
	 * 
	 * @param activity 启动银联支付的Activity
	 */
	public void startUnionPay(Activity activity, String tn, String mode) {
		// Records a purchase analytics event before the payment screen opens.
		MobclickAgent.onEvent(OrderInfoActivity.this, "ticket_buy_num");

		// Starts the UnionPay PayActivity with the transaction number and mode.
		ActivityLauncher.launch(activity, PayActivity.class, null, null, tn, mode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are routed by the pay_result extra alone, so the request code is not checked. A
		// missing Intent or a non-OK result code is ignored.
		if (resultCode == RESULT_OK && data != null) {
			String pay_result = data.getExtras().getString("pay_result");
			// Matching ignores case, so "SUCCESS" also counts; a value other than success, fail or
			// cancel opens no page.
			if (pay_result.equalsIgnoreCase("success")) {
				// 提示用户支付成功
				OrderSubmitResult os = new OrderSubmitResult();
				// Without a loaded order, the result page gets an empty OrderSubmitResult.
				if (orderDetail != null) {
					os.orderNo = orderDetail.orderNo;
					os.title = orderDetail.title;
					os.paidFee = orderDetail.paidFee;
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("order_submit", os);

				Intent intent = new Intent(OrderInfoActivity.this, PaymentSuccessActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);

			} else if (pay_result.equalsIgnoreCase("fail")) {

				// 提示用户支付失败
				Bundle bundle = new Bundle();
				OrderSubmitResult os = new OrderSubmitResult();
				if (orderDetail != null) {
					os.orderNo = orderDetail.orderNo;
					os.title = orderDetail.title;
					os.paidFee = orderDetail.paidFee;
				}
				bundle.putBoolean("", false);
				bundle.putSerializable("order_submit", os);
				Intent intent = new Intent(OrderInfoActivity.this, PaymentFailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);

			} else if (pay_result.equalsIgnoreCase("cancel")) {

				// 提示用户支付失败
				Bundle bundle = new Bundle();
				OrderSubmitResult os = new OrderSubmitResult();
				if (orderDetail != null) {
					os.orderNo = orderDetail.orderNo;
					os.title = orderDetail.title;
					os.paidFee = orderDetail.paidFee;
				}
				bundle.putBoolean("", false);
				bundle.putSerializable("order_submit", os);
				Intent intent = new Intent(OrderInfoActivity.this, PaymentFailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	private static void dialPhone(String phoneNumber, Context context) {
		String str = "";
		str += phoneNumber;
		// ACTION_CALL places the call directly rather than opening the dialer, and needs the
		// CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse(str));
		context.startActivity(intent);
	}

	@Override
	public void onClick(int position) {
		switch (position) {
		case 0:
			String phoneNumber = "";
			dialPhone(phoneNumber, OrderInfoActivity.this);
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
		// Each lifecycle callback forwards to the MapView so it pauses, resumes, saves and frees
		// its map state with the activity.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onMapLoaded() {
		// Returns early when no coordinates have been bound yet, leaving the camera where it is.
		if (latLng == null) {
			return;
		}
		// The bounds hold a single point with 10 px padding, so the camera centres on the order
		// location.
		LatLngBounds bounds = new LatLngBounds.Builder().include(latLng).build();
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		// The address page opens only for an order whose status is 0.
		if (orderDetail != null && orderDetail.status == 0) {
			Bundle bundle = new Bundle();
			Intent proAddressIntent = new Intent(this, ProAddressActivity.class);
			bundle.putDouble(ProAddressActivity.EXTRA_LONGITUDE, orderDetail.longitude);
			bundle.putDouble(ProAddressActivity.EXTRA_LATITUDE, orderDetail.latitude);
			bundle.putString(ProAddressActivity.EXTRA_TITLE, orderDetail.title);
			proAddressIntent.putExtras(bundle);
			startActivity(proAddressIntent);
			this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
		// Returning false leaves the event unconsumed, so the map's default marker handling still
		// runs.
		return false;
	}
}
