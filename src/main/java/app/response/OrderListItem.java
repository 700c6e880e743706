/*
 * Holds one order row read from a JSON object, and parseList turns an array of such objects into
 * rows in array order. The class is Serializable, and its fields are Strings, ints and a boolean.
 */
package app.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListItem implements Serializable {

	private static final long serialVersionUID = 1L;
	public static String proIdKey = "pro_id";
	public String orderNo;
	public String productId;
	public String title;
	public int catalogId;
	public String catalogName;
	public String paidFee;
	public String travelDate;
	public String createTime;
	public int buyQty;
	public String orderStatusDes;
	public String commentStatusDes;
	public String imageUrl;
	public boolean canPay;
	public String commentId;
	/**
	 * Integer codes read with optInt. A missing key gives 0, which cannot be told apart from a
	 * code 0 sent by the server.
	 */
	public int commentStatus;
	public int orderStatus;

	public OrderListItem() {

	}

	/**
	 * Keys are matched case-sensitively, so "productID", "catalogID" and "commentID" must keep
	 * their upper-case ID.
	 */
	public OrderListItem(JSONObject jobj) {
		this.orderNo = jobj.optString("orderNo");
		this.productId = jobj.optString("productID");
		this.title = jobj.optString("title");
		this.catalogId = jobj.optInt("catalogID");
		this.catalogName = jobj.optString("catalogName");
		this.paidFee = jobj.optString("paidFee");
		this.travelDate = jobj.optString("travelDate");
		this.createTime = jobj.optString("createTime");
		this.buyQty = jobj.optInt("buyQty");
		this.orderStatusDes = jobj.optString("orderStatusDes");
		this.commentStatusDes = jobj.optString("commentStatusDes");
		this.imageUrl = jobj.optString("imageUrl");
		this.canPay = jobj.optBoolean("canPay");
		this.commentId = jobj.optString("commentID");

		this.commentStatus = jobj.optInt("commentStatus");
		this.orderStatus = jobj.optInt("orderStatus");
	}

	/**
	 * Never returns null: a null or empty array yields an empty list.
	 */
	public static List<OrderListItem> parseList(JSONArray jarr) {
		ArrayList<OrderListItem> list = new ArrayList<OrderListItem>();
		if (jarr != null && jarr.length() > 0) {
			for (int i = 0; i < jarr.length(); i++) {
				list.add(new OrderListItem(jarr.optJSONObject(i)));
			}
			return list;
		}
		return list;
	}
}
