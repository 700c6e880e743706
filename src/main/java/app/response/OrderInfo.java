/*
 * Parses an order response that carries a list of items, each with its own dates, option names,
 * address and coordinates. parse reads the status trio and then the order-level fields from a
 * non-empty "result". It passes the "optionList" array to OrderItem.parseList, which builds one
 * OrderItem per element in array order. Coordinates are read per item only, not at order level.
 */
package app.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.Logger;

public class OrderInfo {

	static String TAG = OrderInfo.class.getSimpleName();

	public static boolean enabled = false;

	/**
	 * One element of "optionList"; it has only a JSONObject constructor, so every item comes from
	 * parsing.
	 */
	public static class OrderItem {

		public int catalogId;
		public String catalogName;
		public String startDate;
		public String endDate;
		public String optionName;
		public String subOptionName;
		public String subOptionQty;
		/**
		 * optDouble gives NaN when the key is missing, so 0 is never a sign of an absent
		 * coordinate here.
		 */
		public double longitude;
		public double latitude;
		public String address;
		public String des;

		public OrderItem(JSONObject jobj) {
			this.catalogId = jobj.optInt("catalogID");
			this.catalogName = jobj.optString("catalogName");
			this.optionName = jobj.optString("optionName");
			this.subOptionName = jobj.optString("subOptionName");
			this.subOptionQty = jobj.optString("subOptionQty");
			this.startDate = jobj.optString("startDate");
			this.address = jobj.optString("address");
			this.des = jobj.optString("des");
			this.longitude = jobj.optDouble("longitude");
			this.latitude = jobj.optDouble("latitude");
			this.endDate = jobj.optString("endDate");
		}

		/**
		 * A null or empty array gives an empty list; otherwise one item per element, in order.
		 */
		public static List<OrderItem> parseList(JSONArray jarr) {
			ArrayList<OrderItem> list = new ArrayList<OrderItem>();
			if (jarr != null && jarr.length() > 0) {
				for (int i = 0; i < jarr.length(); i++) {
					list.add(new OrderItem(jarr.optJSONObject(i)));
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
	 * Filled from the "optionList" key. It is null when "result" is missing or empty, and an empty
	 * list when only the key is absent.
	 */
	public List<OrderItem> items;

	public int status;
	public String message;
	public String errorCode;

	/**
	 * Returns null for empty input or a JSONException. An error response without "result" still
	 * returns an object with only status, message and errorCode set.
	 */
	public static OrderInfo parse(String json) {
		Logger.log(TAG, json);
		if (!AppUtils.isEmptyString(json)) {
			OrderInfo oDetail = new OrderInfo();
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

					oDetail.items = OrderItem.parseList(result
							.optJSONArray("optionList"));
				}
				return oDetail;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
