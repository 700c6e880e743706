/*
 * Exercises the login, third-party bind, register and password-reset screens against the server
 * BackendRule runs, which holds member 9001 at mobile 13800138000. The static helpers start a
 * screen with a from_page extra, fill fields by id and click. click always calls
 * BackendRule.settle, so whatever request a click sends has been answered before the next step.
 * SMS codes are not read off the screen but from the server's mobileCodes table through
 * codeSentTo. That lets a test type the right code, or a wrong one by appending a digit. Each test
 * then asserts on the session, the stored users row, a toast or the activity started next.
 */
package com.talsalix.travel.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.talsalix.travel.ui.R;

import app.response.UserSession;
import app.util.AppUtils;
import net.BackendRule;

/** Log in by password or a third-party account (binding a phone), register, reset the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	@Rule
	public BackendRule backend = new BackendRule();

	/**
	 * Builds the activity with one string extra and runs it through setup (create, start, resume),
	 * so its views exist when it is returned.
	 */
	static <T extends Activity> T start(Class<T> cls, String key, String value) {
		Intent intent = new Intent().putExtra(key, value);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Sets the text directly, so no key events are involved; text-change listeners still see the
	 * new text.
	 */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Settling right after the click is what lets later checks on toasts and the db see the
	 * server's answer.
	 */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		BackendRule.settle();
	}

	/** The last SMS code the stand-in sent to this mobile. */
	String codeSentTo(String mobile) {
		// Holds the db's monitor while walking the table, so the walk does not overlap other code
		// that synchronizes on the same object.
		synchronized (backend.server.db) {
			// Returns the code of the first row in table order whose mobile matches.
			for (JSONObject c : backend.server.db.table("mobileCodes")) {
				if (c.optString("mobile").equals(mobile)) {
					return c.optString("code");
				}
			}
		}
		// When no code was sent, an empty string comes back, and typing it leaves the code field
		// empty.
		return "";
	}

	/**
	 * Starts a fresh login screen on every call, so a second call in one test does not reuse the
	 * first screen's fields or state.
	 */
	UserLoginActivity login(String phone, String pwd) {
		UserLoginActivity a = start(UserLoginActivity.class, "from_page", "user_center");
		type(a, R.id.phone, phone);
		type(a, R.id.pwd, pwd);
		click(a, R.id.user_login);
		return a;
	}

	@Test
	public void logInWithMobileAndPassword() {
		UserLoginActivity a = login("13800138000", "123456");
		assertTrue(UserSession.isLoggedIn(a));
		assertEquals("9001", UserSession.getMemberId(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void loginRefusesABadPasswordLocallyOrOnTheServer() {
		// "12345" has five characters and is refused by the screen before any request is sent.
		// "654321" passes that check and is then refused by the server.
		UserLoginActivity a = login("13800138000", "12345");
		assertEquals("输入密码格式不正确！", ShadowToast.getTextOfLatestToast());
		a = login("13800138000", "654321");
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(UserSession.isLoggedIn(a));
		assertFalse(a.isFinishing());
	}

	@Test
	public void thirdPartyLoginBindsAPhoneThenLogsInDirectly() {
		UserLoginActivity a = start(UserLoginActivity.class, "from_page", "user_center");
		// Forces the top layout visible so the test can see the error path hide it again.
		a.topLayout.setVisibility(View.VISIBLE);
		click(a, R.id.wechat_ly); // the sign-in stand-in reports an error
		assertEquals(View.GONE, a.topLayout.getVisibility());

		// Calls the step that follows a platform sign-in directly with uid qq-7. No member is
		// bound to that uid yet, so the screen opens the bind screen and does not log in.
		a.postThirdLogin("qq-7", 1); // what the platform's uid leads to: not bound yet
		BackendRule.settle();
		Intent bind = shadowOf(a).getNextStartedActivity();
		assertEquals(ThirdBindActivity.class.getName(), bind.getComponent().getClassName());
		assertFalse(UserSession.isLoggedIn(a));

		ThirdBindActivity b = Robolectric.buildActivity(ThirdBindActivity.class, bind).setup().get();
		type(b, R.id.phone, "13800138000");
		click(b, R.id.get_captcha);
		// A code with an extra digit can never equal the sent code, so the commit is refused and
		// nothing is bound yet.
		type(b, R.id.captcha_tx, codeSentTo("13800138000") + "9");
		click(b, R.id.commit);
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
		type(b, R.id.captcha_tx, codeSentTo("13800138000"));
		click(b, R.id.commit);
		assertEquals("9001", UserSession.getMemberId(b));
		assertTrue(b.isFinishing());

		// Clears the local session, so the second login proves that the binding was stored on the
		// server and not left over locally.
		UserSession.clear(a);
		a = start(UserLoginActivity.class, "from_page", "user_center");
		a.postThirdLogin("qq-7", 1); // bound now
		BackendRule.settle();
		assertEquals("9001", UserSession.getMemberId(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void registerWithSmsCode() {
		UserRegisterActivity a = start(UserRegisterActivity.class, "from_page", "user_center");
		type(a, R.id.phone_tx, "13900000001");
		click(a, R.id.get_captcha);
		type(a, R.id.captcha_tx, codeSentTo("13900000001"));
		type(a, R.id.pwd, "abc123");
		click(a, R.id.register);
		JSONObject user = backend.server.db.find("users", "mobile", "13900000001");
		// The server stores the md5 of the password, so the test compares against AppUtils.md5 of
		// the typed text.
		assertEquals(AppUtils.md5("abc123"), user.optString("pwd"));
		assertEquals(user.optString("memberID"), UserSession.getMemberId(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void registerRefusesATakenMobileAndAWrongCode() {
		UserRegisterActivity a = start(UserRegisterActivity.class, "from_page", "user_center");
		// 13800138000 already belongs to member 9001, so the code request is refused and no code
		// is sent.
		type(a, R.id.phone_tx, "13800138000");
		click(a, R.id.get_captcha);
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		type(a, R.id.phone_tx, "13900000002");
		click(a, R.id.get_captcha);
		type(a, R.id.captcha_tx, codeSentTo("13900000002") + "9");
		type(a, R.id.pwd, "abc123");
		click(a, R.id.register);
		assertEquals("验证码输入不正确！", ShadowToast.getTextOfLatestToast());
		// After the wrong code, no users row exists for the new mobile.
		assertEquals(null, backend.server.db.find("users", "mobile", "13900000002"));
	}

	@Test
	public void resetForgottenPassword() {
		UserResetPwdActivity a = start(UserResetPwdActivity.class, "from_page", "user_center");
		type(a, R.id.user_reset_input_phone, "13800138000");
		click(a, R.id.user_reset_captcha_bt);
		type(a, R.id.user_code, codeSentTo("13800138000"));
		type(a, R.id.user_reset_repwd, "newpass1");
		click(a, R.id.user_reset_bt);
		assertEquals(AppUtils.md5("newpass1"), backend.server.db.find("users", "mobile", "13800138000").optString("pwd"));
		// After the reset, the screen hands over to login. The final login with the new password
		// shows that the stored hash changed.
		assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login("13800138000", "newpass1").isFinishing());
	}

	@Test
	public void resetNeedsARegisteredMobile() {
		UserResetPwdActivity a = start(UserResetPwdActivity.class, "from_page", "user_center");
		// No member has this mobile, so the code request is refused.
		type(a, R.id.user_reset_input_phone, "13900000003");
		click(a, R.id.user_reset_captcha_bt);
		assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
	}
}
