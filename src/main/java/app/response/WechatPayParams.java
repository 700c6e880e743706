/*
 * Parses the response that carries the fields of a WeChat Pay app request: app id, nonce, partner
 * id, prepay id, signature and timestamp. parse returns null for empty input, invalid JSON, or a
 * missing or empty "result". A non-null value therefore has all six fields read, with missing keys
 * becoming empty strings.
 */
package app.response;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.Logger;

public class WechatPayParams {

	private static String TAG = WechatPayParams.class.getSimpleName();

	public String appId;
	public String nonceStr;
	public String partnerId;
	public String prepayId;
	public String sign;
	public String timestamp;
	public int status;
	public String message;
	public String errorCode;

	public WechatPayParams() {

	}

	/**
	 * Status, message and errorcode are read before "result" is checked, but they reach the caller
	 * only when "result" is present.
	 */
	public static WechatPayParams parse(String json) {
		Logger.log(TAG, json);
		if (!TextUtils.isEmpty(json)) {
			try {
				WechatPayParams params = new WechatPayParams();
				JSONObject jobj = new JSONObject(json);

				params.status = jobj.optInt("status");
				params.message = jobj.optString("message");
				params.errorCode = jobj.optString("errorcode");

				JSONObject result = jobj.optJSONObject("result");
				if (result != null && result.length() > 0) {
					// The JSON keys are all lower case, such as "appid", "noncestr", "partnerid"
					// and "prepayid", while the fields use camel case; keys are matched exactly.
					params.appId = result.optString("appid");
					params.nonceStr = result.optString("noncestr");
					params.partnerId = result
							.optString("partnerid");
					params.prepayId = result.optString("prepayid");
					params.sign = result.optString("sign");
					// Read with optString, so a numeric timestamp such as 1700 arrives as the text
					// "1700".
					params.timestamp = result.optString("timestamp");
					return params;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
