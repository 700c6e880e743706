/*
 * Stand-in for the app's backend (see BackendServer): the member's account (profile fields, avatar
 * upload, bound mobile, password) and the frequent travellers (User/Customer/*). Seed travellers
 * come from seed-profile.json. Verification codes are read from table "mobileCodes"
 * {mobile, valType, code}, written by GetMobileCode.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProfileApi {

	private final Db db;

	ProfileApi(BackendServer s) {
		db = s.db;
		s.on("User/Account/V20101GetUserInfo.aspx", this::userInfo);
		s.on("User/Account/V20101EditInfo.aspx", this::editInfo);
		s.on("User/Account/V20101EditHeadPic.aspx", this::editHeadPic);
		s.onPrefix("upload/head/", this::headPic);
		s.on("User/Account/V1301EditMobile1.aspx", this::editMobile1);
		s.on("User/Account/V20101EditMobile2.aspx", this::editMobile2);
		s.on("User/Account/V1301EditPwd.aspx", this::editPwd);
		s.on("User/Customer/V20101GetCustomerList.aspx", this::customerList);
		s.on("User/Customer/V20101AddCustomer.aspx", this::addCustomer);
		s.on("User/Customer/V20101EditCustomer.aspx", this::editCustomer);
		s.on("User/Customer/V20101DelCustomer.aspx", this::delCustomer);
		JSONArray seed = readSeed().optJSONArray("customers");
		for (int i = 0; seed != null && i < seed.length(); i++) {
			db.table("customers").add(seed.optJSONObject(i));
		}
	}

	private static JSONObject readSeed() {
		try (InputStream in = ProfileApi.class.getResourceAsStream("seed-profile.json")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("backend/seed-profile.json", e);
		}
	}

	private JSONObject user(Request r) {
		return r.memberId().isEmpty() ? null : db.find("users", "memberID", r.memberId());
	}

	/** The keys UserProfileResponse reads. */
	private JSONObject profile(Request r, JSONObject u) throws JSONException {
		JSONObject p = new JSONObject();
		for (String key : new String[] { "memberID", "nickName", "mobile", "name", "birth", "email", "cardNo" }) {
			p.put(key, u.optString(key));
		}
		return p.put("sex", u.optInt("sex")).put("userImage", r.server.url(u.optString("userImage")))
				.put("hasPwd", !u.optString("pwd").isEmpty());
	}

	Reply userInfo(Request r) throws JSONException {
		JSONObject u = user(r);
		return u == null ? Reply.fail("用户不存在，请重新登录") : Reply.ok("", profile(r, u));
	}

	/** One field per call: NickName, Name, Sex (1 female, 2 male), Birth, CardNo or Email. */
	Reply editInfo(Request r) throws JSONException {
		JSONObject u = user(r);
		if (u == null) {
			return Reply.fail("用户不存在，请重新登录");
		}
		if (r.has("NickName")) {
			String nick = r.param("NickName").trim();
			if (nick.length() < 2 || nick.length() > 30) {
				return Reply.fail("昵称长度应为2到30个字符");
			}
			u.put("nickName", nick);
		} else if (r.has("Name")) {
			u.put("name", r.param("Name").trim());
		} else if (r.has("Sex")) {
			int sex = r.intParam("Sex", 0);
			if (sex != 1 && sex != 2) {
				return Reply.fail("性别不正确");
			}
			u.put("sex", sex);
		} else if (r.has("Birth")) {
			String birth = date(r.param("Birth"));
			if (birth == null || birth.compareTo(Db.now()) > 0) {
				return Reply.fail("生日不正确");
			}
			u.put("birth", birth);
		} else if (r.has("CardNo")) {
			if (!r.param("CardNo").trim().matches("\\d{15}|\\d{17}[\\dXx]")) {
				return Reply.fail("身份证号码不正确");
			}
			u.put("cardNo", r.param("CardNo").trim().toUpperCase());
		} else if (r.has("Email")) {
			if (!r.param("Email").trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				return Reply.fail("邮箱地址不正确");
			}
			u.put("email", r.param("Email").trim());
		} else {
			return Reply.fail("没有要修改的资料");
		}
		return Reply.ok("修改成功", profile(r, u));
	}

	/** yyyy-M-d as yyyy-MM-dd; null when it is no date. */
	private static String date(String text) {
		SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d");
		in.setLenient(false);
		try {
			return new SimpleDateFormat("yyyy-MM-dd").format(in.parse(text.trim()));
		} catch (ParseException e) {
			return null;
		}
	}

	/** Multipart: MemberID and the picture in field pic; kept in table headPics, served under upload/head/. */
	Reply editHeadPic(Request r) throws JSONException {
		JSONObject u = user(r);
		byte[] pic = r.files.get("pic");
		if (u == null) {
			return Reply.fail("用户不存在，请重新登录");
		}
		if (pic == null || pic.length == 0) {
			return Reply.fail("没有收到图片");
		}
		String path = "upload/head/" + db.newId() + ".jpg";
		db.table("headPics").add(new JSONObject().put("path", path).put("memberID", u.optString("memberID"))
				.put("data", java.util.Base64.getEncoder().encodeToString(pic)));
		u.put("userImage", path);
		return Reply.ok("上传成功", new JSONObject().put("userImage", r.server.url(path)));
	}

	Reply headPic(Request r) {
		JSONObject row = db.find("headPics", "path", r.path);
		return row == null ? Reply.status(404, "no such picture: " + r.path)
				: Reply.bytes("image/jpeg", java.util.Base64.getDecoder().decode(row.optString("data")));
	}

	/** Step 1: the password (md5) when the member has one, and a new, free mobile number. */
	Reply editMobile1(Request r) throws JSONException {
		JSONObject u = user(r);
		String mobile = r.param("NewMobile", "").trim();
		if (u == null) {
			return Reply.fail("用户不存在，请重新登录");
		}
		if (!u.optString("pwd").isEmpty() && !u.optString("pwd").equalsIgnoreCase(r.param("OldPwd", ""))) {
			return Reply.fail("当前密码不正确");
		}
		if (!mobile.matches("1\\d{10}")) {
			return Reply.fail("手机号码不正确");
		}
		if (db.find("users", "mobile", mobile) != null) {
			return Reply.fail("该手机号已被绑定");
		}
		u.put("pendingMobile", mobile);
		return Reply.ok("验证通过", null);
	}

	/** Step 2: the code sent to the new number (ValType 3, bind) binds it. */
	Reply editMobile2(Request r) throws JSONException {
		JSONObject u = user(r);
		String mobile = r.param("NewMobile", "").trim();
		if (u == null) {
			return Reply.fail("用户不存在，请重新登录");
		}
		if (!mobile.equals(u.optString("pendingMobile"))) {
			return Reply.fail("请先验证当前密码");
		}
		for (Iterator<JSONObject> it = db.table("mobileCodes").iterator(); it.hasNext();) {
			JSONObject c = it.next();
			if (c.optString("mobile").equals(mobile) && c.optString("valType").equals("3")
					&& c.optString("code").equals(r.param("ValCode", "").trim())) {
				it.remove();
				u.put("mobile", mobile).remove("pendingMobile");
				return Reply.ok("手机号修改成功", null);
			}
		}
		return Reply.fail("验证码不正确");
	}

	/** NewPwd and (when the member has a password) OldPwd, both md5. */
	Reply editPwd(Request r) throws JSONException {
		JSONObject u = user(r);
		if (u == null) {
			return Reply.fail("用户不存在，请重新登录");
		}
		if (!u.optString("pwd").isEmpty() && !u.optString("pwd").equalsIgnoreCase(r.param("OldPwd", ""))) {
			return Reply.fail("当前密码不正确");
		}
		if (!r.param("NewPwd", "").matches("[0-9a-fA-F]{32}")) {
			return Reply.fail("新密码格式不正确");
		}
		u.put("pwd", r.param("NewPwd").toLowerCase());
		return Reply.ok("密码修改成功，请重新登录", profile(r, u));
	}

	// ---- frequent travellers: {customerID, memberID, name, cardType 1-4, cardNo, sex, birth}

	Reply customerList(Request r) throws JSONException {
		if (user(r) == null) {
			return Reply.fail("请先登录");
		}
		JSONArray list = new JSONArray();
		for (JSONObject c : db.table("customers")) {
			if (c.optString("memberID").equals(r.memberId())) {
				list.put(c);
			}
		}
		return Reply.ok(list.length() == 0 ? "暂无常客信息" : "", new JSONObject().put("customerList", list));
	}

	Reply addCustomer(Request r) throws JSONException {
		if (user(r) == null) {
			return Reply.fail("请先登录");
		}
		JSONObject c = new JSONObject().put("customerID", Integer.parseInt(db.newId())).put("memberID", r.memberId());
		String error = fill(c, r);
		if (error != null) {
			return Reply.fail(error);
		}
		db.table("customers").add(c);
		return Reply.ok("添加成功", null);
	}

	Reply editCustomer(Request r) throws JSONException {
		JSONObject c = db.find("customers", "customerID", r.param("CustomerID", ""));
		if (c == null) {
			return Reply.fail("常客不存在");
		}
		String error = fill(c, r);
		return error == null ? Reply.ok("修改成功", null) : Reply.fail(error);
	}

	Reply delCustomer(Request r) throws JSONException {
		JSONObject c = db.find("customers", "customerID", r.param("CustomerID", ""));
		if (c == null) {
			return Reply.fail("常客不存在");
		}
		db.table("customers").remove(c);
		return Reply.ok("删除成功", null);
	}

	/**
	 * Checks and stores Name, CardType, CardNo, Sex, Birth; an error text or null. For an ID card
	 * (type 1) sex and birth come from the number.
	 */
	private String fill(JSONObject c, Request r) throws JSONException {
		String name = r.param("Name", "").trim();
		int type = r.intParam("CardType", 0);
		String no = r.param("CardNo", "").trim().toUpperCase();
		if (name.isEmpty()) {
			return "姓名不能为空";
		}
		if (type < 1 || type > 4 || no.isEmpty()) {
			return "证件不正确";
		}
		if (type == 1 && !no.matches("\\d{17}[\\dX]")) {
			return "身份证号码不正确";
		}
		for (JSONObject o : db.table("customers")) {
			if (o != c && o.optString("memberID").equals(c.optString("memberID")) && o.optString("cardNo").equals(no)) {
				return "该证件号码已存在";
			}
		}
		String birth = r.has("Birth") ? date(r.param("Birth")) : c.optString("birth");
		if (birth == null) {
			return "出生日期不正确";
		}
		int sex = r.intParam("Sex", c.optInt("sex"));
		if (type == 1) {
			birth = no.substring(6, 10) + "-" + no.substring(10, 12) + "-" + no.substring(12, 14);
			sex = (no.charAt(16) - '0') % 2 == 1 ? 2 : 1;
		}
		c.put("name", name).put("cardType", type).put("cardNo", no).put("sex", sex).put("birth", birth);
		return null;
	}
}
