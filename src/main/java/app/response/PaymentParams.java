/*
 * Parses the payment-parameters response into the fields of a payment request. parse returns null
 * whenever "result" is missing or empty, so any non-null value has had its result fields read.
 * status, message and errorcode are carried alongside.
 */
package app.response;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentParams {

	private static String TAG = PaymentParams.class.getSimpleName();

	public String productName;
	public String amount;
	public String partner;
	public String privateKey;
	public String sellerId;
	public String notifyUrl;
	public String proDes;
	public int status;
	public String message;
	public String errorCode;

	public PaymentParams() {

	}

	/**
	 * Returns null for empty input, invalid JSON, or a missing or empty "result". An error
	 * response that has a status and message but no result is therefore not returned at all.
	 */
	public static PaymentParams parse(String json) {
		// the response carries a private key, so it is not logged
		if (!TextUtils.isEmpty(json)) {
			try {
				PaymentParams params = new PaymentParams();
				JSONObject jobj = new JSONObject(json);
				params.status = jobj.optInt("status");
				params.message = jobj.optString("message");
				params.errorCode = jobj.optString("errorcode");
				JSONObject result = jobj.optJSONObject("result");
				if (result != null && result.length() > 0) {
					params.productName = result
							.optString("productName");
					params.amount = result.optString("amount");
					params.partner = result.optString("partner");
					params.privateKey = result
							.optString("privateKey");
					params.sellerId = result.optString("sellerId");
					params.notifyUrl = result
							.optString("notifyUrl");
					params.proDes = result.optString("proDes");
					return params;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
