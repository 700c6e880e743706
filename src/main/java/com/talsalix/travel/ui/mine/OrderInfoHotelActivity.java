/*
 * Shows one hotel order's details and lets the user pay for it, cancel it or phone. onCreate reads
 * the order number and source page from the launching intent, finds the views and posts a load
 * request whose callback receives this activity; bindOrderInfo then copies the loaded orderInfo
 * into the views and shows the pay bar and done button by the order's canPay and canCancel flags.
 * Payment starts from a bottom sheet whose three options each get a listener holding this activity
 * and the sheet; the prepay, purchase and cancel requests post the order with callbacks built on
 * this activity. Pay results returned to onActivityResult open the success or failure screen with
 * a summary of the order.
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

import app.response.OrderDetailResult;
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
import launcher.ActivityLauncher;
import net.HttpClient;
import net.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.uppay.PayActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

// 酒店订单
/**
 * 酒店订单详情
 */
public class OrderInfoHotelActivity extends BaseActivity implements CallDialog.ActionMenuListener{

	/**
	 * Used as the log tag and as the analytics page name in onResume and onPause.
	 */
	String TAG = OrderInfoHotelActivity.class.getSimpleName();

	private static final int PAY_REQUEST_CODE = 1;

    TextView orderNoView;
    TextView orderStatusView;

    TextView orderDateView;
    TextView contactView;

    TextView mobileView;
    TextView allPriceView;

    TextView orderUseView;
    TextView useTypeView;
    TextView openTimeView;

    TextView useAddView;
    TextView roomTypeView;
    TextView roomNumView;
    TextView allNightView;


	String orderNo;
	/**
	 * Stays null until set from the server's reply; the product and address clicks check for null,
	 * but the request methods and bindOrderInfo read it directly, so they must run only after it
	 * is set.
	 */
	OrderDetailResult orderInfo;
    LinearLayout payLayout;
    TextView proTitleView;
	TextView doneView;

	PaymentParams alipayInfo;
	String payMode = "00";
	WechatPayParams wxPayInfo;//微信支付预订单
	UnionPayParams unionPayInfo;// 银联支付预定单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_order_info_hotel);

		TextView headerTitleView = (TextView) findViewById(R.id.title);
		headerTitleView.setText("");
		// The launching intent must carry extras or getExtras() returns null here; fromPage is
		// then sent as FromPage in every request below.
		fromPage = getIntent().getExtras().getString("from_page");
		
		Logger.debug(TAG, "-------------------"+getIntent().getExtras().getString("from_page"));

		doneView = (TextView) findViewById(R.id.done);
		doneView.setText("");

		// orderNo is sent by both loadOrderInfo and cancelOrder, so it must be read before
		// initViews triggers the load.
		orderNo = getIntent().getExtras().getString("OrderNo");
		proImageView = (NetworkImageView) findViewById(R.id.pro_img);

		imageLoader = FApplication.getInstance().getImageLoader();

		// Runs last because it starts the order load, which needs orderNo, fromPage and the image
		// loader already set.
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		orderNoView = (TextView) findViewById(R.id.order_no);
		orderStatusView = (TextView) findViewById(R.id.order_status);

		orderDateView = (TextView) findViewById(R.id.order_data);
		contactView = (TextView) findViewById(R.id.contact);
		mobileView = (TextView) findViewById(R.id.mobile);

		allPriceView = (TextView) findViewById(R.id.allprice);
		orderUseView = (TextView) findViewById(R.id.order_use);
		useTypeView = (TextView) findViewById(R.id.use_type);
		openTimeView = (TextView) findViewById(R.id.open_time);
		useAddView = (TextView) findViewById(R.id.use_add);
		roomTypeView = (TextView) findViewById(R.id.room_type);
		roomNumView = (TextView) findViewById(R.id.room_num);
		allNightView = (TextView) findViewById(R.id.all_night);

		payLayout = (LinearLayout) findViewById(R.id.pay_layout);

		proTitleView = (TextView) findViewById(R.id.pro_title);

		loadOrderInfo(true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// One Bundle serves all cases; only the case that starts an activity fills it.
		Bundle bnd = new Bundle();
		switch (v.getId()) {

		case R.id.pro_info://产品详情页
			if (orderInfo == null) {
				break;
			}
			bnd.putString("from_page",
					PageNames.PAGE_USER_CENTER);
			bnd.putString(ProductSummary.proIdKey,
					orderInfo.productId);
			Intent i = new Intent(this, SingleProDetailActivity.class);
			i.putExtras(bnd);
			this.startActivity(i);
			break;
		case R.id.add_ly://跳转地址
			// The address page opens only for a loaded order whose status is 0; for any other
			// status the click does nothing.
			if (orderInfo!=null && orderInfo.status == 0) {
				Intent proAdd = new Intent(this, ProAddressActivity.class);
				bnd.putDouble(ProAddressActivity.EXTRA_LONGITUDE, orderInfo.longitude);
				bnd.putDouble(ProAddressActivity.EXTRA_LATITUDE, orderInfo.latitude);
				bnd.putString(ProAddressActivity.EXTRA_ADDRESS,
						orderInfo.address);
				proAdd.putExtras(bnd);
				this.startActivity(proAdd);
			}
			break;
            case R.id.done:
                final CustomButtonDialog dialog = CustomButtonDialog.create(this);
                dialog.showMessageAndButtons("","","");
                // The dialog's button presses go to a listener that holds this activity.
                dialog.setListener(new HotelBackPressDialogListener(this));
                break;
            case R.id.phone_call:
                // This activity is passed both as the context and as the ActionMenuListener, so
                // the chosen menu item comes back through onClick(int).
                CallDialog.show(OrderInfoHotelActivity.this,OrderInfoHotelActivity.this);
                break;
			case R.id.pay:
                final Dialog dialog1 = new Dialog(this,R.style.ActionSheet);
                // 支付方式选择弹窗
                final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.pro_pay, null);

                ImageView close = (ImageView) layout.findViewById(R.id.close);
                close.setOnClickListener(new HotelDismissDialogListener(this, dialog1));

                // A minimum width far larger than any screen makes the sheet's content stretch to
                // the full dialog width.
                layout.setMinimumWidth(10000);

                layout.findViewById(R.id.ali_pay_layout).setOnClickListener(new HotelAlipayClickListener(this, dialog1));
                layout.findViewById(R.id.yinlian_pay_layout).setOnClickListener(new HotelUnionPayClickListener(this, dialog1));
                // Each payment option's listener is given the sheet as well as this activity.
                layout.findViewById(R.id.wx_pay_layout).setOnClickListener(new HotelWechatInstalledCheckListener(this, dialog1));
                // 设置弹窗位置
                Window dialogWindow = dialog1.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.x = 0;
                lp.y = -1000;// 显示在屏幕底部
                lp.gravity = Gravity.BOTTOM;// 设置对话框位置为屏幕底部
                // Applies the edited attributes to the dialog window before show, so it opens
                // anchored at the bottom.
                dialog1.onWindowAttributesChanged(lp);

                dialog1.setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
                dialog1.setContentView(layout);
                dialog1.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 发起支付宝预支付请求
	 */
	final void requestAlipayPrePay() {
		// Posts the order number, title and paidFee as totalSum with the shared device, city,
		// member and page fields; the reply goes to HotelPaymentInfoCallback, which holds this
		// activity. orderInfo must be loaded first.
		RequestParams params = new RequestParams();
		params.put("orderNo", orderInfo.orderNo);
		params.put("", orderInfo.title);
		params.put("", orderInfo.title);
		params.put("totalSum", orderInfo.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("MemberID", UserSession.getMemberId(this));

		HttpClient.getInstance().post("Pay/Alipay/V1301PrePay.aspx", params,
				new HotelPaymentInfoCallback(this));

	}

	/**
	 * 调用支付宝支付
	 */
	public void startAlipay(PaymentParams alipayParams) {

		// 订单
		String orderInfo = buildAlipayParams(alipayParams);

		// 对订单做RSA 签名
		String sign = signPayParams(orderInfo, alipayParams);
		// Only the signature is URL-encoded; if encoding fails the trace is printed and the raw
		// signature is used.
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();

		// payInfo is the unsigned string, then &sign="<encoded>", then &sign_type="RSA", e.g.
		// ...&return_url="m.alipay.com"&sign="abc%2B"&sign_type="RSA".
		Runnable payRunnable = new HotelAlipayPayTask(this, payInfo);

		// 在子线程中调用支付
		Thread alipayThread = new Thread(payRunnable);
		// The runnable holds this activity and payInfo; running it on its own thread keeps the
		// payment call off the UI thread.
		alipayThread.start();
	}

    /**
     * Concatenates key="value" pairs joined by &, wrapping each value in double quotes without
     * escaping; the result is signed exactly as returned, so changing the order or text of any
     * pair changes the signature.
     */
    public String buildAlipayParams(PaymentParams alipayParams) {
		// This local String shadows the orderInfo field, which is why the order number below is
		// read through this.orderInfo.
		String orderInfo = "";

		// 签约合作者身份ID
		orderInfo += "" + alipayParams.partner + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + alipayParams.sellerId + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + this.orderInfo.orderNo
				+ "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" +  alipayParams.productName
				+ "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + alipayParams.proDes
				+ "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + alipayParams.amount
				+ "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + alipayParams.notifyUrl
				+ "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 未付款交易的超时时间：30分钟
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付完成后的跳转地址
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}

	/**
	 * 获取签名
	 */
	public String signPayParams(String params, PaymentParams alipayParams) {
		// Signs with the private key delivered in the server's payment reply, not one held by the
		// app.
		return RsaSigner.sign(params, alipayParams.privateKey);
	}

	/**
	 * 获取支付类型
	 */
	public String getSignType() {
		// Appended after the signature, so it is not part of the signed text.
		return "sign_type=\"RSA\"";
	}

	/**
	 * 发起微信预支付请求
	 */
	final void requestPrePay() {

		RequestParams params = new RequestParams();
		params.put("orderNo", orderInfo.orderNo);
		params.put("", orderInfo.title);
		// The amount key here is TotalSum, while the Alipay and UnionPay requests send totalSum.
		params.put("TotalSum", orderInfo.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("MemberID", UserSession.getMemberId(this));

		// The reply goes to HotelWechatOrderCallback, which holds this activity.
		HttpClient.getInstance().post("", params,
				new HotelWechatOrderCallback(this));

	}

	/**
	 * 调用微信支付
	 */
	void sendWxPay(WechatPayParams wxPayParams) {
		 PayReq req = new PayReq();
	     req.appId = wxPayParams.appId;
	     req.partnerId = wxPayParams.partnerId;
	     req.prepayId = wxPayParams.prepayId;
	     req.nonceStr = wxPayParams.nonceStr;
	     req.timeStamp = wxPayParams.timestamp;
	     // packageValue is built from the prepay id, e.g. prepayId wx123 gives "prepay_id=wx123";
	     // the other fields are copied unchanged from the server's reply.
	     req.packageValue = "prepay_id="+ wxPayParams.prepayId;
	     req.sign = wxPayParams.sign;
		Logger.debug("", "--------------------"+req.sign);
	     // Sent through the WeChat API object shared by the application.
	     FApplication.getInstance().getWxApi().sendReq(req);
	}
	
	/**
	 * 发起银联预支付请求
	 */
	final void requestUnionPay() {

		RequestParams params = new RequestParams();
		params.put("orderNo", orderInfo.orderNo);
		params.put("", orderInfo.title);
		params.put("totalSum", orderInfo.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("MemberID", UserSession.getMemberId(this));

		// The reply goes to HotelPayConfirmCallback, which holds this activity; orderInfo must be
		// loaded first.
		HttpClient.getInstance().post("Pay/UnionPay/V1301Purchase.aspx", params,
				new HotelPayConfirmCallback(this));
	}
	
	/**
	 * 调用银联支付
	 */
	public void startUnionPay(Activity activity, String tn, String mode) {
		// Records a purchase-count analytics event, then launches the UnionPay PayActivity with
		// the transaction number and mode.
		MobclickAgent.onEvent(this, "ticket_buy_num");
		ActivityLauncher.launch(activity, PayActivity.class, null,
				null, tn, mode);
	}

	/**
	 * 加载订单信息
	 */
	void loadOrderInfo(boolean isShowMaskLayer) {
		RequestParams params = new RequestParams();
		params.put("OrderNo", orderNo);
		// Sends the screen pixel value alongside the order number; isShowMaskLayer is only
		// forwarded to the callback.
		params.put("Pixels", ScreenUtil.getPixels(this));
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("MemberID", UserSession.getMemberId(this));

		// HotelOrderLoadCallback receives this activity and the mask flag.
		HttpClient.getInstance().post("User/Order/V1201GetHotelOrderInfo.aspx",
				params, new HotelOrderLoadCallback(this, isShowMaskLayer));
	}

	/**
	 * 绑定订单信息
	 */
	final void bindOrderInfo() {

		// Needs orderInfo set and initViews already run, since every view field is used without a
		// null check.
		proTitleView.setText(orderInfo.title);

		orderNoView.setText(orderInfo.orderNo);
		orderStatusView.setText(orderInfo.orderStatusDes);
		orderUseView.setText(orderInfo.travelDate);

		orderDateView.setText(orderInfo.createTime);
		contactView.setText(orderInfo.contact);
		mobileView.setText(orderInfo.mobile);
		// paidFee, optionQty and nights are turned into text by string concatenation, so the
		// number is shown rather than treated as a resource id.
		allPriceView.setText(orderInfo.paidFee + "");
		proImageView.setImageUrl(
				orderInfo.imageUrl,
				imageLoader);


		useTypeView.setText(orderInfo.useWay);
		openTimeView.setText(orderInfo.openTime);
		useAddView.setText(orderInfo.address);

		// 获取酒店房间类型名称，与房间内容
		roomTypeView.setText(orderInfo.optionName);
		roomNumView.setText(orderInfo.optionQty
				+ "");
		allNightView.setText(orderInfo.nights + "");

		// 是否显示支付栏
		if (orderInfo.canPay) {
			// GONE rather than INVISIBLE, so a hidden bar leaves no empty space.
			payLayout.setVisibility(View.VISIBLE);
		} else {
			payLayout.setVisibility(View.GONE);
		}
		
		// 是否显示完成按钮
				if (orderInfo.canCancel) {
					doneView.setVisibility(View.VISIBLE);
				} else {
					doneView.setVisibility(View.GONE);
				}
	}

	/**
	 * 发起取消订单
	 */
	final void cancelOrder() {

		RequestParams params = new RequestParams();
		// Uses the orderNo field rather than orderInfo, so cancelling does not depend on the load
		// having finished.
		params.put("OrderNo", orderNo);
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("MemberID", UserSession.getMemberId(this));

		// The reply goes to HotelOrderStatusCallback, which holds this activity.
		HttpClient.getInstance().post("User/Order/V20101CancelOrder.aspx",
				params, new HotelOrderStatusCallback(this));
	}

	/**
	 * 处理支付结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 支付页面回传的数据
		if (resultCode == RESULT_OK && data != null) {
			// Only RESULT_OK with data is handled; the returned extras must hold a pay_result
			// string, matched case-insensitively against success, fail and cancel, and any other
			// value does nothing.
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				Bundle bundle = new Bundle();
				OrderSubmitResult order = new OrderSubmitResult();
				// If the order has not loaded, the summary is sent with the default fields of a
				// new OrderSubmitResult.
				if (orderInfo != null) {
					order.orderNo = orderInfo.orderNo;
					order.title = orderInfo.title;
					order.paidFee = orderInfo.paidFee;
					order.catalogId = orderInfo.catalogId;
				}
				bundle.putSerializable("order_submit", order);
				
				Intent jumpIntent = new Intent(this, PaymentSuccessActivity.class);
				jumpIntent.putExtras(bundle);
				startActivity(jumpIntent);
			} else if (str.equalsIgnoreCase("fail")) {
				// 支付失败
				Bundle bundle = new Bundle();
				OrderSubmitResult order = new OrderSubmitResult();
				if (orderInfo != null) {
					order.orderNo = orderInfo.orderNo;
					order.title = orderInfo.title;
					order.paidFee = orderInfo.paidFee;
					order.catalogId = orderInfo.catalogId;
				}
				bundle.putBoolean("", false);
				bundle.putSerializable("order_submit", order);
				
				// Fail and cancel both open PaymentFailActivity with the same extras.
				Intent jumpIntent = new Intent(this, PaymentFailActivity.class);
				jumpIntent.putExtras(bundle);
				startActivity(jumpIntent);
			} else if (str.equalsIgnoreCase("cancel")) {
				// 支付被取消
				Bundle bundle = new Bundle();
				OrderSubmitResult order = new OrderSubmitResult();
				if (orderInfo != null) {
					order.orderNo = orderInfo.orderNo;
					order.title = orderInfo.title;
					order.paidFee = orderInfo.paidFee;
					order.catalogId = orderInfo.catalogId;
				}
				
				bundle.putBoolean("", false);
				bundle.putSerializable("order_submit", order);
				
				Intent jumpIntent = new Intent(this, PaymentFailActivity.class);
				jumpIntent.putExtras(bundle);
				startActivity(jumpIntent);
			}
		}
	}

	/**
	 * 拨打电话(直接拨打电话)
	 * @param phoneNum 电话号码
	 */
	private static void callPhone(String phoneNum, Context mContext){
		// The number is appended to a fixed prefix to form the call URI; ACTION_CALL dials without
		// a confirmation step and needs the call-phone permission.
		String uri = "" + phoneNum;
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse(uri));
		mContext.startActivity(intent);
	}

	@Override
	public void onClick(int position) {
		// Position 0 from the call menu dials; every other position is ignored.
		switch (position){
			case 0: {
				callPhone("", this);
				}
				break;
			default:
				break;
		}
	}

	NetworkImageView proImageView;
	ImageLoader imageLoader;
	String fromPage;
	
	/**
	 * Created when the activity is constructed, holding a reference to this activity.
	 */
	Handler handler = new HotelPayResultHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd and onPause in onPause, both keyed by TAG, so each time the page
		// is visible is recorded once.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
