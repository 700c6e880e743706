/*
 * Parses the response carrying the transaction fields for a UnionPay payment. It returns an object
 * only when "result" is a non-empty JSON object; otherwise it returns null.
 */
package app.response;

import org.json.JSONObject;

import app.util.Logger;

public class UnionPayParams {

	static String TAG = UnionPayParams.class.getSimpleName();

	public String tn;
	public String respCode;
	public String orderNo;
	public String transType;
	public String version;
	public String orderTime;
	public int status;
	public String message;
	public String errorCode;

	public UnionPayParams() {

	}

	/**
	 * Does not check json for emptiness first. Empty or unparsable input throws inside the try, is
	 * caught, and yields null.
	 */
	public static UnionPayParams parse(String json) {
		Logger.log(TAG, json);
		// The object built here is discarded unless a non-empty "result" is found.
		UnionPayParams params = null;
		try {
			params = new UnionPayParams();
			JSONObject jobj = new JSONObject(json);
			params.message = jobj.optString("message");
			params.errorCode = jobj.optString("errorcode");

			params.status = jobj.optInt("status");

			JSONObject result = jobj.optJSONObject("result");
			if (result != null && result.length() > 0) {
				// The key is "orderNO" with an upper-case NO, unlike the "orderNo" key the order
				// parsers read.
				params.orderNo = result.optString("orderNO");
				params.tn = result.optString("tn");
				params.respCode = result.optString("respCode");
				params.transType = result.optString("transType");
				params.orderTime = result.optString("orderTime");
				params.version = result.optString("version");
				return params;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
}
