/*
 * Screen shown when a payment did not complete, letting the user retry payment for the same order,
 * call by phone or return to the main tab. The order and the source page come from the launching
 * intent. The retry button opens a bottom sheet whose three channel rows are handled by listener
 * objects built with this activity and the dialog. Each request method posts the order, device and
 * member details to the server, and a handler object holding this activity receives the reply. The
 * start methods pass server-provided parameters to the WeChat SDK, to an Alipay order string run
 * on a worker thread, or to the UnionPay activity, whose result returns through onActivityResult.
 */
package com.talsalix.travel.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsalix.travel.ui.weight.CallDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.uppay.PayActivity;

import app.response.OrderSubmitResult;
import app.response.PaymentParams;
import app.response.UnionPayParams;
import app.response.UserSession;
import app.response.WechatPayParams;
import app.util.AppUtils;
import app.util.Logger;
import app.util.RsaSigner;
import launcher.ActivityLauncher;
import net.HttpClient;
import net.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PaymentFailActivity extends BaseActivity implements
		CallDialog.ActionMenuListener {
	private static final int PAY_FLAG = 1;
	String pageName = PaymentFailActivity.class.getSimpleName();

	TextView infoText;

	OrderSubmitResult order;

	// 来源页面
	String fromPage;

	boolean paying;
	boolean payStarted;

	String payMode = "00";

	Handler messageHandler = new PaymentFailHandler(this);
	Handler statusHandler = new BackToMainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_fail);
		final TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText("");
		// The header's add button is reused as a call button; its clicks reach onClick(View) with
		// id add and open the call dialog.
		ImageButton callbtn = (ImageButton) findViewById(R.id.add);
		callbtn.setVisibility(View.VISIBLE);
		callbtn.setImageResource(R.drawable.home_phone_normal);

		// The launching intent must carry extras: order_submit holds the order used by every
		// payment request and passed on to the next screen, and from_page is sent to the server as
		// FromPage.
		Bundle extras = getIntent().getExtras();
		order = (OrderSubmitResult) extras.getSerializable("order_submit");
		fromPage = extras.getString("from_page");
		Logger.log(pageName, "-------------------" + extras.getString("from_page"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page timing is keyed by pageName, so onPageStart here pairs with onPageEnd in
		// onPause.
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		super.onClick(v);
		if (v.getId() == R.id.order_payment) {
			final Dialog dialog = new Dialog(this, R.style.ActionSheet);
			final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.pro_pay, null);
			layout.findViewById(R.id.close).setOnClickListener(
					new PaymentDialogCancelListener(this, dialog));
			// A minimum width far beyond any screen makes the sheet stretch across the dialog
			// instead of wrapping its content.
			layout.setMinimumWidth(10000);
			layout.findViewById(R.id.ali_pay_layout).setOnClickListener(
					new PaymentFailAlipayClickListener(this, dialog));
			layout.findViewById(R.id.yinlian_pay_layout).setOnClickListener(
					new PaymentFailUnionPayClickListener(this, dialog));
			
			layout.findViewById(R.id.wx_pay_layout).setOnClickListener(
					new WxInstallCheckListener(this, dialog));
			
			// set a large value put it in bottom
			final WindowManager.LayoutParams params = dialog.getWindow()
					.getAttributes();
			params.x = 0;
			params.y = -1000;
			params.gravity = Gravity.BOTTOM;
			dialog.onWindowAttributesChanged(params);
			// Tapping outside leaves the sheet open; each row listener is given the dialog, so
			// dismissal is left to them.
			dialog.setCanceledOnTouchOutside(false);

			dialog.setContentView(layout);
			dialog.show();
		} else if (v.getId() == R.id.add) {
			CallDialog.show(this, this);
		} else if (v.getId() == R.id.order_fail_home) {
			Intent intent = new Intent();
			// If a MainTabActivity is already in the task, CLEAR_TOP closes everything above it,
			// and from=1 goes along; finishing here keeps this screen out of the back stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			b.putInt("from", 1);
			intent.putExtras(b);
			intent.setClass(PaymentFailActivity.this, MainTabActivity.class);
			startActivity(intent);
			this.finish();
		}
	}

	WechatPayParams wxPayInfo;

	/**
	 * Posts the order number, the fee as TotalSum, platform 1, device JSON, source page, IP city
	 * and member id; a PaymentFailWxHandler holding this activity receives the reply.
	 */
	final void requestWxPay() {
		RequestParams params = new RequestParams();
		params.put("orderNo", order.orderNo);
		params.put("", order.paidFee);
		params.put("TotalSum", order.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().request("", params,
				new PaymentFailWxHandler(this));
	}

	/**
	 * Fills a WeChat PayReq from server parameters; packageValue is derived from the prepay id, so
	 * prepayId "wx123" gives "prepay_id=wx123".
	 */
	void startWxPay(WechatPayParams params) {
		PayReq req = new PayReq();
		req.appId = params.appId;
		req.partnerId = params.partnerId;
		req.prepayId = params.prepayId;
		req.nonceStr = params.nonceStr;
		req.timeStamp = params.timestamp;
		req.packageValue = "prepay_id=" + params.prepayId;
		req.sign = params.sign;
		Logger.log("", "--------------------" + req.sign);
		// The request goes through the application's shared WeChat API object, and the activity
		// finishes right after sending, so this screen does not stay to receive a WeChat result.
		FApplication.getInstance().getWxApi().sendReq(req);
		finish();
	}

	PaymentParams alipayInfo;

	/**
	 * Posts the order and member details to the Alipay pre-pay endpoint; a PaymentFailOrderHandler
	 * holding this activity receives the reply.
	 */
	final void requestAlipayPrePay() {
		RequestParams params = new RequestParams();
		params.put("orderNo", order.orderNo);
		params.put("", order.paidFee);
		params.put("", order.paidFee);
		params.put("TotalSum", order.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().request("Pay/Alipay/V1301PrePay.aspx", params,
				new PaymentFailOrderHandler(this));
	}

	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void startAlipay(PaymentParams params) {
		// 订单
		String orderInfo = buildAlipayOrder(params);

		// The signature covers exactly the string from buildAlipayOrder, so that string must not
		// change after signing; the sign_type fragment is appended after the signature and is not
		// signed.
		String signType = getSignType();
		String sign = signOrder(orderInfo, params);
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported on the Java platform, so this path does not run in
			// practice; if it did, the unencoded signature would be sent.
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"" + "&"
				+ signType;

		// The pay call runs on a new thread, off the UI thread; AliPayFailRunnable gets this
		// activity and the final string, shaped like
		// ...&out_trade_no="A1"...&sign="(encoded)"&sign_type="RSA".
		Runnable payRunnable = new AliPayFailRunnable(this, payInfo);

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Builds key="value" pairs joined by &, each value wrapped in double quotes, so order number
	 * A1 yields &out_trade_no="A1". The order number comes from this activity's order, the other
	 * variable values from the server's PaymentParams, and the rest are fixed.
	 */
	public String buildAlipayOrder(PaymentParams params) {
		StringBuilder orderInfo = new StringBuilder();
		orderInfo.append("").append(params.partner).append("\"")
				.append("&seller_id=\"").append(params.sellerId).append("\"");
		// 商户网站唯一订单号
		orderInfo.append("&out_trade_no=\"").append(order.orderNo).append("\"");
		// 商品名称
		orderInfo.append("&subject=\"").append(params.productName).append("\"");
		// 商品详情
		orderInfo.append("&body=\"").append(params.proDes).append("\"");
		// 商品金额
		orderInfo.append("&total_fee=\"").append(params.amount).append("\"");
		// 服务器异步通知页面路径
		orderInfo.append("&notify_url=\"").append(params.notifyUrl).append("\"");
		// 服务接口名称， 固定值
		orderInfo.append("&service=\"mobile.securitypay.pay\"");
		// 支付类型， 固定值
		orderInfo.append("&payment_type=\"1\"");
		// 参数编码， 固定值
		orderInfo.append("&_input_charset=\"utf-8\"");
		// 设置未付款交易的超时时间
		orderInfo.append("&it_b_pay=\"30m\"");
		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo.append("&return_url=\"m.alipay.com\"");
		return orderInfo.toString();
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String signOrder(String content, PaymentParams params) {
		// Signs with the private key supplied in the server's payment parameters; startAlipay
		// URL-encodes the result before use.
		return RsaSigner.sign(content, params.privateKey);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// Appended after the signature in startAlipay, telling Alipay which algorithm produced the
		// sign value.
		return "sign_type=\"RSA\"";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the screen is left only through its buttons or
		// a payment flow.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// 银联支付参数
	UnionPayParams payData;

	/**
	 * Posts the order and member details to the UnionPay purchase endpoint; a
	 * PaymentFailInfoHandler holding this activity receives the reply.
	 */
	final void requestUnionPayPurchase() {
		RequestParams params = new RequestParams();
		params.put("orderNo", order.orderNo);
		params.put("", order.paidFee);
		params.put("TotalSum", order.paidFee);
		params.put("Platform", "1");
		params.put("JsonName", AppUtils.buildDeviceJson(this));
		params.put("FromPage", fromPage);
		params.put("CityName", AppUtils.getIpCity(this));
		params.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().request("Pay/UnionPay/V1301Purchase.aspx", params,
				new PaymentFailInfoHandler(this));
	}

	/**
	 * 启动银联支付
	 */
	public void startUnionPay(Activity activity, String tn,
                              String mode) {
		// Launches the UnionPay PayActivity with transaction number tn and mode through
		// ActivityLauncher; onActivityResult reads the outcome from a pay_result extra.
		ActivityLauncher.startPay(activity, PayActivity.class, null, null, tn, mode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result intent is ignored. pay_result is compared case-insensitively: success
		// opens PaymentSuccessActivity, while fail and cancel open a fresh PaymentFailActivity;
		// each carries the same order and finishes this one. Any other value leaves the screen as
		// it is.
		if (data != null) {
			Bundle bundle = data.getExtras();
			String str = bundle.getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("order_submit", order);
				Intent mBundleIntent = new Intent(PaymentFailActivity.this,
						PaymentSuccessActivity.class);
				mBundleIntent.putExtras(bundle1);
				startActivity(mBundleIntent);
				finish();
			} else if (str.equalsIgnoreCase("fail")) {
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("order_submit", order);
				Intent mBundleIntent = new Intent(PaymentFailActivity.this,
						PaymentFailActivity.class);
				mBundleIntent.putExtras(bundle2);
				startActivity(mBundleIntent);
				finish();
			} else if (str.equalsIgnoreCase("cancel")) {
				Bundle bundle3 = new Bundle();
				bundle3.putSerializable("order_submit", order);
				Intent mBundleIntent = new Intent(PaymentFailActivity.this,
						PaymentFailActivity.class);
				mBundleIntent.putExtras(bundle3);
				startActivity(mBundleIntent);
				finish();
			}
		}

	}

	/**
	 * ACTION_CALL places the call directly, without the dialer asking first, and needs the
	 * CALL_PHONE permission.
	 */
	private static void callPhone(String ph, Context context) {
		String url = ""
				+ ph;
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}

	@Override
	public void onClick(int index) {
		// Index 0 of the call dialog menu places the call; any other index is ignored.
		switch (index) {
		case 0:
			callPhone("", this);
			break;
		default:
			break;
		}
	}
}
