/*
 * Parses an order summary reply: common status fields from the top level and the order's product,
 * payment and travel fields from the nested result object, the same keys OrderDetailResponse reads
 * apart from its review data.
 */
package app.response;

import app.util.AppUtils;
import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoResponse {
	public int status;
	public String message;
	public String errorCode;

	public String title;
	public String catalogName;
	public String orderNo;
	public String imageUrl;
	public int catalogId;
	public String paidFee;
	public String buyQty;

	public String travelDate;

	public String productId;

	static String tag = OrderInfoResponse.class.getSimpleName();

	/**
	 * Returns null for blank input and for text that new JSONObject rejects; the opt getters never
	 * throw.
	 */
	public static OrderInfoResponse parse(String src) {
		Logger.log(tag, src);
		if (!AppUtils.isEmptyString(src)) {
			OrderInfoResponse response = new OrderInfoResponse();
			JSONObject json;
			try {
				json = new JSONObject(src);
				response.status = json.optInt("status");
				response.message = json.optString("message");
				response.errorCode = json.optString("errorcode");

				JSONObject json_result = json.optJSONObject("result");
				// Skipped when result is missing or empty, leaving the text fields null and
				// catalogId 0.
				if (json_result != null && json_result.length() > 0) {
					response.title = json_result.optString("title");
					response.catalogName = json_result.optString("catalogName");
					response.orderNo = json_result.optString("orderNo");
					response.imageUrl = json_result.optString("imageUrl");
					response.catalogId = json_result.optInt("catalogID");
					response.paidFee = json_result.optString("paidFee");
					response.travelDate = json_result.optString("travelDate");
					response.productId = json_result.optString("productID");
					response.buyQty = json_result.optString("buyQty");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}

			return response;
		}

		return null;
	}

}
