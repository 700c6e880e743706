/*
 * Stand-in for the app's backend (see BackendServer): the home tab. Index1 is the page head (top
 * image, the rotating search hints, the one-off promotion banner, the device's interests); Index2
 * pages the products of the chosen city that match the device's interests, nearest first when a position is sent.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeApi {

	static final int PAGE_SIZE = 4;

	private final Db db;

	HomeApi(BackendServer s) {
		db = s.db;
		s.on("Home/V1401Index1.aspx", this::index1);
		s.on("Home/V1401Index2.aspx", this::index2);
	}

	/** DeviceNo is the device's MAC, the key its welcome choices were saved under. */
	Reply index1(Request r) throws JSONException {
		JSONArray hints = new JSONArray();
		for (JSONObject k : db.table("hotKeywords")) {
			hints.put(new JSONObject().put("keyword", k.optString("keyword")).put("title", k.optString("title")));
		}
		JSONArray names = new JSONArray();
		for (JSONObject i : db.table("interests")) {
			if (interests(r.param("DeviceNo", "")).contains(i.optInt("id"))) {
				names.put(i.optString("name"));
			}
		}
		return Reply.ok("", new JSONObject().put("title", "周边好去处").put("text", city(r) + "周边")
				.put("topImg", r.server.url("img/home_top.png")).put("searchList", hints)
				.put("interestList", names)
				.put("banner", new JSONObject().put("bannerID", "1").put("isShow", true)
						.put("desc", "注册即送优惠券，点击注册").put("imageUrl", r.server.url("img/banner.png"))));
	}

	/**
	 * The city's products (CityName; all cities when no product is in it), those with one of the
	 * device's interests if any match, sorted by distance from Latitude/Longitude.
	 */
	Reply index2(Request r) throws JSONException {
		List<Integer> wanted = interests(r.deviceKey());
		String city = city(r);
		List<JSONObject> inCity = new ArrayList<JSONObject>();
		for (JSONObject p : db.table("products")) {
			if (p.optString("cityName").equals(city)) {
				inCity.add(p);
			}
		}
		if (inCity.isEmpty()) {
			inCity.addAll(db.table("products"));
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject p : inCity) {
			JSONArray ids = p.optJSONArray("interests");
			for (int i = 0; ids != null && i < ids.length(); i++) {
				if (wanted.contains(ids.optInt(i)) && !rows.contains(p)) {
					rows.add(p);
				}
			}
		}
		String tips = "";
		if (rows.isEmpty()) {
			rows.addAll(inCity);
			tips = wanted.isEmpty() ? "" : "附近暂无符合你兴趣的玩法，先看看热门的吧";
		}
		double[] at = ListsApi.origin(r);
		if (at != null) {
			rows.sort((a, b) -> Double.compare(ListsApi.km(at, a), ListsApi.km(at, b)));
		}
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject p : rows) {
			items.add(item(r, p, ListsApi.distance(at, p)));
		}
		JSONObject result = Reply.page(items, r.intParam("currentPage", 1), PAGE_SIZE, "productList");
		return Reply.ok(result.getJSONArray("productList").length() == 0 ? "没有更多了" : "", result.put("tips", tips));
	}

	/** One product as the home list row (ProductSummary) reads it; distance "" without a position. */
	private JSONObject item(Request r, JSONObject p, String distance) throws JSONException {
		String id = p.optString("productID");
		String min = p.has("groupItems") ? OrderApi.money(OrderApi.packagePrice(db, p, null)) : "";
		JSONArray options = p.optJSONArray("options");
		for (int i = 0; options != null && i < options.length(); i++) {
			String price = options.getJSONObject(i).optString("price");
			if (min.isEmpty() || num(price) < num(min)) {
				min = price;
			}
		}
		int collected = 0;
		boolean mine = false;
		for (JSONObject c : db.table("collections")) {
			if (c.optString("productID").equals(id)) {
				collected++;
				mine |= !r.memberId().isEmpty() && c.optString("memberID").equals(r.memberId());
			}
		}
		JSONArray tags = new JSONArray();
		JSONArray names = p.optJSONArray("tags");
		for (int i = 0; names != null && i < names.length(); i++) {
			tags.put(new JSONObject().put("name", names.optString(i)));
		}
		JSONObject catalog = db.find("catalogs", "catalogID", p.optString("catalogID"));
		return new JSONObject().put("productID", id).put("isCombined", p.optInt("isCombined"))
				.put("catalogID", p.optInt("catalogID")).put("catalogName", catalog == null ? "" : catalog.optString("catalogName"))
				.put("imageUrl", r.server.url(p.optString("imageUrl"))).put("title", p.optString("title"))
				.put("distance", distance).put("recommendStar", p.optInt("recommendStar"))
				.put("recommendDes", p.optString("recommendDes")).put("viewCount", p.optString("viewCount"))
				.put("miniPrice", min.isEmpty() ? "0" : min).put("canMinus", p.optInt("minusAmount") > 0)
				.put("address", p.optString("address")).put("collectedCount", collected)
				.put("isCollected", mine).put("tagList", tags);
	}

	/** The interest ids saved for this device by Welcome/V1401SaveStartup2 (empty if none). */
	private List<Integer> interests(String device) {
		List<Integer> ids = new ArrayList<Integer>();
		JSONObject saved = db.find("startupChoices", "device", device);
		JSONArray list = saved == null ? null : saved.optJSONArray("interests");
		for (int i = 0; list != null && i < list.length(); i++) {
			ids.add(list.optInt(i));
		}
		return ids;
	}

	private static String city(Request r) {
		return r.param("CityName", "").replace("市", "").trim();
	}

	private static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
