/*
 * Parses an order-detail response whose single option is spread over flat fields rather than a
 * list. parse fills status, message and errorcode from the top level. When "result" is a non-empty
 * object, it reads every order field straight from that object, including optionQty, optionName,
 * optionDes, endDate and nights. Missing keys leave empty strings, 0, false, or NaN for the
 * coordinates.
 */
package app.response;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.Logger;

public class OrderDetailResult {

	static String TAG = OrderDetailResult.class.getSimpleName();

	public String orderNo;
	public String productId;
	public String title;
	public String travelDate;
	public int catalogId;
	public String catalogName;
	public double longitude;
	public double latitude;
	public String contact;
	public String mobile;
	public String createTime;
	public String imageUrl;
	public int buyQty;
	public String orderStatusDes;

	public boolean canPay;
	public boolean canCancel;
	public String paidFee;
	public String address;
	/**
	 * Kept as text: optString returns the string form of whatever value the server sends.
	 */
	public String nights;

	/**
	 * These option fields come from the top level of "result", not from a nested list.
	 */
	public String optionQty;
	public String optionName;
	public String optionDes;
	public String endDate;
	public String useWay;
	public String openTime;

	public int status;
	public String message;
	public String errorCode;

	/**
	 * Returns null for empty input or a JSONException. Example: {"status":1} gives status 1,
	 * message "" and errorCode "", while orderNo and the other result fields stay null because
	 * "result" is missing.
	 */
	public static OrderDetailResult parse(String json) {
		Logger.log(TAG, json);
		if (!AppUtils.isEmptyString(json)) {
			OrderDetailResult oDetail = new OrderDetailResult();
			try {
				JSONObject jobj = new JSONObject(json);
				oDetail.status = jobj.optInt("status");
				oDetail.message = jobj.optString("message");
				oDetail.errorCode = jobj.optString("errorcode");

				JSONObject result = jobj.optJSONObject("result");
				if (result != null && result.length() > 0) {
					oDetail.orderNo = result.optString("orderNo");
					oDetail.productId = result
							.optString("productID");
					oDetail.title = result.optString("title");
					oDetail.travelDate = result
							.optString("travelDate");
					oDetail.catalogId = result.optInt("catalogID");
					oDetail.catalogName = result
							.optString("catalogName");
					oDetail.longitude = result
							.optDouble("longitude");
					oDetail.latitude = result.optDouble("latitude");
					oDetail.contact = result.optString("contact");
					oDetail.mobile = result.optString("mobile");
					oDetail.createTime = result
							.optString("createTime");
					oDetail.imageUrl = result.optString("imageUrl");
					oDetail.buyQty = result.optInt("buyQty");
					oDetail.orderStatusDes = result
							.optString("orderStatusDes");

					oDetail.canPay = result.optBoolean("canPay");
					oDetail.canCancel = result
							.optBoolean("canCancel");
					oDetail.paidFee = result.optString("paidFee");
					oDetail.address = result.optString("address");

					oDetail.optionQty = result.optString("optionQty");
					oDetail.optionName = result.optString("optionName");
					oDetail.optionDes = result.optString("optionDes");
					oDetail.endDate = result.optString("endDate");
					oDetail.nights = result.optString("nights");
					oDetail.useWay = result.optString("useWay");
					oDetail.openTime = result.optString("openTime");


				}
				return oDetail;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
