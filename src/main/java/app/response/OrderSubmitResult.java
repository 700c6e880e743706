/*
 * Wraps the response to an order submission. The constructor parses the JSON and records whether
 * it succeeded, and parse hands the object out only on success. An empty or missing "result"
 * leaves title, orderNo and paidFee null and catalogId 0.
 */
package app.response;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

import app.util.Logger;

public class OrderSubmitResult implements Serializable {

	public static final String orderSubmitKey = "order_submit";

	private static final long serialVersionUID = 1L;
	private static final String TAG = OrderSubmitResult.class.getSimpleName();

	/**
	 * Set only after the whole constructor body completes without exception. It is transient, so a
	 * deserialized copy reads false.
	 */
	private transient boolean parsed;

	public String title;
	public String orderNo;
	public String paidFee;
	public int catalogId;

	public String message;
	public String errorCode;
	public int status;

	public OrderSubmitResult() {

	}

	/**
	 * Catches every exception, so construction itself does not throw; parsed records whether
	 * parsing reached the end.
	 */
	public OrderSubmitResult(String json) {
		try {
			JSONObject jobj = new JSONObject(json);
			this.message = jobj.optString("message");
			this.errorCode = jobj.optString("errorcode");
			this.status = jobj.optInt("status");
			JSONObject result = jobj.optJSONObject("result");
			if (result != null && result.length() > 0) {
				this.title = result.optString("title");
				this.orderNo = result.optString("orderNo");
				this.paidFee = result.optString("paidFee");
				this.catalogId = result.optInt("catalogID");
			}
			this.parsed = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static OrderSubmitResult parse(String json) {
		Logger.log(TAG, json);
		if (!TextUtils.isEmpty(json)) {
			OrderSubmitResult r = new OrderSubmitResult(json);
			// A JSON object holding only a status still counts as parsed, so callers must still
			// check status.
			return r.parsed ? r : null;
		}
		return null;
	}

}
