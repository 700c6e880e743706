/*
 * Stand-in for the app's backend (see BackendServer): the member's own pages: the user centre home
 * (counts and collections), the order comment pages (the comment itself is stored by DetailApi),
 * messages, coupons, collections, feedback, the help and agreement pages and the partner promo
 * page (its html is seed.json's promoPage). Its extra seed rows
 * (collections, held coupons) are in seed-mine.json and are added to the tables of the same names.
 * Orders are the rows OrdersApi describes (memberId, productId, status 1 unpaid / 2 paid ...).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MineApi {

	static final int PAGE_SIZE = 10;
	private final Db db;

	MineApi(BackendServer s) {
		db = s.db;
		addSeed();
		s.on("User/V1502Home.aspx", this::home);
		s.on("Comment/V20101AddCommentPage.aspx", this::addCommentPage);
		s.on("Comment/V20101GetCommentDetail.aspx", this::commentDetail);
		s.on("Comment/V1502GetMyCmtList.aspx", this::myComments);
		s.on("Msg/V20101GetMyMsgList.aspx", this::myMessages);
		s.on("Msg/V20101DelMsg.aspx", this::deleteMessage);
		s.on("Msg/V20101GetMsgInfo.aspx", this::messageInfo);
		s.on("Coupon/V1301MyCouponList.aspx", this::myCoupons);
		s.on("Coupon/V1301AddCoupon.aspx", this::addCoupon);
		s.on("More/Suggest/V20101Suggest.aspx", this::suggest);
		s.on("protocol/qa.html", r -> Reply.html("<h3>使用帮助</h3><p>在首页挑选产品，选好日期和数量后下单支付；订单、点评、消息和优惠券都在“我的”里查看。</p>"));
		s.on("Protocol/protocol.html", r -> Reply.html("<h3>用户协议</h3><p>使用本应用即表示您同意遵守本协议，并对所提交信息的真实性负责。</p>"));
		// the partner promo page (装机推广), a full URL on another host that reaches here through the proxy
		s.on("channel/getUrl", r -> Reply.html(db.settings("promoPage").optString("html")));
		s.on("Collection/V20101GetCollectionList.aspx", this::collectionList);
		s.on("Collection/V1301DelCollection.aspx", this::deleteCollection);
	}

	/** Counts, the member and one page of collections (maybe empty); status 1 (with the counts) when logged out. */
	Reply home(Request r) throws JSONException {
		String member = r.memberId();
		JSONObject user = member.isEmpty() ? null : db.find("users", "memberID", member);
		JSONObject userInfo = new JSONObject();
		if (user != null) {
			userInfo.put("memberID", member).put("nickName", user.optString("nickName"))
					.put("userImage", r.server.url(user.optString("userImage")));
		}
		List<JSONObject> collections = new ArrayList<JSONObject>();
		double[] at = ListsApi.origin(r);
		for (JSONObject c : mine("collections", member)) {
			JSONObject p = db.find("products", "productID", c.optString("productID"));
			if (p != null) {
				collections.add(new JSONObject().put("collectID", c.optString("collectID"))
						.put("productID", p.optString("productID")).put("isCombined", p.optInt("isCombined"))
						.put("catalogID", p.optString("catalogID")).put("imageUrl", r.server.url(p.optString("imageUrl")))
						.put("title", p.optString("title")).put("miniPrice", miniPrice(p))
						.put("distance", ListsApi.distance(at, p)));
			}
		}
		int unread = 0;
		for (JSONObject m : mine("messages", member)) {
			unread += m.optInt("isRead") == 0 ? 1 : 0;
		}
		boolean waitPay = false;
		for (JSONObject o : db.table("orders")) {
			waitPay |= !member.isEmpty() && o.optString("memberId").equals(member) && o.optInt("status") == 1;
		}
		JSONObject choices = db.find("startupChoices", "device", r.deviceKey());
		JSONArray interests = choices == null ? null : choices.optJSONArray("interests");
		String version = r.param("Version", r.json().optString("Version"));
		JSONObject result = Reply.page(collections, Math.max(1, r.intParam("currentPage", 1)), PAGE_SIZE, "collectionList")
				.put("userInfo", userInfo).put("tagCount", interests == null ? 0 : interests.length())
				.put("cmtCount", mine("comments", member).size()).put("msgCount", unread)
				.put("myCouponCount", mine("memberCoupons", member).size()).put("IsExistWaitPay", waitPay)
				.put("IsExistNewVersion", !version.isEmpty()
						&& StartApi.compareVersions(version, db.settings("version").optString("currentVersion")) < 0);
		if (member.isEmpty()) {
			return Reply.envelope(1, "登录后可查看收藏", "1", result);
		}
		return Reply.ok(collections.isEmpty() ? "您还没有收藏" : "", result);
	}

	/** The finished order to comment on: product, date, price and copies. */
	Reply addCommentPage(Request r) throws JSONException {
		JSONObject o = db.find("orders", "orderNo", r.param("OrderNo", ""));
		if (o == null) {
			return Reply.fail("订单不存在");
		}
		return Reply.ok("", orderInfo(r, o));
	}

	/** A comment with its order; commentStatus 2 while under review. */
	Reply commentDetail(Request r) throws JSONException {
		JSONObject c = db.find("comments", "commentID", r.param("CommentID", ""));
		if (c == null) {
			return Reply.fail("点评不存在");
		}
		JSONObject o = db.find("orders", "orderNo", c.optString("orderNo"));
		JSONObject result = o != null ? orderInfo(r, o) : productInfo(r, new JSONObject(), c.optString("productID"));
		return Reply.ok("", result.put("content", c.optString("content")).put("star", c.optInt("star"))
				.put("commentStatus", c.optInt("commentStatus")).put("commentStatusDes", c.optString("commentStatusDes")));
	}

	/** The member's comments, newest first, with their products. */
	Reply myComments(Request r) throws JSONException {
		String member = r.memberId();
		if (member.isEmpty()) {
			return Reply.fail("请先登录");
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : mine("comments", member)) {
			JSONObject o = db.find("orders", "orderNo", c.optString("orderNo"));
			JSONObject row = o != null ? orderInfo(r, o) : productInfo(r, new JSONObject(), c.optString("productID"));
			rows.add(0, row.put("commentID", c.optInt("commentID")).put("star", c.optInt("star"))
					.put("content", c.optString("content")).put("commentDate", c.optString("commentDate")));
		}
		if (rows.isEmpty()) {
			return Reply.fail("您还没有点评");
		}
		return Reply.ok("", Reply.page(rows, Math.max(1, r.intParam("CurrentPage", 1)), 100, "commentList"));
	}

	/** One page of the member's messages, newest first. */
	Reply myMessages(Request r) throws JSONException {
		String member = r.memberId();
		if (member.isEmpty()) {
			return Reply.fail("请先登录");
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject m : mine("messages", member)) {
			rows.add(0, m);
		}
		if (rows.isEmpty()) {
			return Reply.fail("暂无消息");
		}
		return Reply.ok("", Reply.page(rows, Math.max(1, r.intParam("CurrentPage", 1)), PAGE_SIZE, "myMsgList"));
	}

	Reply deleteMessage(Request r) throws JSONException {
		JSONObject m = message(r);
		if (m == null) {
			return Reply.fail("消息不存在");
		}
		db.table("messages").remove(m);
		return Reply.ok("删除成功", null);
	}

	/** One message, now read. */
	Reply messageInfo(Request r) throws JSONException {
		JSONObject m = message(r);
		if (m == null) {
			return Reply.fail("消息不存在");
		}
		m.put("isRead", 1);
		return Reply.ok("", new JSONObject().put("msgID", m.optInt("msgID")).put("msgType", m.optInt("msgType"))
				.put("title", m.optString("title")).put("content", m.optString("content")).put("sendTime", m.optString("sendTime")));
	}

	/**
	 * The member's coupons (the one store, OrderApi.coupons); with PaidFee (an order being paid)
	 * only those usable on it (OrderApi.usable: in date, for its CatalogID or any, PaidFee reaching
	 * minFee).
	 */
	Reply myCoupons(Request r) throws JSONException {
		String member = r.memberId();
		boolean forOrder = r.has("PaidFee");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : OrderApi.coupons(db, member)) {
			if (forOrder && !OrderApi.usable(c, r.intParam("CatalogID", 0), new BigDecimal(r.param("PaidFee").trim()))) {
				continue;
			}
			rows.add(new JSONObject().put("couponID", c.optString("couponID")).put("couponCode", c.optString("couponCode"))
					.put("type", c.optInt("type")).put("title", c.optString("title")).put("amount", c.optInt("amount"))
					.put("startDate", c.optString("startDate")).put("endDate", c.optString("endDate")));
		}
		if (member.isEmpty() || rows.isEmpty()) {
			return Reply.fail(member.isEmpty() ? "请先登录" : "暂无可用优惠券");
		}
		JSONObject result = Reply.page(rows, Math.max(1, r.intParam("currentPage", 1)), PAGE_SIZE, "myCouponList");
		return Reply.ok("", result.put("couponCode", ""));
	}

	/** Redeems a code: it must exist, be in date and not be held yet. */
	Reply addCoupon(Request r) throws JSONException {
		String member = r.memberId();
		String code = r.param("CouponCode", "").trim();
		JSONObject c = db.find("coupons", "couponCode", code);
		if (member.isEmpty()) {
			return Reply.fail("请先登录");
		}
		if (c == null) {
			return Reply.fail("优惠券码无效");
		}
		if (c.optString("endDate").compareTo(today()) < 0) {
			return Reply.fail("优惠券已过期");
		}
		for (JSONObject held : mine("memberCoupons", member)) {
			if (held.optString("couponCode").equalsIgnoreCase(code)) {
				return Reply.fail("您已领取过该优惠券");
			}
		}
		db.table("memberCoupons").add(new JSONObject().put("couponID", db.newId()).put("memberID", member)
				.put("couponCode", c.optString("couponCode")).put("time", Db.now()));
		return Reply.ok("兑换成功", null);
	}

	/** Stores feedback: Content is required, Mobile if sent must be a mobile number. */
	Reply suggest(Request r) throws JSONException {
		String content = r.param("Content", "").trim();
		String mobile = r.param("Mobile", "").trim();
		if (content.isEmpty()) {
			return Reply.fail("请输入反馈内容");
		}
		if (!mobile.isEmpty() && !mobile.matches("1\\d{10}")) {
			return Reply.fail("手机号码格式不正确");
		}
		db.table("suggestions").add(new JSONObject().put("mobile", mobile).put("email", r.param("Email", "").trim())
				.put("content", content).put("memberID", r.memberId()).put("time", Db.now()));
		return Reply.ok("感谢您的反馈", null);
	}

	/** The member's collections with product summaries, paged. */
	Reply collectionList(Request r) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : mine("collections", r.memberId())) {
			JSONObject p = db.find("products", "productID", c.optString("productID"));
			if (p != null) {
				rows.add(new JSONObject().put("collectID", c.optInt("collectID")).put("productID", p.optString("productID"))
						.put("isCombined", p.optInt("isCombined")).put("catalogID", p.optInt("catalogID"))
						.put("imageUrl", r.server.url(p.optString("imageUrl"))).put("title", p.optString("title"))
						.put("miniPrice", miniPrice(p)).put("satisfaction", p.optInt("satisfaction"))
						.put("viewCount", p.optInt("viewCount")).put("costDaysType", p.optInt("costDaysType"))
						.put("costDays", p.optInt("costDays")).put("tagList", tags(p)));
			}
		}
		if (rows.isEmpty()) {
			return Reply.fail("您还没有收藏");
		}
		return Reply.ok("", Reply.page(rows, Math.max(1, r.intParam("CurrentPage", 1)), PAGE_SIZE, "collectionList"));
	}

	Reply deleteCollection(Request r) throws JSONException {
		for (Iterator<JSONObject> it = mine("collections", r.memberId()).iterator(); it.hasNext();) {
			JSONObject c = it.next();
			if (c.optString("collectID").equals(r.param("CollectID", ""))) {
				db.table("collections").remove(c);
				return Reply.ok("已取消收藏", null);
			}
		}
		return Reply.fail("收藏不存在");
	}

	/** The rows of a table that belong to the member (none when logged out). */
	private List<JSONObject> mine(String table, String member) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : db.table(table)) {
			if (!member.isEmpty() && row.optString("memberID").equals(member)) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** The member's message MsgID, or null. */
	private JSONObject message(Request r) {
		for (JSONObject m : mine("messages", r.memberId())) {
			if (m.optString("msgID").equals(r.param("MsgID", ""))) {
				return m;
			}
		}
		return null;
	}

	/** An order as the comment pages show it. */
	private JSONObject orderInfo(Request r, JSONObject o) throws JSONException {
		return productInfo(r, new JSONObject().put("orderNo", o.optString("orderNo")).put("paidFee", o.optString("paidFee"))
				.put("travelDate", o.optString("travelDate")).put("buyQty", o.optString("buyQty")), o.optString("productId"));
	}

	private JSONObject productInfo(Request r, JSONObject into, String productId) throws JSONException {
		JSONObject p = db.find("products", "productID", productId);
		JSONObject catalog = p == null ? null : db.find("catalogs", "catalogID", p.optString("catalogID"));
		into.put("productID", productId);
		if (p != null) {
			into.put("title", p.optString("title")).put("imageUrl", r.server.url(p.optString("imageUrl")))
					.put("catalogID", p.optInt("catalogID")).put("catalogName", catalog == null ? "" : catalog.optString("catalogName"))
					.put("isCombined", p.optInt("isCombined"));
		}
		return into;
	}

	/** The lowest weekday option price; a package's is OrderApi.packagePrice. */
	private String miniPrice(JSONObject p) {
		if (p.has("groupItems")) {
			return OrderApi.money(OrderApi.packagePrice(db, p, null));
		}
		JSONArray options = p.optJSONArray("options");
		double min = Double.MAX_VALUE;
		for (int i = 0; options != null && i < options.length(); i++) {
			min = Math.min(min, options.optJSONObject(i).optDouble("price", Double.MAX_VALUE));
		}
		return min == Double.MAX_VALUE ? "0" : String.valueOf((int) min);
	}

	private static JSONArray tags(JSONObject p) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray names = p.optJSONArray("tags");
		for (int i = 0; names != null && i < names.length(); i++) {
			out.put(new JSONObject().put("name", names.optString(i)));
		}
		return out;
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** Adds the rows of seed-mine.json to their tables. */
	private void addSeed() {
		try (InputStream in = MineApi.class.getResourceAsStream("seed-mine.json")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			JSONObject seed = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
			for (Iterator<String> keys = seed.keys(); keys.hasNext();) {
				String table = keys.next();
				JSONArray rows = seed.optJSONArray(table);
				for (int i = 0; rows != null && i < rows.length(); i++) {
					db.table(table).add(rows.getJSONObject(i));
				}
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("backend/seed-mine.json", e);
		}
	}
}
