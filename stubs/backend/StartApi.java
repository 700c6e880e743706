/*
 * Stand-in for the app's backend (see BackendServer): the endpoints of the app's start: the city
 * list, the public IP lookup service, the welcome questions (sex, role, interests), activation
 * and the version check with its update log and download.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StartApi {

	private final Db db;

	StartApi(BackendServer s) {
		db = s.db;
		s.on("City/V20101GetCityList.aspx", this::cityList);
		s.on("service/getIpInfo2.php", this::ipInfo);
		s.on("Welcome/V1401Startup1.aspx", this::startup1);
		s.on("Welcome/V1401SaveStartup1.aspx", this::saveStartup1);
		s.on("Welcome/V1401Startup2.aspx", this::startup2);
		s.on("Welcome/V1401SaveStartup2.aspx", this::saveStartup2);
		s.on("Welcome/V20101Activate.aspx", this::activate);
		s.on("More/Version/V20101CheckVersion.aspx", this::checkVersion);
		s.on("More/Version/V20101AddUpdateLog.aspx", this::addUpdateLog);
		s.onPrefix("download/", this::download);
	}

	/** Hot cities and all cities (cities rows with hot true are both). */
	Reply cityList(Request r) throws JSONException {
		JSONArray hot = new JSONArray();
		JSONArray all = new JSONArray();
		for (JSONObject c : db.table("cities")) {
			JSONObject item = new JSONObject().put("cityID", c.optString("cityID")).put("cityName", c.optString("cityName"));
			if (c.optBoolean("hot")) {
				hot.put(item);
			}
			all.put(item);
		}
		return Reply.ok("", new JSONObject().put("hotCityList", hot).put("cityList", all));
	}

	/** The IP lookup service: ip=myip means the caller; the city comes from the ipCities prefixes. */
	Reply ipInfo(Request r) throws JSONException {
		String ip = r.param("ip", "myip");
		if (ip.equals("myip")) {
			ip = r.remoteAddress;
		}
		for (JSONObject range : db.table("ipCities")) {
			if (ip.startsWith(range.optString("prefix"))) {
				return Reply.json(new JSONObject().put("code", "0")
						.put("data", new JSONObject().put("ip", ip).put("city", range.optString("city"))));
			}
		}
		return Reply.json(new JSONObject().put("code", "1").put("data", "unknown ip " + ip));
	}

	/** The sex and role choices, the ones this device saved marked isSelected. */
	Reply startup1(Request r) throws JSONException {
		JSONObject saved = choices(r.deviceKey(), false);
		return Reply.ok("", new JSONObject()
				.put("sexList", options("sexes", new JSONArray().put(saved == null ? -1 : saved.optInt("sexID"))))
				.put("roleList", options("roles", new JSONArray().put(saved == null ? -1 : saved.optInt("roleID")))));
	}

	Reply saveStartup1(Request r) throws JSONException {
		int sex = r.intParam("SexID", -1);
		int role = r.intParam("RoleID", -1);
		if (r.has("SexID") && db.find("sexes", "id", String.valueOf(sex)) == null) {
			return Reply.fail("请选择正确的性别");
		}
		if (r.has("RoleID") && db.find("roles", "id", String.valueOf(role)) == null) {
			return Reply.fail("请选择正确的身份");
		}
		JSONObject saved = choices(r.deviceKey(), true);
		if (r.has("SexID")) {
			saved.put("sexID", sex);
		}
		if (r.has("RoleID")) {
			saved.put("roleID", role);
		}
		return Reply.ok("保存成功", null);
	}

	/** The interests, the ones this device saved marked isSelected. */
	Reply startup2(Request r) throws JSONException {
		JSONObject saved = choices(r.deviceKey(), false);
		JSONArray chosen = saved == null ? null : saved.optJSONArray("interests");
		return Reply.ok("", new JSONObject().put("interestList", options("interests", chosen == null ? new JSONArray() : chosen)));
	}

	/** JsonName carries the device info and interestList [{ID, Name}]. */
	Reply saveStartup2(Request r) throws JSONException {
		JSONArray list = r.json().optJSONArray("interestList");
		if (list == null) {
			return Reply.fail("没有收到兴趣选择");
		}
		JSONArray ids = new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			String id = item == null ? "" : item.optString("ID");
			if (db.find("interests", "id", id) == null) {
				return Reply.fail("兴趣不存在: " + id);
			}
			ids.put(Integer.parseInt(id));
		}
		choices(r.deviceKey(), true).put("interests", ids);
		return Reply.ok("保存成功", null);
	}

	/** Logs the start; the red dot is shown while the member has unread messages. */
	Reply activate(Request r) throws JSONException {
		String member = r.memberId();
		db.table("activations").add(new JSONObject().put("device", r.deviceKey()).put("memberID", member)
				.put("cityName", r.param("CityName", "")).put("time", Db.now()));
		boolean unread = false;
		for (JSONObject m : db.table("messages")) {
			unread |= !member.isEmpty() && m.optString("memberID").equals(member) && m.optInt("isRead") == 0;
		}
		return Reply.ok("", new JSONObject().put("IsExistRedDot", unread)
				.put("welcomeImg", r.server.url(db.settings("welcome").optString("image"))));
	}

	/** The newest version; updateType 1 (forced) when the app's Version is below minVersion. */
	Reply checkVersion(Request r) throws JSONException {
		JSONObject v = db.settings("version");
		String current = v.optString("currentVersion");
		String mine = r.json().optString("Version");
		boolean forced = !mine.isEmpty() && compareVersions(mine, v.optString("minVersion")) < 0;
		return Reply.ok("", new JSONObject().put("currentVersion", current).put("updateType", forced ? 1 : 0)
				.put("updateURL", r.server.url("download/travel-" + current + ".apk"))
				.put("updateMessage", v.optString("updateMessage"))
				.put("shareUrl", r.server.url(v.optString("shareUrl")))
				.put("protocol", r.server.url(v.optString("protocol"))));
	}

	Reply addUpdateLog(Request r) throws JSONException {
		if (!r.has("NewVersion")) {
			return Reply.fail("缺少新版本号");
		}
		db.table("updateLogs").add(new JSONObject().put("newVersion", r.param("NewVersion"))
				.put("memberID", r.memberId()).put("device", r.deviceKey()).put("time", Db.now()));
		return Reply.ok("已记录", null);
	}

	/** The package of the current version (placeholder bytes with a Content-Length). */
	Reply download(Request r) {
		String name = "download/travel-" + db.settings("version").optString("currentVersion") + ".apk";
		if (!r.path.equalsIgnoreCase(name)) {
			return Reply.status(404, "no such file: " + r.path);
		}
		return Reply.bytes("application/vnd.android.package-archive", new byte[4096]);
	}

	/** The device's saved welcome choices, created when create is set, else null if none. */
	private JSONObject choices(String device, boolean create) throws JSONException {
		JSONObject row = db.find("startupChoices", "device", device);
		if (row == null && create) {
			row = new JSONObject().put("device", device);
			db.table("startupChoices").add(row);
		}
		return row;
	}

	/** A seed list of {id, name} as OPTIONs, isSelected for the ids in selected. */
	private JSONArray options(String table, JSONArray selected) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject o : db.table(table)) {
			boolean sel = false;
			for (int i = 0; i < selected.length(); i++) {
				sel |= selected.optInt(i) == o.optInt("id");
			}
			out.put(new JSONObject().put("id", o.optInt("id")).put("name", o.optString("name")).put("isSelected", sel));
		}
		return out;
	}

	/** Compares dotted version numbers part by part as numbers. */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
