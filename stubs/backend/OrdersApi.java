/*
 * Stand-in for the app's backend (see BackendServer): a member's orders. The list by tab, a
 * phone's guest orders (once LoginApi has verified the phone), the ticket / hotel / package
 * order details and cancelling an unpaid order. Orders live in the Db table "orders"
 * (the demo user's from seed-orders.json,
 * plus what OrderApi's submit endpoints store), one row shape for every area: orderNo, memberId
 * ("" for a guest), mobile, contact, cardNo, productId, catalogId, title, paidFee, totalFee,
 * status (1 unpaid, 2 paid, 3 cancelled), createTime, travelDate, buyQty, nights, commentStatus
 * (0 none, 1 shown, 2 under review, 3 refused), commentId, options [{optionId, productId,
 * optionName, buyQty, travelDate}]. A paid order whose travelDate has come may be commented.
 * Replies carry the keys the app's beans read (OrderListItem, OrderDetailResponse).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrdersApi {

	static final int PAGE_SIZE = 10;
	private static final String[] STATUS = {"", "待付款", "已付款", "已取消"};
	private static final String[] COMMENT_STATUS = {"去评论", "查看评论", "审核中", "未通过"};

	private final BackendServer server;
	private final Db db;

	OrdersApi(BackendServer s) {
		server = s;
		db = s.db;
		try {
			JSONArray seed = readSeed().getJSONArray("orders");
			for (int i = 0; i < seed.length(); i++) {
				db.table("orders").add(seed.getJSONObject(i));
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("backend/seed-orders.json", e);
		}
		s.on("User/Order/V20101GetOrderList.aspx", this::orderList);
		s.on("User/NoLogin/V20101GetOrderList.aspx", this::guestOrders);
		s.on("User/Order/V20101CancelOrder.aspx", this::cancel);
		s.on("User/Order/V1201GetTicketOrderInfo.aspx", r -> detail(r, 1));
		s.on("User/Order/V1201GetHotelOrderInfo.aspx", r -> detail(r, 2));
		s.on("User/Order/V1201GetGroupOrderInfo.aspx", r -> detail(r, 5));
	}

	private static JSONObject readSeed() throws IOException, JSONException {
		try (InputStream in = OrdersApi.class.getResourceAsStream("seed-orders.json")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
		}
	}

	/** A row's value under key, any case. */
	static String str(JSONObject row, String key) {
		for (Iterator<String> it = row.keys(); it.hasNext();) {
			String k = it.next();
			if (k.equalsIgnoreCase(key)) {
				return row.optString(k);
			}
		}
		return "";
	}

	static int num(JSONObject row, String key, int fallback) {
		try {
			return Integer.parseInt(str(row, key).trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private JSONObject order(String orderNo) {
		for (JSONObject row : db.table("orders")) {
			if (!orderNo.isEmpty() && str(row, "orderNo").equals(orderNo)) {
				return row;
			}
		}
		return null;
	}

	/** OrderType: 1 unpaid, 2 paid, 3 all (the list's tabs 待付款 / 已付款 / 全部订单); newest first. */
	Reply orderList(Request r) throws JSONException {
		String member = r.memberId();
		if (member.isEmpty()) {
			return Reply.fail("请先登录");
		}
		int type = r.intParam("OrderType", 1);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : db.table("orders")) {
			int status = num(row, "status", 1);
			if (str(row, "memberId").equals(member) && (type == 3 || status == type)) {
				rows.add(listItem(row));
			}
		}
		if (rows.isEmpty()) {
			return Reply.fail("您还没有相关订单");
		}
		rows.sort((a, b) -> b.optString("createTime").compareTo(a.optString("createTime")));
		JSONObject result = Reply.page(rows, r.intParam("CurrentPage", 1), PAGE_SIZE, "orderList");
		return Reply.ok("", result.put("serverTime", Db.now().substring(0, 10)));
	}

	/** The guest orders (memberId "") stored with Mobile, newest first, 10 a page; status 1 when there are none. */
	Reply guestOrders(Request r) throws JSONException {
		String mobile = r.param("Mobile", "").trim();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : db.table("orders")) {
			if (!mobile.isEmpty() && str(row, "mobile").equals(mobile) && str(row, "memberId").isEmpty()) {
				rows.add(0, listItem(row));
			}
		}
		if (rows.isEmpty()) {
			return Reply.fail("该手机号暂无订单");
		}
		rows.sort((a, b) -> b.optString("createTime").compareTo(a.optString("createTime")));
		JSONObject result = Reply.page(rows, r.intParam("CurrentPage", 1), PAGE_SIZE, "orderList");
		return Reply.ok("", result.put("serverTime", Db.now().substring(0, 10)));
	}

	private JSONObject common(JSONObject row) throws JSONException {
		int status = num(row, "status", 1);
		int catalog = num(row, "catalogId", 1);
		JSONObject product = db.find("products", "productID", str(row, "productId"));
		JSONObject catalogRow = db.find("catalogs", "catalogID", String.valueOf(catalog));
		return new JSONObject().put("orderNo", str(row, "orderNo")).put("productID", str(row, "productId"))
				.put("title", str(row, "title")).put("catalogID", catalog)
				.put("catalogName", catalogRow == null ? "" : str(catalogRow, "catalogName"))
				.put("paidFee", str(row, "paidFee")).put("travelDate", str(row, "travelDate"))
				.put("createTime", str(row, "createTime")).put("buyQty", num(row, "buyQty", 1))
				.put("orderStatus", status).put("orderStatusDes", STATUS[Math.max(0, Math.min(3, status))])
				.put("canPay", status == 1).put("canCancel", status == 1)
				.put("contact", str(row, "contact")).put("mobile", str(row, "mobile"))
				.put("imageUrl", server.url(product == null ? "" : product.optString("imageUrl")))
				.put("address", product == null ? "" : product.optString("address"))
				.put("longitude", product == null ? 0 : product.optDouble("longitude"))
				.put("latitude", product == null ? 0 : product.optDouble("latitude"));
	}

	private JSONObject listItem(JSONObject row) throws JSONException {
		int comment = num(row, "commentStatus", 0);
		return common(row).put("commentStatus", comment).put("commentID", str(row, "commentId"))
				.put("commentStatusDes", COMMENT_STATUS[Math.max(0, Math.min(3, comment))]);
	}

	/** The order of this member, shaped for the ticket (1), hotel (2) or package (5) screen. */
	Reply detail(Request r, int kind) throws JSONException {
		JSONObject row = order(r.param("OrderNo", ""));
		if (row == null || !str(row, "memberId").equals(r.memberId())) {
			return Reply.fail("订单不存在");
		}
		JSONObject result = common(row);
		JSONArray options = row.optJSONArray("options");
		JSONArray list = new JSONArray();
		for (int i = 0; options != null && i < options.length(); i++) {
			JSONObject o = options.getJSONObject(i);
			if (kind == 5) {
				JSONObject p = db.find("products", "productID", str(o, "productId"));
				int cat = p == null ? 1 : p.optInt("catalogID");
				JSONObject c = db.find("catalogs", "catalogID", String.valueOf(cat));
				list.put(new JSONObject().put("catalogID", cat).put("catalogName", c == null ? "" : str(c, "catalogName"))
						.put("optionName", p == null ? "" : p.optString("title")).put("subOptionName", str(o, "optionName"))
						.put("subOptionQty", str(o, "buyQty")).put("startDate", str(o, "travelDate"))
						.put("endDate", cat == 2 ? plusDays(str(o, "travelDate"), num(row, "nights", 1)) : str(o, "travelDate"))
						.put("address", p == null ? "" : p.optString("address"))
						.put("des", p == null ? "" : p.optString("proDes"))
						.put("longitude", p == null ? 0 : p.optDouble("longitude"))
						.put("latitude", p == null ? 0 : p.optDouble("latitude")));
			} else {
				list.put(new JSONObject().put("optionName", str(o, "optionName")).put("optionQty", str(o, "buyQty")));
			}
		}
		if (kind == 2) {
			JSONObject first = list.optJSONObject(0);
			int nights = num(row, "nights", 1);
			result.put("optionName", first == null ? "" : first.optString("optionName"))
					.put("optionQty", first == null ? "" : first.optString("optionQty")).put("optionDes", "")
					.put("nights", String.valueOf(nights)).put("endDate", plusDays(str(row, "travelDate"), nights));
		} else {
			result.put("optionList", list);
		}
		JSONObject product = db.find("products", "productID", str(row, "productId"));
		result.put("useWay", product == null ? "" : product.optString("proDes")).put("openTime", "08:30-17:00");
		return Reply.ok("", result);
	}

	private static String plusDays(String date, int days) {
		try {
			return java.time.LocalDate.parse(date).plusDays(days).toString();
		} catch (RuntimeException e) {
			return date;
		}
	}

	/** Only the member's own unpaid order can be cancelled; it becomes status 3. */
	Reply cancel(Request r) throws JSONException {
		JSONObject row = order(r.param("OrderNo", ""));
		if (row == null || !str(row, "memberId").equals(r.memberId())) {
			return Reply.fail("订单不存在");
		}
		if (num(row, "status", 1) != 1) {
			return Reply.fail("该订单不能取消");
		}
		row.put("status", 3);
		return Reply.ok("订单已取消", null);
	}
}
