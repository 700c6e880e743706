/*
 * Stand-in for the app's backend (see BackendServer): sign-in and accounts without a session:
 * SMS codes, password login, register, reset password, third-party login and binding a phone to
 * it, and verifying a phone so that a guest may see its orders (the list is OrdersApi's). Users
 * live in the "users" table of seed.json.
 */
package backend;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

class LoginApi {

	/** ValType of GetMobileCode: what the code is for. */
	static final String REGISTER = "1", FORGET_PWD = "2", BIND_MOBILE = "3", VERIFY_MOBILE = "4";

	private final BackendServer server;
	private final Db db;
	private final Random random = new Random();

	LoginApi(BackendServer s) {
		server = s;
		db = s.db;
		s.on("User/Login/V20101GetMobileCode.aspx", this::mobileCode);
		s.on("User/Login/V20101Login.aspx", this::login);
		s.on("User/Login/V1301Register.aspx", this::register);
		s.on("User/Login/V20101ForgetPwd.aspx", this::forgetPwd);
		s.on("User/Login/Third/V1301Login.aspx", this::thirdLogin);
		s.on("User/Login/Third/V1301Bind.aspx", this::thirdBind);
		s.on("User/NoLogin/V20101ValMobile.aspx", this::valMobile);
	}

	/** A new 6-digit code for Mobile and ValType, remembered here and returned as result.code. */
	Reply mobileCode(Request r) throws JSONException {
		String mobile = r.param("Mobile", "").trim();
		String type = r.param("ValType", "");
		if (!mobile.matches("1\\d{10}")) {
			return Reply.fail("请输入有效的手机号码");
		}
		JSONObject user = db.find("users", "mobile", mobile);
		if (type.equals(REGISTER) && user != null) {
			return Reply.fail("该手机号已注册");
		}
		if (type.equals(FORGET_PWD) && user == null) {
			return Reply.fail("该手机号未注册");
		}
		if (!type.matches("[1-4]")) {
			return Reply.fail("验证码类型不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		db.table("mobileCodes").removeIf(c -> c.optString("mobile").equals(mobile) && c.optString("valType").equals(type));
		db.table("mobileCodes").add(new JSONObject().put("mobile", mobile).put("valType", type).put("code", code));
		return Reply.ok("验证码已发送", new JSONObject().put("code", code));
	}

	/** True when ValCode is the last code sent to this mobile for this purpose. */
	private boolean codeMatches(Request r, String mobile, String type) {
		for (JSONObject c : db.table("mobileCodes")) {
			if (c.optString("mobile").equals(mobile) && c.optString("valType").equals(type)) {
				return c.optString("code").equals(r.param("ValCode", "").trim());
			}
		}
		return false;
	}

	/** Mobile and Pwd (md5 hex): the user's profile, or status 1. */
	Reply login(Request r) throws JSONException {
		JSONObject user = db.find("users", "mobile", r.param("Mobile", "").trim());
		if (user == null || !user.optString("pwd").equalsIgnoreCase(r.param("Pwd", ""))) {
			return Reply.fail("手机号或密码错误");
		}
		return Reply.ok("登录成功", profile(user));
	}

	Reply register(Request r) throws JSONException {
		String mobile = r.param("Mobile", "").trim();
		if (db.find("users", "mobile", mobile) != null) {
			return Reply.fail("该手机号已注册");
		}
		if (!codeMatches(r, mobile, REGISTER)) {
			return Reply.fail("验证码不正确");
		}
		if (!r.has("Pwd")) {
			return Reply.fail("请输入密码");
		}
		JSONObject user = newUser(mobile).put("pwd", r.param("Pwd"));
		return Reply.ok("注册成功", new JSONObject().put("memberID", user.optString("memberID")).put("mobile", mobile));
	}

	Reply forgetPwd(Request r) throws JSONException {
		String mobile = r.param("Mobile", "").trim();
		JSONObject user = db.find("users", "mobile", mobile);
		if (user == null) {
			return Reply.fail("该手机号未注册");
		}
		if (!codeMatches(r, mobile, FORGET_PWD)) {
			return Reply.fail("验证码不正确");
		}
		if (!r.has("Pwd")) {
			return Reply.fail("请输入新密码");
		}
		user.put("pwd", r.param("Pwd"));
		return Reply.ok("密码已重置", profile(user));
	}

	/**
	 * Uid and LoginType (1 QQ, 2 WeChat, 3 Weibo): a bound account answers isBind 1 with its
	 * profile; an unknown one is remembered and answers isBind 0 with the uid to bind.
	 */
	Reply thirdLogin(Request r) throws JSONException {
		String uid = r.param("Uid", "").trim();
		if (uid.isEmpty()) {
			return Reply.fail("授权失败");
		}
		JSONObject account = db.find("thirdAccounts", "uid", uid);
		if (account == null) {
			account = new JSONObject().put("uid", uid).put("loginType", r.param("LoginType", "")).put("memberID", "");
			db.table("thirdAccounts").add(account);
		}
		JSONObject user = db.find("users", "memberID", account.optString("memberID"));
		if (user == null || account.optString("memberID").isEmpty()) {
			return Reply.ok("", new JSONObject().put("uid", uid).put("isBind", 0));
		}
		return Reply.ok("登录成功", profile(user).put("uid", uid).put("isBind", 1));
	}

	/**
	 * Uid, Mobile and ValCode (a BIND_MOBILE code): links the third-party account to the user of
	 * that mobile (a new user without password when there is none) and answers the profile.
	 */
	Reply thirdBind(Request r) throws JSONException {
		String mobile = r.param("Mobile", "").trim();
		JSONObject account = db.find("thirdAccounts", "uid", r.param("Uid", "").trim());
		if (account == null) {
			return Reply.fail("授权信息已失效，请重新登录");
		}
		if (!codeMatches(r, mobile, BIND_MOBILE)) {
			return Reply.fail("验证码不正确");
		}
		JSONObject user = db.find("users", "mobile", mobile);
		if (user == null) {
			user = newUser(mobile);
		}
		account.put("memberID", user.optString("memberID"));
		return Reply.ok("绑定成功", profile(user));
	}

	/** Mobile and ValCode (a VERIFY_MOBILE code): the phone may see its orders. */
	Reply valMobile(Request r) throws JSONException {
		String mobile = r.param("Mobile", "").trim();
		if (!codeMatches(r, mobile, VERIFY_MOBILE)) {
			return Reply.fail("验证码不正确");
		}
		JSONObject user = db.find("users", "mobile", mobile);
		return Reply.ok("", new JSONObject().put("memberID", user == null ? "" : user.optString("memberID")).put("mobile", mobile));
	}

	private JSONObject newUser(String mobile) throws JSONException {
		JSONObject user = new JSONObject().put("memberID", db.newId()).put("mobile", mobile).put("pwd", "")
				.put("nickName", "").put("name", "").put("sex", 0).put("birth", "").put("email", "")
				.put("cardNo", "").put("userImage", "");
		db.table("users").add(user);
		return user;
	}

	/** The profile keys the app reads (UserProfileResponse / LoginResponse). */
	private JSONObject profile(JSONObject u) throws JSONException {
		JSONObject p = new JSONObject();
		for (String k : new String[] { "memberID", "nickName", "mobile", "name", "sex", "birth", "email", "cardNo" }) {
			p.put(k, u.opt(k) == null ? "" : u.opt(k));
		}
		return p.put("userImage", server.url(u.optString("userImage"))).put("hasPwd", !u.optString("pwd").isEmpty());
	}
}
