/*
 * Loads one order's details from the server by order number, shows them with the product image,
 * and places the product location on a 2D map. The order is fetched again on every onResume, and
 * the activity lifecycle calls are forwarded to the MapView. A bottom sheet offers three payment
 * channels. Each channel first posts the order fields to its own server endpoint, with a callback
 * that holds this activity. payAlipay, payWx and payUnionPay then hand the returned parameters to
 * the matching SDK, and card-payment results return through onActivityResult to a success or
 * failure screen.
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
import com.amap.api.maps2d.UiSettings;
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
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.uppay.PayActivity;

import net.HttpClient;
import net.RequestParams;
import app.response.PaymentParams;
import app.response.ProductSummary;
import app.response.UserSession;
import app.response.OrderDetail;
import app.response.OrderSubmitResult;
import app.response.UnionPayParams;
import app.response.WechatPayParams;
import launcher.ActivityLauncher;
import app.util.AppUtils;
import app.util.PageNames;
import app.util.ScreenUtil;
import app.util.Logger;
import app.util.ProductTypes;
import app.util.RsaSigner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayOrderInfoActivity extends BaseActivity implements
		AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

	/**
	 * Used as the log tag and as the page name passed to the analytics page start and end calls.
	 */
	String TAG = PayOrderInfoActivity.class.getSimpleName();

	/**
	 * 订单号
	 */
	String orderNo;

	/**
	 * 订单详情数据
	 */
	OrderDetail orderDetail;

	/**
	 * 支付按钮
	 */
	LinearLayout payLayout;

	/**
	 * 产品标题
	 */
	TextView proTitleView;

	/**
	 * 取消
	 */
	TextView cancelView;

	/**
	 * 支付宝
	 */
	PaymentParams alipayInfo;

	/**
	 * 微信
	 */
	WechatPayParams wxPayInfo;

	/**
	 * 银联
	 */
	UnionPayParams unionPayInfo;

	/**
	 * Read from the "from_page" extra and sent as FromPage with every request this screen makes.
	 */
	String fromPage;

	/**
	 * 产品图片
	 */
	NetworkImageView proImage;

	ImageLoader imageLoader;

	String payMode = "00";

	Handler handler = new MainHandler(this);

	/**
	 * 订单号textview
	 */
	TextView orderNoView;
	/**
	 * 订单状态
	 */
	TextView orderStatusView;

	/**
	 * 有效期
	 */
	TextView orderUseView;

	/**
	 * 预定日期
	 */
	TextView orderDateView;

	/**
	 * 预定联系人
	 */
	TextView contactView;

	/**
	 * 联系电话
	 */
	TextView mobileView;

	/**
	 * 金额
	 */
	TextView priceView;

	/**
	 * Obtained from mapView only once, in initMap, so listeners are registered a single time.
	 */
	private AMap aMap;

	private MapView mapView;

	/**
	 * Set only when the order carries valid coordinates; onMapLoaded reads it to place the camera.
	 */
	private LatLng latLng;

	/**
	 * The current marker, kept so addMarker can remove it first and at most one marker is shown.
	 */
	private Marker marker;

	private static final int PAY_FLAG = 1;

	@Override
	protected void onCreate(Bundle save) {
		super.onCreate(save);
		setContentView(R.layout.pay_order_info);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("订单详情");

		// The launching intent must carry extras, because getExtras() returns null otherwise and
		// this call would throw.
		fromPage = this.getIntent().getExtras().getString("from_page");

		Logger.debug(TAG,
				"-------------------"
						+ this.getIntent().getExtras().getString("from_page"));

		cancelView = (TextView) this.findViewById(R.id.done);

		cancelView.setText("取消订单");

		// The order number sent with every loadOrderInfo request.
		orderNo = this.getIntent().getExtras().getString("OrderNo");

		mapView = (MapView) this.findViewById(R.id.pro_map);
		// The MapView must receive onCreate with the saved state before getMap is called in
		// initMap.
		mapView.onCreate(save);

		proImage = (NetworkImageView) this.findViewById(R.id.pro_img);
		imageLoader = FApplication.getInstance().getImageLoader();

		// Must run after setContentView and after mapView is assigned, because initMap reads
		// mapView.
		initViews();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		orderNoView = (TextView) this.findViewById(R.id.order_no);
		orderStatusView = (TextView) this.findViewById(R.id.order_status);
		orderUseView = (TextView) this.findViewById(R.id.order_use);
		orderDateView = (TextView) this.findViewById(R.id.order_data);
		contactView = (TextView) this.findViewById(R.id.contact);
		mobileView = (TextView) this.findViewById(R.id.mobile);
		priceView = (TextView) this.findViewById(R.id.allprice);
		payLayout = (LinearLayout) this.findViewById(R.id.pay_layout);
		proTitleView = (TextView) this.findViewById(R.id.pro_title);

		initMap();

	}

	private void initMap() {
		if (aMap == null) {
			aMap = mapView.getMap();
			setupMap();
		}
	}

	/**
	 * 设置地图监听
	 */
	private void setupMap() {
		// This activity handles both callbacks, onMapLoaded and onMarkerClick below.
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMarkerClickListener(this);
		UiSettings ui = aMap.getUiSettings();
		ui.setCompassEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		mapView.onResume();
		// The order is reloaded on each resume, not once in onCreate, so the screen fetches fresh
		// order state whenever it returns to the foreground.
		loadOrderInfo();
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
		// Forwarded so the map can restore its own state when the activity is recreated.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * 加载订单信息
	 */
	private void loadOrderInfo() {
		RequestParams params = new RequestParams();

		params.put("OrderNo", orderNo);
		params.put("Pixels", ScreenUtil.getPixels(this));
		params.put("CityName", AppUtils.getCityName(this));

		params.put("Platform", "1");
		params.put("JsonName", AppUtils.getJsonName(this));
		params.put("FromPage", fromPage);
		params.put("MemberID", UserSession.getMemberId(this));

		// The callback receives this activity; the result arrives asynchronously after this method
		// returns.
		HttpClient.getInstance().post("User/Order/V20101GetOrderInfo.aspx", params,
				new OrderInfoCallback(this));
	}

	/**
	 * 绑定订单详情显示界面
	 */
	final void bindOrderInfo() {

		// Precondition: orderDetail is non-null and initViews has already assigned every view used
		// here.
		proTitleView.setText(orderDetail.title);
		orderNoView.setText(orderDetail.orderNo);
		orderStatusView.setText(orderDetail.orderStatusDes);
		orderUseView.setText(orderDetail.travelDate);
		orderDateView.setText(orderDetail.createTime);
		contactView.setText(orderDetail.contact);
		mobileView.setText(orderDetail.mobile);

		// Example: paidFee 128.00 and buyQty 2 display as "￥128.00(2 份)".
		priceView.setText("￥" + orderDetail.paidFee + "(" + orderDetail.buyQty + " 份)");

		proImage.setImageUrl(orderDetail.imageUrl, imageLoader);

		// GONE removes the pay row from the layout entirely, so the space closes up when the order
		// cannot be paid.
		if (orderDetail.canPay) {
			payLayout.setVisibility(View.VISIBLE);
		} else {
			payLayout.setVisibility(View.GONE);
		}

		if (orderDetail.canCancel) {
			cancelView.setVisibility(View.VISIBLE);
		} else {
			cancelView.setVisibility(View.GONE);
		}

		// 设置地图定位
		if (!Double.isNaN(orderDetail.latitude)
				&& !Double.isNaN(orderDetail.longitude)) {
			// NaN in either coordinate means no location, so the marker is only added when both
			// are real numbers.
			mapView.setVisibility(View.VISIBLE);
			latLng = new LatLng(orderDetail.latitude,
					orderDetail.longitude);
			addMarker();
		} else {
			// INVISIBLE rather than GONE keeps the map's space in the layout.
			mapView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 添加marker
	 */
	private void addMarker() {
		// Removing the old marker keeps reloads on resume from stacking duplicate markers at the
		// same spot.
		if (marker != null) {
			marker.remove();
		}
		marker = aMap.addMarker(new MarkerOptions()
				.position(latLng)
				.icon(BitmapDescriptorFactory
						.defaultMarker(BitmapDescriptorFactory.HUE_RED))
				.draggable(true));
		marker.showInfoWindow();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		/**
		 * 查看产品详情
		 */
		case R.id.pro_info: {
			// Taps before the order has loaded are ignored.
			if (orderDetail == null) {
				break;
			}
			Bundle b = new Bundle();
			b.putString("from_page", PageNames.PAGE_USER_CENTER);
			b.putString(ProductSummary.proIdKey, orderDetail.productId);

			Intent intent;
			// Package products open the multi-product detail screen; every other catalog type
			// opens the single-product one.
			if (orderDetail.catalogId == ProductTypes.TYPE_PACKAGE) {
				intent = new Intent(this, MultipleProDetailActivity.class);
			} else {
				intent = new Intent(this, SingleProDetailActivity.class);
			}

			intent.putExtras(b);
			startActivity(intent);
			this.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
		}
			break;

		/**
		 * 拨打电话
		 */
		case R.id.phone_call:
			callPhone();
			break;

		/**
		 * 支付
		 */
		case R.id.pay: {
			// A new dialog is built on each tap. Each channel listener receives this activity and
			// the dialog.
			final Dialog mBottomSheetDialog = new Dialog(this,
					R.style.ActionSheet);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.pro_pay, null);

			ImageView imageView = (ImageView) layout.findViewById(R.id.close);
			imageView.setOnClickListener(new CloseDialogListener(this,
					mBottomSheetDialog));

			// A minimum width far larger than any screen makes the sheet stretch to the full width
			// the dialog allows.
			final int cFullFillWidth = 10000;
			layout.setMinimumWidth(cFullFillWidth);

			// 支付宝支付
			LinearLayout aliPayLayout = (LinearLayout) layout
					.findViewById(R.id.ali_pay_layout);
			aliPayLayout.setOnClickListener(new AliPayClickListener(this,
					mBottomSheetDialog));

			// 银联支付
			LinearLayout unionPayLayout = (LinearLayout) layout
					.findViewById(R.id.yinlian_pay_layout);
			unionPayLayout.setOnClickListener(new UnionPayClickListener(this,
					mBottomSheetDialog));

			// 微信支付
			LinearLayout wxPayLayout = (LinearLayout) layout
					.findViewById(R.id.wx_pay_layout);
			wxPayLayout.setOnClickListener(new WxPayClickListener(this,
					mBottomSheetDialog));

			// With gravity BOTTOM the sheet is anchored to the bottom edge, and x and y act as
			// offsets from that edge.
			Window porWindow = mBottomSheetDialog.getWindow();
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) porWindow
					.getAttributes();
			lp.x = 0; // 新位置X坐标
			lp.y = -1000; // 新位置Y坐标
			lp.gravity = Gravity.BOTTOM;

			// Pushes the changed layout params to the dialog window before it is shown.
			mBottomSheetDialog.onWindowAttributesChanged(lp);
			// Touches outside do not dismiss the sheet; it closes through its own views, such as
			// the close icon.
			mBottomSheetDialog.setCanceledOnTouchOutside(false);

			mBottomSheetDialog.setContentView(layout);
			mBottomSheetDialog.show();
		}

			break;
		}
	}

	/*
	 ***********************************************************
	 * 支付宝支付开始
	 ***********************************************************
	 */

	/**
	 * 请求支付参数
	 */
	final void requestAlipay() {
		// Precondition: orderDetail is loaded. totalSum carries paidFee as the amount to charge.
		RequestParams params = new RequestParams();
		params.put("orderNo", orderDetail.orderNo);
		params.put("proInfo", orderDetail.title);
		params.put("proName", orderDetail.title);
		params.put("totalSum", orderDetail.paidFee);

		params.put("Platform", "1");
		params.put("JsonName", AppUtils.getJsonName(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getCityName(this));
		params.put("MemberID", UserSession.getMemberId(this));

		HttpClient.getInstance().post("Pay/Alipay/V20101PrePay.aspx", params, new AlipayCallback(this));
	}

	/**
	 * 支付宝支付
	 */
	public void payAlipay(PaymentParams info) {
		// The signature covers exactly the string returned here, so it must not be changed between
		// signing and sending.
		String orderInfo = buildAlipayOrderInfo(info);
		String sign = signOrder(orderInfo, info);
		// Only the signature is URL-encoded, while the order fields stay as built. UTF-8 is a
		// charset every Java platform supports, so the catch is not reached in practice.
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Example: a signature "ab+c/=" encodes to "ab%2Bc%2F%3D", giving orderInfo +
		// "&sign=\"ab%2Bc%2F%3D\"&sign_type=\"RSA\"".
		String payInfo = orderInfo + "&sign=" + "\"" + sign + "\"" + "&"
				+ getSignType();
		// The pay call runs in AlipayRunnable on a new thread rather than on the UI thread.
		AlipayRunnable payRunnable = new AlipayRunnable(this, payInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 构造支付订单参数信息
	 */
	public String buildAlipayOrderInfo(PaymentParams info) {
		// Builds key="value" pairs joined by "&". out_trade_no comes from orderDetail rather than
		// from info, so the order must be loaded.
		String orderInfo = "partner=" + "\"" + info.partner + "\"";

		orderInfo += "&seller_id=" + "\"" + info.sellerId + "\"";
		orderInfo += "&out_trade_no=" + "\"" + orderDetail.orderNo + "\"";
		orderInfo += "&subject=" + "\"" + info.productName + "\"";
		orderInfo += "&body=" + "\"" + info.proDes + "\"";
		orderInfo += "&total_fee=" + "\"" + info.amount + "\"";
		orderInfo += "&notify_url=" + "\"" + info.notifyUrl + "\"";

		// 接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间为30分钟
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;

	}

	/**
	 * sign加密并获取加密后的sign数据
	 */
	public String signOrder(String orderInfo, PaymentParams info) {
		// Signs the whole order string with the private key supplied in the server's payment
		// parameters.
		return RsaSigner.sign(orderInfo, info.privateKey);
	}

	/**
	 * 获取签名方式, 目前仅RSA加密
	 */
	public String getSignType() {
		// Must name the same algorithm that signOrder uses, or the signature will not verify.
		return "sign_type=\"RSA\"";
	}

	/*
	 ***********************************************************
	 * 支付宝支付结束
	 ***********************************************************
	 */

	/*
	 ***********************************************************
	 * 微信及银联支付开始
	 ***********************************************************
	 */

	/**
	 * 请求微信支付参数
	 */
	final void requestWxPay() {
		// Precondition: orderDetail is loaded. This endpoint takes TotalSum with a capital T,
		// unlike the Alipay and card requests.
		RequestParams params = new RequestParams();
		params.put("orderNo", orderDetail.orderNo);
		params.put("proName", orderDetail.title);
		params.put("TotalSum", orderDetail.paidFee);

		params.put("Platform", "1");
		params.put("JsonName", AppUtils.getJsonName(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getCityName(this));
		params.put("MemberID", UserSession.getMemberId(this));

		HttpClient.getInstance().post("Pay/WeiXin/V20101GetPreOrder.aspx", params, new WxPayCallback(this));
	}

	/**
	 * 微信支付调用
	 */
	void payWx(WechatPayParams info) {
		// All fields, including sign, come from the server's pre-order response; the client
		// computes no signature.
		PayReq req = new PayReq();
		req.appId = info.appId; // 商户账号appid
		req.partnerId = info.partnerId; // 商户号
		req.prepayId = info.prepayId;// 预支付交易会话ID
		req.nonceStr = info.nonceStr;// 随机字符串
		req.timeStamp = info.timestamp;// 时间戳
		// Derived from the prepay id, e.g. prepayId "wx123" gives "prepay_id=wx123".
		req.packageValue = "prepay_id=" + info.prepayId;
		req.sign = info.sign;// 签名
		Logger.debug("d", "--------------------" + req.sign);
		// Sent through the app-wide API object held by FApplication, not one created by this
		// activity.
		FApplication.getInstance().getWxApi().sendReq(
				req);
	}

	/**
	 * 请求支付订单
	 */
	final void requestUnionPayOrder() {
		// Precondition: orderDetail is loaded. The server response supplies the transaction number
		// that payUnionPay needs.
		RequestParams params = new RequestParams();
		params.put("orderNo", orderDetail.orderNo);
		params.put("proName", orderDetail.title);
		params.put("totalSum", orderDetail.paidFee);

		params.put("Platform", "1");
		params.put("JsonName", AppUtils.getJsonName(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getCityName(this));
		params.put("MemberID", UserSession.getMemberId(this));

		HttpClient.getInstance().post("Pay/UnionPay/V20101Purchase.aspx", params,
				new UnionPayCallback(this));
	}

	/**
	 * 调用银联支付控件
	 */
	public void payUnionPay(Activity activity, String tn, String mode) {
		// The purchase analytics event is counted before the payment activity starts, whatever the
		// outcome.
		MobclickAgent.onEvent(this, "ticket_buy_num");
		// The transaction number and mode are passed through unchanged to the card payment
		// activity.
		ActivityLauncher.startPay(activity, PayActivity.class, null, null, tn, mode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// 银联支付结果
		if (resultCode == RESULT_OK && data != null) {
			String result = data.getExtras().getString("pay_result");

			// 支付成功
			if (result.equalsIgnoreCase("success")) {
				OrderSubmitResult order = new OrderSubmitResult();
				// If the order has not loaded, the result screen receives an OrderSubmitResult
				// with default fields.
				if (orderDetail != null) {
					order.orderNo = orderDetail.orderNo;
					order.title = orderDetail.title;
					order.paidFee = orderDetail.paidFee;
				}

				Bundle bundle = new Bundle();
				bundle.putSerializable("order_submit", order);
				Intent intent = new Intent(this, PaymentSuccessActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);

			} else if (result.equalsIgnoreCase("fail")) {
				// 支付失败
				Bundle bundle = new Bundle();
				OrderSubmitResult order = new OrderSubmitResult();
				if (orderDetail != null) {
					order.orderNo = orderDetail.orderNo;
					order.title = orderDetail.title;
					order.paidFee = orderDetail.paidFee;
				}
				// Marks this failure as not coming from the Alipay path.
				bundle.putBoolean("ali", false);
				bundle.putSerializable("order_submit", order);
				Intent intent = new Intent(this, PaymentFailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (result.equalsIgnoreCase("cancel")) {
				// 支付取消
				Bundle bundle = new Bundle();
				OrderSubmitResult order = new OrderSubmitResult();
				if (orderDetail != null) {
					order.orderNo = orderDetail.orderNo;
					order.title = orderDetail.title;
					order.paidFee = orderDetail.paidFee;
				}
				bundle.putBoolean("ali", false);
				bundle.putSerializable("order_submit", order);
				Intent intent = new Intent(this, PaymentFailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	/*
	 ***********************************************************
	 * 微信及银联支付结束
	 ***********************************************************
	 */

	/**
	 * 打电话
	 */
	private void callPhone() {
		// ACTION_CALL dials at once without showing the dialer, and needs the CALL_PHONE
		// permission.
		Intent phoneIntent = new Intent("android.intent.action.CALL",
				Uri.parse("tel:4000000000"));
		startActivity(phoneIntent);
	}

	@Override
	public void onMapLoaded() {
		// The map can finish loading before the order arrives, in which case the camera is left
		// unmoved.
		if (latLng == null) {
			return;
		}
		LatLngBounds bounds = new LatLngBounds.Builder().include(latLng)
				.build();
		// The bounds hold a single point, padded by 10 pixels.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
	}

	@Override
	public boolean onMarkerClick(Marker clickedMarker) {
		// The address screen opens only when the order status is 0. Returning false leaves the
		// map's default marker-click handling in place.
		if (orderDetail != null && orderDetail.status == 0) {
			Bundle b = new Bundle();
			Intent intent = new Intent(this, ProAddressActivity.class);
			b.putDouble(ProAddressActivity.EXTRA_LONGITUDE,
					orderDetail.longitude);
			b.putDouble(ProAddressActivity.EXTRA_LATITUDE,
					orderDetail.latitude);
			b.putString(ProAddressActivity.EXTRA_TITLE, orderDetail.title);
			intent.putExtras(b);
			startActivity(intent);
			this.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
		}
		return false;
	}

}
