/*
 * Maps a JSON order-detail response onto an OrderDetail. parse copies status, message and
 * errorcode from the top level, then the order's fields from a non-empty "result" object. It hands
 * the "optionList" array to OrderOption.parseList, which builds one OrderOption per element in
 * array order. When a key is missing, strings become empty, ints 0, booleans false and coordinates
 * NaN.
 */
package app.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.Logger;

public class OrderDetail {

	static String TAG = OrderDetail.class.getSimpleName();

	/**
	 * One purchased option from "optionList"; optionQty is read with optString, so a numeric
	 * quantity arrives as text.
	 */
	public static class OrderOption {
		public String optionQty;
		public String optionName;

		public OrderOption() {

		}

		public OrderOption(JSONObject jobj) {
			this.optionQty = jobj.optString("optionQty");
			this.optionName = jobj.optString("optionName");
		}

		/**
		 * Never returns null: a null or empty array yields an empty list.
		 */
		public static List<OrderOption> parseList(JSONArray jarr) {
			ArrayList<OrderOption> list = new ArrayList<OrderOption>();
			if (jarr != null && jarr.length() > 0) {
				for (int i = 0; i < jarr.length(); i++) {
					list.add(new OrderOption(jarr.optJSONObject(i)));
				}
				return list;
			}
			return list;
		}
	}

	public String orderNo;
	public String productId;
	public String title;
	public String travelDate;
	public int catalogId;
	public String catalogName;
	/**
	 * Read with optDouble, so a missing or non-numeric coordinate becomes NaN rather than 0; test
	 * with Double.isNaN before using it as a position.
	 */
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
	 * Null when "result" is missing or empty; an empty list when "result" exists but has no
	 * "optionList".
	 */
	public List<OrderOption> options;
	public String useWay;
	public String openTime;

	public int status;
	public String message;
	public String errorCode;

	/**
	 * Returns null for empty input or a JSONException. When "result" is absent, only status,
	 * message and errorCode are set, and the other string fields stay null rather than empty.
	 */
	public static OrderDetail parse(String json) {
		Logger.log(TAG, json);
		if (!AppUtils.isEmptyString(json)) {
			OrderDetail oDetail = new OrderDetail();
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

					oDetail.options = OrderOption.parseList(result
							.optJSONArray("optionList"));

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
