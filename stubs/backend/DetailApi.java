/*
 * Stand-in for the app's backend (see BackendServer): the product detail area: single and package
 * detail, the package calendar and option change, collecting a product, product comments, the
 * one comment submit (product, or order by OrderNo), and product questions. Comments and
 * questions of the seed come from seed-detail.json. Collections rows: collectID, memberID,
 * productID, catalogID, createTime (MineApi, ListsApi and HomeApi read them too).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DetailApi {

	static final int PAGE_SIZE = 10;
	/** Days ahead that the package calendar offers. */
	static final int CALENDAR_DAYS = 60;

	private final Db db;

	DetailApi(BackendServer s) {
		db = s.db;
		loadSeed();
		s.on("Detail/V1502GetSingleDetail.aspx", this::singleDetail);
		s.on("Detail/V1502GetGroupDetail.aspx", this::groupDetail);
		s.on("Calendar/V20101GetGroupDate.aspx", this::groupDate);
		s.on("Detail/V20101ChangeGroupOption.aspx", this::changeGroupOption);
		s.on("Collection/V1301CollectProduct.aspx", this::collect);
		s.on("Comment/V1103GetCmtListByProID.aspx", this::commentList);
		s.on("Comment/V20101SubmitComment.aspx", this::submitComment);
		s.on("Qa/V1502GetQaList.aspx", this::qaList);
		s.on("Qa/V1502AddQa.aspx", this::addQa);
	}

	private void loadSeed() {
		try (InputStream in = DetailApi.class.getResourceAsStream("seed-detail.json")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			JSONObject seed = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
			for (String table : new String[] { "comments", "qas" }) {
				JSONArray rows = seed.getJSONArray(table);
				for (int i = 0; i < rows.length(); i++) {
					db.table(table).add(rows.getJSONObject(i));
				}
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("backend/seed-detail.json", e);
		}
	}

	// ---- detail

	Reply singleDetail(Request r) throws JSONException {
		JSONObject p = db.find("products", "productID", r.param("ProductID", ""));
		if (p == null || p.optInt("isCombined") == 1) {
			return Reply.fail("该产品不存在或已下架");
		}
		JSONObject result = common(r, p);
		JSONArray options = new JSONArray();
		JSONArray list = p.optJSONArray("options");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			options.put(new JSONObject().put("optionID", o.optInt("optionID"))
					.put("optionName", o.optString("optionName")).put("miniPrice", minPrice(o))
					.put("optionDes", o.optString("optionDes")).put("desc", o.optString("optionDes"))
					.put("stock", o.optInt("stock")));
		}
		result.put("optionList", options);
		result.put("minusAmount", p.optInt("minusAmount"));
		result.put("proDetailDes", p.optString("content"));
		return Reply.ok("", result);
	}

	Reply groupDetail(Request r) throws JSONException {
		JSONObject p = db.find("products", "productID", r.param("ProductID", ""));
		if (p == null || p.optInt("isCombined") != 1) {
			return Reply.fail("该产品不存在或已下架");
		}
		JSONObject result = common(r, p);
		result.put("costDays", p.optInt("costDays")).put("costNights", p.optInt("costNights"))
				.put("discount", p.optInt("discount"))
				.put("proDetailDes", p.optJSONArray("proDetailDes") == null ? new JSONArray() : p.optJSONArray("proDetailDes"))
				.put("optionList", groupProducts(r, p, null, 0));
		return Reply.ok("", result);
	}

	/** The keys the single and the package detail share. */
	private JSONObject common(Request r, JSONObject p) throws JSONException {
		String id = p.optString("productID");
		List<JSONObject> comments = newestFirst(rows("comments", "productID", id), "commentDate");
		JSONArray userImages = new JSONArray();
		int stars = 0;
		for (JSONObject c : comments) {
			stars += c.optInt("star");
			JSONObject u = db.find("users", "memberID", c.optString("memberID"));
			if (u != null && userImages.length() < 5) {
				userImages.put(r.server.url(u.optString("userImage")));
			}
		}
		JSONArray tags = new JSONArray();
		JSONArray t = p.optJSONArray("tags");
		for (int i = 0; t != null && i < t.length(); i++) {
			tags.put(new JSONObject().put("name", t.optString(i)));
		}
		JSONArray images = new JSONArray();
		JSONArray im = p.optJSONArray("imgList");
		for (int i = 0; im != null && i < im.length(); i++) {
			images.put(r.server.url(im.optString(i)));
		}
		JSONArray qas = new JSONArray();
		List<JSONObject> qaRows = rows("qas", "productID", id);
		for (int i = 0; i < qaRows.size() && i < 2; i++) {
			qas.put(qaItem(r, qaRows.get(i)));
		}
		JSONArray hot = new JSONArray();
		for (JSONObject o : db.table("products")) {
			if (!o.optString("productID").equals(id) && o.optString("cityName").equals(p.optString("cityName"))
					&& hot.length() < 4) {
				hot.put(new JSONObject().put("productID", o.optString("productID")).put("title", o.optString("title"))
						.put("catalogID", o.optInt("catalogID")).put("catalogName", catalogName(o.optInt("catalogID")))
						.put("viewCount", o.optInt("viewCount")).put("imageUrl", r.server.url(o.optString("imageUrl")))
						.put("isCombined", o.optInt("isCombined")).put("isFree", o.optInt("isFree")));
			}
		}
		JSONArray other = new JSONArray()
				.put(new JSONObject().put("title", "交通指南").put("content", p.optString("traffic")))
				.put(new JSONObject().put("title", "预订须知").put("content", p.optString("proDes")));
		return new JSONObject().put("productID", id).put("title", p.optString("title"))
				.put("proName", p.optString("title")).put("address", p.optString("address"))
				.put("costDaysType", p.optInt("costDaysType")).put("catalogID", p.optInt("catalogID"))
				.put("catalogName", catalogName(p.optInt("catalogID")))
				.put("shareUrl", r.server.url("share/" + id + ".html"))
				.put("longitude", p.optDouble("longitude")).put("latitude", p.optDouble("latitude"))
				.put("viewCount", p.optInt("viewCount"))
				.put("star", comments.isEmpty() ? p.optInt("recommendStar") : Math.round((float) stars / comments.size()))
				.put("content", comments.isEmpty() ? "" : comments.get(0).optString("content")).put("commentCount", comments.size())
				.put("satisfaction", p.optInt("satisfaction")).put("canComment", true).put("userImage", userImages)
				.put("proDes", p.optString("proDes")).put("traffic", p.optString("traffic"))
				.put("isCollect", collection(r.memberId(), id) != null)
				.put("collectedCount", rows("collections", "productID", id).size())
				.put("tagList", tags).put("imgList", images).put("otherInfo", other).put("hotGroupList", hot)
				.put("qaList", qas).put("couponDes", p.optString("couponDes")).put("couponTitle", p.optString("couponTitle"));
	}

	/**
	 * The parts of a package. With a date, each option carries its priced days from that date over
	 * dayCount days; without one, no days (the app shows the lowest price until a date is chosen).
	 */
	private JSONArray groupProducts(Request r, JSONObject p, Date from, int dayCount) throws JSONException {
		JSONArray parts = new JSONArray();
		JSONArray items = p.optJSONArray("groupItems");
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			JSONObject sub = db.find("products", "productID", item.optString("productID"));
			if (sub == null) {
				continue;
			}
			JSONObject chosen = option(sub, item.optInt("optionID"));
			JSONArray options = new JSONArray();
			JSONArray list = sub.optJSONArray("options");
			for (int k = 0; list != null && k < list.length(); k++) {
				JSONObject o = list.getJSONObject(k);
				JSONArray dates = new JSONArray();
				for (int d = 0; from != null && d < Math.max(1, dayCount); d++) {
					Date day = addDays(from, d);
					dates.put(new JSONObject().put("price", priceOn(o, day)).put("limitBuyQty", o.optInt("stock"))
							.put("date", appDay(day)).put("showState", o.optInt("stock") > 0 ? 1 : 0));
				}
				options.put(new JSONObject().put("optionID", o.optString("optionID"))
						.put("optionName", o.optString("optionName")).put("miniPrice", minPrice(o))
						.put("tips", o.optString("optionDes")).put("dateList", dates));
			}
			parts.put(new JSONObject().put("productID", sub.optString("productID")).put("isMain", item.optInt("isMain"))
					.put("title", sub.optString("title")).put("catalogID", sub.optInt("catalogID"))
					.put("catalogName", catalogName(sub.optInt("catalogID")))
					.put("imageUrl", r.server.url(sub.optString("imageUrl"))).put("qty", item.optInt("qty"))
					.put("selectDate", from == null ? "" : appDay(from)).put("distance", "")
					.put("optionID", item.optString("optionID"))
					.put("optionName", chosen == null ? "" : chosen.optString("optionName"))
					.put("miniPrice", chosen == null ? "" : minPrice(chosen)).put("isFree", sub.optInt("isFree"))
					.put("optionList", options));
		}
		return parts;
	}

	/** The package's days to come: its price on each day (OrderApi.packagePrice), sold out when a part has no stock. */
	Reply groupDate(Request r) throws JSONException {
		JSONObject p = db.find("products", "productID", r.param("ProductID", ""));
		if (p == null) {
			return Reply.fail("该产品不存在或已下架");
		}
		JSONArray days = new JSONArray();
		Date today = today();
		for (int d = 0; d < CALENDAR_DAYS; d++) {
			Date day = addDays(today, d);
			int stock = Integer.MAX_VALUE;
			JSONArray items = p.optJSONArray("groupItems");
			for (int i = 0; items != null && i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				JSONObject sub = db.find("products", "productID", item.optString("productID"));
				JSONObject o = sub == null ? null : option(sub, item.optInt("optionID"));
				if (o != null) {
					stock = Math.min(stock, o.optInt("stock"));
				}
			}
			String festival = festival(day);
			boolean open = stock > 0 && stock != Integer.MAX_VALUE;
			days.put(new JSONObject().put("date", appDay(day)).put("isFestival", festival.isEmpty() ? "0" : "1")
					.put("festival", festival)
					.put("salePrice", open ? OrderApi.money(OrderApi.packagePrice(db, p, LocalDate.parse(format(day)))) : "-1")
					.put("stock", String.valueOf(open ? stock : 0)).put("status", open ? "1" : "0"));
		}
		return Reply.ok("", new JSONObject().put("calendarList", days));
	}

	/** The parts priced from SelectDate over DayCount days; canBuy when the date is not past and all parts have stock. */
	Reply changeGroupOption(Request r) throws JSONException {
		JSONObject p = db.find("products", "productID", r.param("ProductID", ""));
		if (p == null || p.optInt("isCombined") != 1) {
			return Reply.fail("该产品不存在或已下架");
		}
		Date from = parse(r.param("SelectDate", ""));
		if (from == null) {
			return Reply.fail("请选择出行日期");
		}
		JSONArray parts = groupProducts(r, p, from, r.intParam("DayCount", p.optInt("costDays")));
		boolean canBuy = !from.before(today());
		for (int i = 0; i < parts.length(); i++) {
			JSONArray options = parts.getJSONObject(i).getJSONArray("optionList");
			for (int k = 0; k < options.length(); k++) {
				JSONObject o = options.getJSONObject(k);
				if (o.optString("optionID").equals(parts.getJSONObject(i).optString("optionID"))) {
					JSONArray dates = o.getJSONArray("dateList");
					canBuy &= dates.length() > 0 && dates.getJSONObject(0).optInt("showState") == 1;
				}
			}
		}
		return Reply.ok("", new JSONObject().put("productList", parts).put("needCardNo", p.optBoolean("needCardNo"))
				.put("canBuy", canBuy).put("tips", canBuy ? "" : "所选日期不可预订，请选择其他日期")
				.put("selectDate", appDay(from)));
	}

	// ---- collect

	/** Toggles the product in the member's collection: state 1 = now collected, 0 = no longer. */
	Reply collect(Request r) throws JSONException {
		if (db.find("users", "memberID", r.memberId()) == null) {
			return Reply.fail("请先登录");
		}
		String productId = r.param("ProductID", "");
		JSONObject p = db.find("products", "productID", productId);
		if (p == null) {
			return Reply.fail("该产品不存在或已下架");
		}
		JSONObject row = collection(r.memberId(), productId);
		if (row != null) {
			db.table("collections").remove(row);
			return Reply.ok("已取消收藏", new JSONObject().put("state", 0));
		}
		db.table("collections").add(new JSONObject().put("collectID", db.newId()).put("memberID", r.memberId())
				.put("productID", productId).put("catalogID", p.optInt("catalogID")).put("createTime", Db.now()));
		return Reply.ok("收藏成功", new JSONObject().put("state", 1));
	}

	private JSONObject collection(String memberId, String productId) {
		for (JSONObject c : db.table("collections")) {
			if (c.optString("memberID").equals(memberId) && c.optString("productID").equals(productId)) {
				return c;
			}
		}
		return null;
	}

	// ---- comments

	/** A product's comments, newest first, a page of PAGE_SIZE. */
	Reply commentList(Request r) throws JSONException {
		String id = r.param("ProductID", "");
		JSONObject p = db.find("products", "productID", id);
		if (p == null) {
			return Reply.fail("该产品不存在或已下架");
		}
		List<JSONObject> rows = newestFirst(rows("comments", "productID", id), "commentDate");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : rows) {
			JSONObject u = db.find("users", "memberID", c.optString("memberID"));
			list.add(new JSONObject().put("commentID", c.optString("commentID"))
					.put("userImage", u == null ? "" : r.server.url(u.optString("userImage")))
					.put("userName", u == null ? "" : u.optString("nickName")).put("mobile", mask(u))
					.put("star", c.optInt("star")).put("content", c.optString("content"))
					.put("commentDate", c.optString("commentDate")));
		}
		JSONObject result = Reply.page(list, Math.max(1, r.intParam("currentPage", 1)), PAGE_SIZE, "commentList");
		return Reply.ok("", result.put("commentTotal", rows.size()).put("satisfaction", p.optInt("satisfaction"))
				.put("canComment", true));
	}

	/**
	 * The one comment endpoint. A member's comment on a product (ProductID) is shown at once. With
	 * OrderNo it is the comment on one of the member's orders (OrdersApi's rows): the order must be
	 * paid (status 2), its travel date reached and not yet commented (or its comment refused), the words at least 6; the
	 * comment is stored under review (commentStatus 2) and the order points at it.
	 */
	Reply submitComment(Request r) throws JSONException {
		JSONObject user = db.find("users", "memberID", r.memberId());
		if (user == null) {
			return Reply.fail("请先登录");
		}
		String content = r.param("Content", "").trim();
		int star = r.intParam("StarLevel", 0);
		if (content.isEmpty()) {
			return Reply.fail("请输入评论内容");
		}
		if (star < 1 || star > 5) {
			return Reply.fail("请选择评分");
		}
		String productId = r.param("ProductID", "");
		JSONObject order = null;
		if (r.has("OrderNo")) {
			order = db.find("orders", "orderNo", r.param("OrderNo").trim());
			if (order == null || !order.optString("memberId").equals(r.memberId())) {
				return Reply.fail("订单不存在");
			}
			if (order.optInt("status") != 2 || order.optString("travelDate").compareTo(format(new Date())) > 0) {
				return Reply.fail("订单还不能点评");
			}
			if (order.optInt("commentStatus") != 0 && order.optInt("commentStatus") != 3) {
				return Reply.fail("该订单已评价");
			}
			if (content.length() < 6) {
				return Reply.fail("请输入至少6个字的评价");
			}
			productId = order.optString("productId");
		}
		if (db.find("products", "productID", productId) == null) {
			return Reply.fail("该产品不存在或已下架");
		}
		String id = db.newId();
		JSONObject comment = new JSONObject().put("commentID", id).put("productID", productId)
				.put("memberID", r.memberId()).put("orderNo", order == null ? "" : order.optString("orderNo"))
				.put("star", star).put("content", content).put("commentDate", Db.now());
		db.table("comments").add(comment);
		if (order == null) {
			return Reply.ok("评论成功", new JSONObject().put("commentID", id));
		}
		comment.put("commentStatus", 2).put("commentStatusDes", "审核中");
		order.put("commentStatus", 2).put("commentId", id);
		return Reply.ok("点评成功，审核通过后显示", new JSONObject().put("commentID", id));
	}

	// ---- questions

	Reply qaList(Request r) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject q : newestFirst(rows("qas", "productID", r.param("ProductID", "")), "postTime")) {
			list.add(qaItem(r, q));
		}
		return Reply.ok("", Reply.page(list, Math.max(1, r.intParam("currentPage", 1)), PAGE_SIZE, "qaList"));
	}

	/** A member's question on a product, stored unanswered. */
	Reply addQa(Request r) throws JSONException {
		if (db.find("users", "memberID", r.memberId()) == null) {
			return Reply.fail("请先登录");
		}
		String content = r.param("Content", "").trim();
		if (content.isEmpty()) {
			return Reply.fail("请输入您的问题");
		}
		String productId = r.param("ProductID", "");
		if (db.find("products", "productID", productId) == null) {
			return Reply.fail("该产品不存在或已下架");
		}
		db.table("qas").add(new JSONObject().put("qaID", db.newId()).put("productID", productId)
				.put("memberID", r.memberId()).put("question", content).put("answer", "").put("postTime", Db.now()));
		return Reply.ok("提问成功，请耐心等待回复", null);
	}

	private JSONObject qaItem(Request r, JSONObject q) throws JSONException {
		JSONObject u = db.find("users", "memberID", q.optString("memberID"));
		return new JSONObject().put("userName", u == null ? "" : u.optString("nickName")).put("mobile", mask(u))
				.put("question", q.optString("question")).put("answer", q.optString("answer"))
				.put("postTime", q.optString("postTime"))
				.put("userImage", u == null ? "" : r.server.url(u.optString("userImage")));
	}

	// ---- helpers

	private List<JSONObject> rows(String table, String key, String value) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject row : db.table(table)) {
			if (row.optString(key).equals(value)) {
				list.add(row);
			}
		}
		return list;
	}

	private static List<JSONObject> newestFirst(List<JSONObject> rows, String timeKey) {
		List<JSONObject> list = new ArrayList<JSONObject>(rows);
		Collections.sort(list, (a, b) -> b.optString(timeKey).compareTo(a.optString(timeKey)));
		return list;
	}

	private static String mask(JSONObject user) {
		String m = user == null ? "" : user.optString("mobile");
		return m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : m;
	}

	private String catalogName(int catalogId) {
		JSONObject c = db.find("catalogs", "catalogID", String.valueOf(catalogId));
		return c == null ? "" : c.optString("catalogName");
	}

	private static JSONObject option(JSONObject product, int optionId) throws JSONException {
		JSONArray list = product.optJSONArray("options");
		for (int i = 0; list != null && i < list.length(); i++) {
			if (list.getJSONObject(i).optInt("optionID") == optionId) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	private static String minPrice(JSONObject o) {
		return plain(Math.min(Double.parseDouble(o.optString("price", "0")),
				Double.parseDouble(o.optString("weekendPrice", o.optString("price", "0")))));
	}

	/** weekendPrice on Saturday and Sunday, price on other days. */
	private static String priceOn(JSONObject o, Date day) {
		Calendar c = Calendar.getInstance();
		c.setTime(day);
		int w = c.get(Calendar.DAY_OF_WEEK);
		boolean weekend = w == Calendar.SATURDAY || w == Calendar.SUNDAY;
		return weekend ? o.optString("weekendPrice", o.optString("price")) : o.optString("price");
	}

	private String festival(Date day) {
		String md = new SimpleDateFormat("MM-dd").format(day);
		for (Iterator<JSONObject> it = db.table("festivals").iterator(); it.hasNext();) {
			JSONObject f = it.next();
			if (f.optString("monthDay").equals(md)) {
				return f.optString("name");
			}
		}
		return "";
	}

	private static String plain(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
	}

	private static Date today() {
		Date d = parse(format(new Date()));
		return d;
	}

	private static Date addDays(Date d, int n) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.add(Calendar.DAY_OF_MONTH, n);
		return c.getTime();
	}

	private static String format(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	/** A calendar day in the app's form (OrderApi.APP_DAY). */
	private static String appDay(Date d) {
		return new SimpleDateFormat("yyyy-M-d").format(d);
	}

	private static Date parse(String s) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			f.setLenient(false);
			return f.parse(s.trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
