/*
 * Stand-in for the app's backend (see BackendServer): the product list endpoints: search (hot
 * keywords and results), holiday topics, products by distance with filters, the DIY trip filters and
 * results, and the discovery feeds. They filter the seed products (keyword, catalog, city, distance
 * from the caller's Latitude/Longitude, play type, sort order) and page them 10 a page. Their own
 * seed is seed-lists.json.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ListsApi {

	static final int PAGE_SIZE = 10;

	private final Db db;
	private final JSONObject seed;

	ListsApi(BackendServer s) {
		db = s.db;
		seed = loadSeed();
		s.on("Search/V20101GetKeyList.aspx", this::keyList);
		s.on("Search/V1403GetResultList.aspx", this::searchResults);
		s.on("Topic/Holiday/V20101GetHolidayList.aspx", this::holidayList);
		s.on("Topic/Holiday/V20101GetProductList.aspx", this::topicProducts);
		s.on("Home/V1403GetProListByDis.aspx", this::byDistance);
		s.on("Home/V20101GetProListByDis.aspx", this::byDistance);
		s.on("Diy/V20101GetPrePage.aspx", this::diyFilters);
		s.on("Diy/V20101GetDiyList.aspx", this::diyList);
		s.on("Discovery/V20101GetUserCmdList.aspx", this::userRecommends);
		s.on("Discovery/V20101GetManagerCmdList.aspx", this::managerRecommends);
	}

	/** Hot keywords and the catalogs, "全部" (0) first. */
	Reply keyList(Request r) throws JSONException {
		JSONArray words = new JSONArray();
		for (JSONObject k : db.table("hotKeywords")) {
			words.put(new JSONObject().put("keyword", k.optString("keyword")).put("title", k.optString("title")));
		}
		JSONArray catalogs = new JSONArray().put(new JSONObject().put("catalogID", 0).put("catalogName", "全部"));
		for (JSONObject c : db.table("catalogs")) {
			catalogs.put(c);
		}
		return Reply.ok("", new JSONObject().put("searchList", words).put("catalogList", catalogs));
	}

	/**
	 * Products of the chosen city (SelectCity) and catalog (CatalogID, 0 = all) whose title, address,
	 * catalog, description or tags hold Key; nearest first. No match: hasResult 0 and the most viewed
	 * products of that city and catalog instead.
	 */
	Reply searchResults(Request r) throws JSONException {
		String key = r.param("Key", "").trim();
		if (key.isEmpty()) {
			return Reply.fail("请输入搜索关键字");
		}
		int catalog = r.intParam("CatalogID", 0);
		String city = r.param("SelectCity", "").trim();
		double[] at = origin(r);
		List<JSONObject> all = new ArrayList<JSONObject>();
		List<JSONObject> hits = new ArrayList<JSONObject>();
		for (JSONObject p : db.table("products")) {
			if ((catalog == 0 || p.optInt("catalogID") == catalog) && (city.isEmpty() || city.equals(p.optString("cityName")))) {
				all.add(p);
				if (matches(p, key)) {
					hits.add(p);
				}
			}
		}
		boolean found = !hits.isEmpty();
		List<JSONObject> rows = found ? sort(hits, at == null ? 2 : 1, at) : sort(all, 2, at);
		JSONObject result = page(r, rows, at, r.intParam("currentPage", 1));
		result.put("hasResult", found ? 1 : 0).put("key", key).put("catalogID", catalog);
		return Reply.ok(rows.isEmpty() ? "没有找到相关产品" : "", result);
	}

	/** The topics running today, those of CityName when given, each with its products' pictures. */
	Reply holidayList(Request r) throws JSONException {
		String city = r.param("CityName", "").trim();
		String today = Db.now().substring(0, 10);
		JSONArray topics = new JSONArray();
		for (JSONObject t : db.table("topics")) {
			if (today.compareTo(t.optString("startDate")) < 0 || today.compareTo(t.optString("endDate")) > 0
					|| !city.isEmpty() && !city.equals(t.optString("cityName"))) {
				continue;
			}
			JSONArray products = new JSONArray();
			for (JSONObject p : topicProducts(t)) {
				products.put(new JSONObject().put("productID", p.optString("productID"))
						.put("imageUrl", r.server.url(p.optString("imageUrl"))));
			}
			topics.put(new JSONObject().put("topicID", t.optString("topicID")).put("title", t.optString("title"))
					.put("topicDes", t.optString("topicDes")).put("imageUrl", r.server.url(t.optString("imageUrl")))
					.put("startDate", t.optString("startDate")).put("endDate", t.optString("endDate"))
					.put("productList", products));
		}
		return Reply.ok(topics.length() == 0 ? "暂无假日专题" : "", new JSONObject().put("title", "假日专题").put("topicList", topics));
	}

	/** One topic's products, nearest first when the caller's position is known; none: no result (the app's "no list"). */
	Reply topicProducts(Request r) throws JSONException {
		JSONObject topic = db.find("topics", "topicID", r.param("TopicID", ""));
		if (topic == null) {
			return Reply.fail("该专题不存在");
		}
		double[] at = origin(r);
		List<JSONObject> rows = topicProducts(topic);
		if (at != null) {
			rows = sort(rows, 1, at);
		}
		if (rows.isEmpty()) {
			return Reply.ok("该专题暂无产品", null);
		}
		return Reply.ok("", page(r, rows, at, r.intParam("CurrentPage", 1)).put("hasResult", 1));
	}

	/**
	 * Products within Distance (a distance choice id) of Latitude/Longitude, or of CityName when the
	 * position is unknown; of catalog CatalogID and play type WhatName when given; sorted by
	 * OrderType. The filter choices come with every page as optionList1..4.
	 */
	Reply byDistance(Request r) throws JSONException {
		double[] at = origin(r);
		double km = at == null ? 0 : distanceKm(r.param("Distance", ""));
		String city = at == null ? r.param("CityName", "").trim() : "";
		int catalog = r.intParam("CatalogID", 0);
		String what = r.param("WhatName", "").trim();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject p : db.table("products")) {
			if ((km <= 0 || km(at, p) <= km) && (city.isEmpty() || city.equals(p.optString("cityName")))
					&& (catalog == 0 || p.optInt("catalogID") == catalog) && (what.isEmpty() || what.equals("全部") || plays(p, what))) {
				rows.add(p);
			}
		}
		rows = sort(rows, r.intParam("OrderType", at == null ? 2 : 1), at);
		JSONObject result = page(r, rows, at, r.intParam("CurrentPage", 1));
		JSONArray plays = new JSONArray().put(option("0", "全部"));
		for (JSONObject i : db.table("interests")) {
			plays.put(option(i.optString("id"), i.optString("name")));
		}
		JSONArray catalogs = new JSONArray().put(option("0", "全部"));
		for (JSONObject c : db.table("catalogs")) {
			catalogs.put(option(c.optString("catalogID"), c.optString("catalogName")));
		}
		result.put("optionList1", options(seed.optJSONArray("distances"))).put("optionList2", plays)
				.put("optionList3", catalogs).put("optionList4", options(seed.optJSONArray("sortOrders")));
		return Reply.ok(rows.isEmpty() ? "附近没有符合条件的玩法" : "", result);
	}

	/** The DIY choices: range (distance), who goes (roles), what to play (interests), how long. */
	Reply diyFilters(Request r) throws JSONException {
		JSONArray ranges = new JSONArray();
		JSONArray distances = seed.optJSONArray("distances");
		for (int i = 0; i < distances.length(); i++) {
			JSONObject d = distances.getJSONObject(i);
			ranges.put(new JSONObject().put("id", d.getInt("id")).put("name", d.optString("name")).put("type", 1));
		}
		return Reply.ok("", new JSONObject().put("rangeList", ranges)
				.put("applicableUserList", typed(db.table("roles"), 2)).put("classList", typed(db.table("interests"), 3))
				.put("dayList", typed(list(seed.optJSONArray("days")), 4)));
	}

	/**
	 * Products within RangeID of the caller, of SelectCity, liked by WhoID (a role's interests), of a
	 * play type in WhatName ("A|B": any), lasting DayCount (1 half a day, 2 a day, 3 two days or
	 * more), sorted by OrderType. None: no result, which the app reads as no list.
	 */
	Reply diyList(Request r) throws JSONException {
		double[] at = origin(r);
		double km = at == null ? 0 : distanceKm(r.param("RangeID", ""));
		String city = r.param("SelectCity", "").trim();
		JSONArray liked = seed.optJSONObject("roleInterests").optJSONArray(r.param("WhoID", "").trim());
		String[] whats = r.param("WhatName", "").trim().isEmpty() ? new String[0] : r.param("WhatName").split("\\|");
		int days = r.intParam("DayCount", 0);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject p : db.table("products")) {
			boolean ok = (km <= 0 || km(at, p) <= km) && (city.isEmpty() || city.equals(p.optString("cityName")))
					&& (liked == null || sharesInterest(p, liked)) && (days == 0 || dayChoice(p) == days);
			boolean play = whats.length == 0;
			for (String w : whats) {
				play |= plays(p, w.trim());
			}
			if (ok && play) {
				rows.add(p);
			}
		}
		rows = sort(rows, r.intParam("OrderType", at == null ? 4 : 1), at);
		return rows.isEmpty() ? Reply.ok("没有符合您定制条件的玩法", null) : Reply.ok("", page(r, rows, at, r.intParam("CurrentPage", 1)));
	}

	/** Users' recommendations (newest first) of products of CityName, with the user and the product. */
	Reply userRecommends(Request r) throws JSONException {
		double[] at = origin(r);
		String city = r.param("CityName", "").trim();
		List<JSONObject> recs = list(seed.optJSONArray("userRecommends"));
		Collections.sort(recs, Comparator.comparing((JSONObject c) -> c.optString("commentDate")).reversed());
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : recs) {
			JSONObject p = db.find("products", "productID", c.optString("productID"));
			if (p == null || !city.isEmpty() && !city.equals(p.optString("cityName"))) {
				continue;
			}
			JSONObject user = db.find("users", "memberID", c.optString("memberID"));
			String mobile = user == null ? c.optString("mobile") : user.optString("mobile");
			JSONObject row = row(p, at, r).put("star", c.optInt("star")).put("content", c.optString("content"))
					.put("viewCount", String.valueOf(p.optInt("viewCount"))).put("commentDate", c.optString("commentDate"))
					.put("nickName", user == null ? c.optString("nickName") : user.optString("nickName"))
					.put("userImage", r.server.url(user == null ? "img/u-" + c.optString("nickName").hashCode() + ".png" : user.optString("userImage")))
					.put("mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
			rows.add(row);
		}
		return Reply.ok(rows.isEmpty() ? "暂无推荐" : "", Reply.page(rows, Math.max(1, r.intParam("CurrentPage", 1)), PAGE_SIZE, "productList"));
	}

	/** The editors' picks (recommendStar 4 and up) of CityName, best first. */
	Reply managerRecommends(Request r) throws JSONException {
		double[] at = origin(r);
		String city = r.param("CityName", "").trim();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject p : db.table("products")) {
			if (p.optInt("recommendStar") >= 4 && (city.isEmpty() || city.equals(p.optString("cityName")))) {
				rows.add(p);
			}
		}
		rows = sort(rows, 4, at);
		return Reply.ok(rows.isEmpty() ? "暂无推荐" : "", page(r, rows, at, r.intParam("CurrentPage", 1)));
	}

	// ---- rules shared by the lists

	/** The page of product rows as the list replies carry it (PAGING fields and productList). */
	private JSONObject page(Request r, List<JSONObject> products, double[] at, int page) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject p : products) {
			rows.add(row(p, at, r));
		}
		return Reply.page(rows, Math.max(1, page), PAGE_SIZE, "productList");
	}

	/** A product as the list beans read it; distance in km from the caller, "" when unknown. */
	private JSONObject row(JSONObject p, double[] at, Request r) throws JSONException {
		JSONObject catalog = db.find("catalogs", "catalogID", p.optString("catalogID"));
		int collected = 0;
		for (JSONObject c : db.table("collections")) {
			collected += c.optString("productID").equals(p.optString("productID")) ? 1 : 0;
		}
		return new JSONObject().put("productID", p.optString("productID")).put("isCombined", p.optInt("isCombined"))
				.put("isFree", p.optInt("isFree")).put("catalogID", p.optInt("catalogID"))
				.put("catalogName", catalog == null ? "" : catalog.optString("catalogName"))
				.put("imageUrl", r.server.url(p.optString("imageUrl"))).put("title", p.optString("title"))
				.put("address", p.optString("address"))
				.put("distance", distance(at, p))
				.put("satisfaction", p.optInt("satisfaction")).put("viewCount", p.optInt("viewCount"))
				.put("miniPrice", price(p) == 0 ? "0" : String.valueOf((long) price(p)))
				.put("canMinus", p.optInt("minusAmount") > 0 || p.optInt("discount") > 0)
				.put("collectedCount", String.valueOf(collected)).put("recommendStar", p.optInt("recommendStar"))
				.put("recommendDes", p.optString("recommendDes")).put("star", p.optInt("recommendStar"));
	}

	/** The lowest option price; a package's is OrderApi.packagePrice; no options: 0. */
	double price(JSONObject p) {
		if (p.has("groupItems")) {
			return OrderApi.packagePrice(db, p, null).doubleValue();
		}
		double min = 0;
		JSONArray options = p.optJSONArray("options");
		for (int i = 0; options != null && i < options.length(); i++) {
			double v = options.optJSONObject(i).optDouble("price", 0);
			min = i == 0 ? v : Math.min(min, v);
		}
		return min;
	}

	/** 1 nearest (unknown position: as 2), 2 most viewed, 3 cheapest, 4 best rated; others keep the order. */
	List<JSONObject> sort(List<JSONObject> rows, int orderType, double[] at) {
		List<JSONObject> out = new ArrayList<JSONObject>(rows);
		Comparator<JSONObject> by;
		if (orderType == 1 && at != null) {
			by = Comparator.comparingDouble(p -> km(at, p));
		} else if (orderType == 1 || orderType == 2) {
			by = Comparator.comparingInt((JSONObject p) -> p.optInt("viewCount")).reversed();
		} else if (orderType == 3) {
			by = Comparator.comparingDouble(this::price);
		} else if (orderType == 4) {
			by = Comparator.comparingInt((JSONObject p) -> p.optInt("recommendStar"))
					.thenComparingInt(p -> p.optInt("satisfaction")).reversed();
		} else {
			return out;
		}
		Collections.sort(out, by);
		return out;
	}

	private boolean matches(JSONObject p, String key) {
		JSONObject catalog = db.find("catalogs", "catalogID", p.optString("catalogID"));
		String text = p.optString("title") + " " + p.optString("address") + " " + p.optString("recommendDes") + " "
				+ (catalog == null ? "" : catalog.optString("catalogName")) + " " + p.optJSONArray("tags");
		return text.contains(key);
	}

	/** A play type names one of the product's tags or interests. */
	private boolean plays(JSONObject p, String name) {
		JSONArray tags = p.optJSONArray("tags");
		for (int i = 0; tags != null && i < tags.length(); i++) {
			if (name.equals(tags.optString(i))) {
				return true;
			}
		}
		JSONArray interests = p.optJSONArray("interests");
		for (int i = 0; interests != null && i < interests.length(); i++) {
			JSONObject interest = db.find("interests", "id", interests.optString(i));
			if (interest != null && name.equals(interest.optString("name"))) {
				return true;
			}
		}
		return false;
	}

	private static boolean sharesInterest(JSONObject p, JSONArray liked) {
		JSONArray interests = p.optJSONArray("interests");
		for (int i = 0; interests != null && i < interests.length(); i++) {
			for (int j = 0; j < liked.length(); j++) {
				if (interests.optInt(i) == liked.optInt(j)) {
					return true;
				}
			}
		}
		return false;
	}

	/** 1 half a day (up to 4 hours), 2 a day, 3 two days or more. */
	private static int dayChoice(JSONObject p) {
		int n = p.optInt("costDays");
		if (p.optInt("costDaysType") == 1) {
			return n <= 4 ? 1 : 2;
		}
		return n <= 1 ? 2 : 3;
	}

	/** The km of a distance choice id; 0 (no limit) for an unknown id. */
	private double distanceKm(String id) {
		JSONArray distances = seed.optJSONArray("distances");
		for (int i = 0; i < distances.length(); i++) {
			if (distances.optJSONObject(i).optString("id").equals(id.trim())) {
				return distances.optJSONObject(i).optDouble("km");
			}
		}
		return 0;
	}

	/** {lat, lng} from Latitude/Longitude, null when missing, not numbers or 0,0. */
	static double[] origin(Request r) {
		try {
			double lat = Double.parseDouble(r.param("Latitude", "").trim());
			double lng = Double.parseDouble(r.param("Longitude", "").trim());
			return lat == 0 && lng == 0 ? null : new double[] { lat, lng };
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The km from at to the product as the rows show it, one decimal; "" when at is null. */
	static String distance(double[] at, JSONObject p) {
		return at == null ? "" : String.format(Locale.US, "%.1f", km(at, p));
	}

	/** Great-circle distance in km from at to the product. */
	static double km(double[] at, JSONObject p) {
		double lat1 = Math.toRadians(at[0]);
		double lat2 = Math.toRadians(p.optDouble("latitude"));
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(p.optDouble("longitude") - at[1]);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private List<JSONObject> topicProducts(JSONObject topic) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray ids = topic.optJSONArray("productIDs");
		for (int i = 0; ids != null && i < ids.length(); i++) {
			JSONObject p = db.find("products", "productID", ids.optString(i));
			if (p != null) {
				rows.add(p);
			}
		}
		return rows;
	}

	private static JSONObject option(String id, String name) throws JSONException {
		return new JSONObject().put("id", id).put("name", name);
	}

	private static JSONArray options(JSONArray rows) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			out.put(option(rows.getJSONObject(i).optString("id"), rows.getJSONObject(i).optString("name")));
		}
		return out;
	}

	private static JSONArray typed(List<JSONObject> rows, int type) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject o : rows) {
			out.put(new JSONObject().put("id", o.optInt("id")).put("name", o.optString("name")).put("type", type));
		}
		return out;
	}

	private static List<JSONObject> list(JSONArray arr) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; arr != null && i < arr.length(); i++) {
			out.add(arr.optJSONObject(i));
		}
		return out;
	}

	private static JSONObject loadSeed() {
		try (InputStream in = ListsApi.class.getResourceAsStream("seed-lists.json")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("backend/seed-lists.json", e);
		}
	}
}
