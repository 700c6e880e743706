/*
 * Screen that receives WeChat payment results and settles the stored order with the server. The
 * application's WeChat API delivers the intent to onResp; code 0 queries the order saved in
 * PayPrefs, while codes -1 and -2 close it. The query's callback either opens the success screen
 * or falls back to closeOrder, whose callback opens the failure screen.
 */
package com.talsalix.travel.ui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import net.HttpClient;

import net.RequestParams;

import app.util.Logger;

import com.talsalix.travel.ui.FApplication;
import com.talsalix.travel.ui.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = WXPayEntryActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wx_pay_result);
		// handleIntent reads WeChat's result from the intent and calls back onReq or onResp on
		// this activity.
		FApplication.getInstance().getWxApi()
				.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current for a reused instance before the new result is
		// handled.
		setIntent(intent);
		FApplication.getInstance().getWxApi().handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.log(TAG,
				"onPayFinish, errCode = " + resp.errCode + " ====="
						+ resp.openId);
		Logger.log(
				TAG,
				"name=="
						+ PayPrefs.getInstance(getApplicationContext())
								.getOrderNo()
						+ " type--"
						+ PayPrefs.getInstance(getApplicationContext())
								.getName()
						+ " price--"
						+ PayPrefs.getInstance(getApplicationContext())
								.getPrice());

		// 5 is the WeChat pay response type
		if (resp.getType() == 5) {
			// Any other code, or another response type, does nothing and leaves this screen open.
			switch (resp.errCode) {
			case 0:


				queryOrder(PayPrefs.getInstance(getApplicationContext())
						.getOrderNo());

				break;
			case -1:
			case -2:

				closeOrder(PayPrefs.getInstance(getApplicationContext())
						.getOrderNo());
				break;
			}
		}
	}

	/**
	 * Posts the order number to the query endpoint; PaySuccessCallback handles the reply and may
	 * call closeOrder.
	 */
	private void queryOrder(String orderno) {
		RequestParams params = new RequestParams();

		params.put("OrderNo", orderno);

		HttpClient.getInstance().post(
				"Pay/WeiXin/V1301QueryOrder.aspx",

				params, new PaySuccessCallback(this));

	}

	/**
	 * Package-private so PaySuccessCallback can fall back to it; the reply goes to
	 * PayFailCallback.
	 */
	final void closeOrder(String orderno) {

		RequestParams params = new RequestParams();

		params.put("OrderNo", orderno);

		HttpClient.getInstance().post("Pay/WeiXin/V20101CloseOrder.aspx",

		params, new PayFailCallback(this));

	}

	/**
	 * Parsed query reply: top-level status, message and errorcode plus tradeStatus and orderNo
	 * from the nested result object.
	 */
	static class QueryOrderResult {
		static String TAG = QueryOrderResult.class.getSimpleName();

		public int status;
		public String message;
		public String errorCode;
		public String orderNo;
		public int tradeStatus;

		public static QueryOrderResult parse(String apiJson) {

			Logger.log(TAG, apiJson);

			QueryOrderResult result = new QueryOrderResult();

			if (TextUtils.isEmpty(apiJson))
				return null;

			try {
				JSONObject jObject = new JSONObject(apiJson);

				result.message = jObject.optString("message");

				result.errorCode = jObject.optString("errorcode");

				// optInt gives 0 when status is missing or not numeric, the same value callers
				// treat as success.
				result.status = jObject.optInt("status");

				// getJSONObject throws JSONException when "result" is absent, so parse returns null.
				JSONObject jResult = jObject.getJSONObject("result");

				result.tradeStatus = jResult.optInt("tradeStatus");

				result.orderNo = jResult.optString("orderNo");

				return result;
			} catch (JSONException e) {

				e.printStackTrace();
			}

			return null;
		}

	}

	/**
	 * Parsed close reply; PayFailCallback reads only status and orderNo.
	 */
	static class CloseOrderResult {
		static String TAG = CloseOrderResult.class.getSimpleName();

		public int status;
		public String message;
		public String errorCode;
		public String closeStatus;
		public String orderNo;

		public static CloseOrderResult parse(String apiJson) {

			Logger.log(TAG, apiJson);

			CloseOrderResult result = new CloseOrderResult();

			if (TextUtils.isEmpty(apiJson))
				return null;

			try {
				JSONObject jObject = new JSONObject(apiJson);

				result.message = jObject.optString("message");

				result.errorCode = jObject.optString("errorcode");

				result.status = jObject.optInt("status");

				// When "result" is absent this throws JSONException, so parse returns null.
				JSONObject jResult = jObject.getJSONObject("result");

				result.closeStatus = jResult.optString("closeStatus");

				result.orderNo = jResult.optString("orderNo");

				return result;
			} catch (JSONException e) {

				e.printStackTrace();
			}

			return null;
		}

	}

}
