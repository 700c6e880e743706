/*
 * Parses a single order's details: the common status fields at the top level and, under result,
 * product, payment and travel data together with the order's review text, star rating and review
 * status.
 */
package app.response;

import app.util.AppUtils;
import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailResponse {
	public int status;
	public String message;
	public String errorCode;
	public String title;
	public String catalogName;
	public String orderNo;
	public String imageUrl;
	public int catalogId;
	public String paidFee;

	public String travelDate;

	public String productId;

	public String content;

	public String buyQty;

	public int star;
	
	public int commentStatus;
	public String commentStatusDesc;
	static String tag = OrderDetailResponse.class.getSimpleName();

	/**
	 * Returns null for blank input and for text that new JSONObject rejects; the opt getters below
	 * never throw.
	 */
	public static OrderDetailResponse parse(String src) {
		Logger.log(tag, src);
		if (!AppUtils.isEmptyString(src)) {
			OrderDetailResponse response = new OrderDetailResponse();
			JSONObject json;
			try {
				json = new JSONObject(src);
				response.status = json.optInt("status");
				response.message = json.optString("message");
				response.errorCode = json.optString("errorcode");

				JSONObject json_result = json.optJSONObject("result");
				// Every detail field is read only when result holds at least one key; otherwise
				// strings stay null and ints 0, whereas a present but partial result gives empty
				// strings for absent text keys.
				if (json_result != null && json_result.length() > 0) {
					response.title = json_result.optString("title");
					response.catalogName = json_result.optString("catalogName");
					response.orderNo = json_result.optString("orderNo");
					response.imageUrl = json_result.optString("imageUrl");
					response.catalogId = json_result.optInt("catalogID");
					response.paidFee = json_result.optString("paidFee");
					response.travelDate = json_result.optString("travelDate");
					response.productId = json_result.optString("productID");
					response.content = json_result.optString("content");
					response.star = json_result.optInt("star");
					response.commentStatus = json_result.optInt("commentStatus");
					// The JSON key here is commentStatusDes, which differs from the field name.
					response.commentStatusDesc = json_result.optString("commentStatusDes");
					// optString turns a numeric JSON value into its text form, so buyQty and
					// paidFee hold whatever the reply sent as strings.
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
