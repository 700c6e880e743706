/*
 * Parses one page of an order-list response. parse reads status, message and errorcode. When
 * "result" is a non-empty object, it also reads the paging counters, serverTime and "orderList",
 * which OrderListItem.parseList turns into rows.
 */
package app.response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.Logger;

public class OrderListResult {

	static String TAG = OrderListResult.class.getSimpleName();

	public int totalRecord;
	public int currentPage;
	public int pageSize;
	public int totalPage;
	/**
	 * Kept as the text the server sends, without conversion to a date.
	 */
	public String serverTime;
	/**
	 * Null when "result" is missing or empty; an empty list when only "orderList" is absent.
	 */
	public List<OrderListItem> orders;

	public int status;
	public String message;
	public String errorCode;

	public OrderListResult() {

	}

	/**
	 * Returns null for empty input or a JSONException; an error response still yields an object
	 * whose status the caller must check.
	 */
	public static OrderListResult parse(String json) {
		Logger.log(TAG, json);
		if (!AppUtils.isEmptyString(json)) {
			OrderListResult oResult = new OrderListResult();
			try {
				JSONObject jobj = new JSONObject(json);
				oResult.status = jobj.optInt("status");
				oResult.message = jobj.optString("message");
				oResult.errorCode = jobj.optString("errorcode");

				JSONObject result = jobj.optJSONObject("result");
				if (result != null && result.length() > 0) {
					oResult.totalRecord = result
							.optInt("totalRecord");
					oResult.currentPage = result
							.optInt("currentPage");
					oResult.pageSize = result.optInt("pageSize");
					oResult.totalPage = result.optInt("totalPage");
					oResult.serverTime = result
							.optString("serverTime");
					oResult.orders = OrderListItem.parseList(result
							.optJSONArray("orderList"));
				}
				return oResult;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
