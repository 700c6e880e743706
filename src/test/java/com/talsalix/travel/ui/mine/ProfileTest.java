/*
 * Drives the account screens of a logged-in member against the test backend and checks both what
 * the screens show and the rows the server stores. Each test opens activities through start, which
 * runs the Robolectric lifecycle and then settles the backend. Typing and clicking go through
 * small helpers, and the click helper settles again, so asserts run after the backend has settled.
 * The session saved before each test is member 9001, and user() reads that member's row from the
 * server's users table on every call. Screens launched by another screen are checked through the
 * intent that was started, and then built from that intent.
 */
package com.talsalix.travel.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.response.CustomerListResponse;
import app.response.UserSession;
import app.util.AppUtils;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.weight.CustomButtonDialog;
import net.BackendRule;

/** The account screen and its editors, the bound mobile, the password, travellers and log-out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	@Rule public BackendRule backend = new BackendRule();

	@Before
	public void logIn() {
		// Runs before every test, so each one begins logged in as member 9001, the id that user()
		// looks up on the server.
		UserSession.save(RuntimeEnvironment.getApplication(), "9001", "13800138000", "", "旅行者", true, "张三");
	}

	private JSONObject user() {
		// Reads the row again on each call rather than keeping it, so an assert sees what the
		// server holds after the last settle.
		return backend.server.db.find("users", "memberID", "9001");
	}

	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() takes the activity through create, start and resume; settling afterwards lets
		// the backend settle before the caller asserts.
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		BackendRule.settle();
		return a;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Every click through this helper is followed by a settle; clicks made directly on a dialog's
	 * views, as in the sex and date test, call settle themselves.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		BackendRule.settle();
	}

	@Test
	public void profileShowsAndNicknameEditorSaves() throws Exception {
		UserInfoActivity info = start(UserInfoActivity.class, null);
		assertEquals("旅行者", ((TextView) info.findViewById(R.id.user_nickname)).getText().toString());
		assertEquals("男", ((TextView) info.findViewById(R.id.user_sex)).getText().toString());

		click(info, R.id.user_nick_ly);
		// The nickname editor is not opened by Robolectric on its own; the test reads the intent
		// the profile started and builds the editor from it, so the editor gets any extras that
		// intent carries.
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(UserNickNameActivity.class.getName(), next.getComponent().getClassName());
		UserNickNameActivity nick = start(UserNickNameActivity.class, next);
		type(nick, R.id.nick, "山海客");
		click(nick, R.id.save);
		assertEquals("山海客", user().getString("nickName"));
		assertTrue(nick.isFinishing());
	}

	@Test
	public void sexAndBirthdayDialogsSaveOnTheServer() throws Exception {
		UserInfoActivity info = start(UserInfoActivity.class, null);
		click(info, R.id.user_sex_ly);
		// The sex dialog is reached through the activity's dialog field; picking the woman row is
		// expected to store sex 1 and relabel the profile.
		info.dialog.findViewById(R.id.woman).performClick();
		BackendRule.settle();
		assertEquals(1, user().getInt("sex"));
		assertEquals("女", ((TextView) info.findViewById(R.id.user_sex)).getText().toString());

		click(info, R.id.user_brithday_ly);
		android.widget.DatePicker picker = (android.widget.DatePicker) info.dialog.findViewById(R.id.datepicker);
		// DatePicker months count from 0, so month 4 is May, which is why the stored date is
		// 1988-05-09.
		picker.updateDate(1988, 4, 9);
		info.dialog.findViewById(R.id.done).performClick();
		BackendRule.settle();
		assertEquals("1988-05-09", user().getString("birth"));
	}

	@Test
	public void editorsRefuseBadInput() throws Exception {
		// The editors get profile data with an empty card number and email; wrapping it in new
		// Intent(withInfo) gives each activity its own copy of the extras.
		Intent withInfo = new Intent().putExtra("info", app.response.UserProfileResponse.parse(
				"{\"status\":0,\"result\":{\"memberID\":\"9001\",\"cardNo\":\"\",\"email\":\"\"}}"));
		UserIdCardActivity card = start(UserIdCardActivity.class, new Intent(withInfo));
		// The first number is expected to be refused with a toast, and the second, ending in X, is
		// expected to be saved as typed.
		type(card, R.id.idcard, "110105194912310021");
		click(card, R.id.save);
		assertEquals("请您输入正确的身份证号码!", ShadowToast.getTextOfLatestToast());
		type(card, R.id.idcard, "11010519491231002X");
		click(card, R.id.save);
		assertEquals("11010519491231002X", user().getString("cardNo"));

		UserNameActivity name = start(UserNameActivity.class, new Intent(withInfo));
		type(name, R.id.name, "张小三");
		click(name, R.id.save);
		assertEquals("张小三", user().getString("name"));

		UserEmailActivity email = start(UserEmailActivity.class, new Intent(withInfo));
		type(email, R.id.email, "not-an-address");
		click(email, R.id.save);
		assertEquals("请输入正确的邮箱地址!", ShadowToast.getTextOfLatestToast());
		// The bad address must leave the server's email as it was seeded, not the empty value that
		// the intent carried.
		assertEquals("traveler@example.com", user().getString("email"));
	}

	@Test
	public void avatarFromPickerIsCroppedAndUploaded() throws Exception {
		UserInfoActivity info = start(UserInfoActivity.class, null);
		click(info, R.id.user_icon);
		assertEquals(com.talsalix.travel.ui.image.MultiImageSelectorActivity.class.getName(),
				shadowOf(info).getNextStartedActivity().getComponent().getClassName());

		ArrayList<String> picked = new ArrayList<String>();
		// The picker's select_result list holds one path, and that path becomes the crop intent's
		// data.
		picked.add("/sdcard/DCIM/a.jpg");
		shadowOf(info).receiveResult(new Intent(info, com.talsalix.travel.ui.image.MultiImageSelectorActivity.class),
				Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
		Intent crop = shadowOf(info).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals("/sdcard/DCIM/a.jpg", crop.getData().toString());

		Bitmap photo = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
		// The crop result carries a 250 by 250 bitmap under data, which the screen is expected to
		// upload as the new head picture.
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		shadowOf(Looper.getMainLooper()).idle();
		// Polls the headPics table every 20 ms for up to 10 seconds instead of relying on one
		// settle. It then gives the main looper and the backend one more pass, so the upload's
		// reply is applied before the asserts.
		long deadline = System.currentTimeMillis() + 10000;
		while (backend.server.db.table("headPics").isEmpty() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		BackendRule.settle();
		assertEquals(1, backend.server.db.table("headPics").size());
		assertTrue(user().getString("userImage").startsWith("upload/head/"));
		// The session's avatar only has to end with the server's stored path, so a prefix in front
		// of it is allowed.
		assertTrue(UserSession.getAvatar(info).endsWith(user().getString("userImage")));
	}

	@Test
	public void mobileChangeVerifiesPasswordThenCode() throws Exception {
		UserMobileActivity step1 = start(UserMobileActivity.class, null);
		// Assumes the seeded member's password is 123456; 000000 must be refused with a toast.
		type(step1, R.id.pwd, "000000");
		type(step1, R.id.mobile, "13900139000");
		click(step1, R.id.next);
		assertEquals("当前密码不正确", ShadowToast.getTextOfLatestToast());
		type(step1, R.id.pwd, "123456");
		click(step1, R.id.next);
		Intent next = shadowOf(step1).getNextStartedActivity();
		assertEquals("13900139000", next.getStringExtra("mobile"));

		UserMobileBindActivity step2 = start(UserMobileBindActivity.class, next);
		// Reads the code from the mobileCodes row for the new number after step two opens, so the
		// test types exactly the code the server holds.
		String sent = backend.server.db.find("mobileCodes", "mobile", "13900139000").getString("code");
		type(step2, R.id.code, "1111");
		click(step2, R.id.save);
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
		type(step2, R.id.code, sent);
		click(step2, R.id.save);
		assertEquals("13900139000", user().getString("mobile"));
		assertTrue(step2.isFinishing());
	}

	@Test
	public void passwordChangeLogsOut() throws Exception {
		UserUpdatePwdActivity pwd = start(UserUpdatePwdActivity.class, null);
		type(pwd, R.id.user_old_pwd, "123456");
		type(pwd, R.id.user_pwd, "654321");
		// The confirm field differs from the new password, and the mismatch toast is expected even
		// though the old password is right.
		type(pwd, R.id.user_pwd_confirm, "654322");
		click(pwd, R.id.save);
		assertEquals("两次密码输入不一致!", ShadowToast.getTextOfLatestToast());

		type(pwd, R.id.user_old_pwd, "111111");
		type(pwd, R.id.user_pwd_confirm, "654321");
		click(pwd, R.id.save);
		assertEquals("当前密码不正确", ShadowToast.getTextOfLatestToast());
		assertTrue(UserSession.isLoggedIn(pwd));

		type(pwd, R.id.user_old_pwd, "123456");
		click(pwd, R.id.save);
		// The server keeps the md5 of the new password; a successful change also ends the session,
		// returns RESULT_OK and closes the screen.
		assertEquals(AppUtils.md5("654321"), user().getString("pwd"));
		assertFalse(UserSession.isLoggedIn(pwd));
		assertEquals(Activity.RESULT_OK, shadowOf(pwd).getResultCode());
		assertTrue(pwd.isFinishing());
	}

	@Test
	public void contactsListAddEditDelete() throws Exception {
		ContactListActivity list = start(ContactListActivity.class, null);
		ListView rows = (ListView) list.findViewById(R.id.contact_list);
		// Two travellers are seeded for this member.
		assertEquals(2, rows.getAdapter().getCount());
		click(list, R.id.done);
		assertEquals(ContactAddActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		ContactAddActivity add = start(ContactAddActivity.class, null);
		type(add, R.id.contact_name, "赵六");
		type(add, R.id.id_num, "440304199003151248");
		click(add, R.id.save);
		assertTrue(add.isFinishing());
		JSONObject added = backend.server.db.find("customers", "cardNo", "440304199003151248");
		assertEquals("赵六", added.getString("name"));
		// No birth date is typed, so the stored birth is expected to come from the ID number
		// alone.
		assertEquals("1990-03-15", added.getString("birth"));

		// Holds the adapter's own list. After the delete click it already has one entry before any
		// settle, so the row leaves the screen before the server answers, and the contact added on
		// a separately started screen never joined this list.
		List<CustomerListResponse.Customer> now = list.adapter.contacts;
		// Row 1 is the contact with customerID 502; row 0 is 501, which is deleted below.
		rows.performItemClick(null, 1, 0);
		Intent edit = shadowOf(list).getNextStartedActivity();
		ContactEditActivity editor = start(ContactEditActivity.class, edit);
		type(editor, R.id.contact_name, "王五五");
		click(editor, R.id.contact_sex);
		editor.dialog.findViewById(R.id.woman).performClick();
		click(editor, R.id.save);
		JSONObject edited = backend.server.db.find("customers", "customerID", "502");
		assertEquals("王五五", edited.getString("name"));
		assertEquals(1, edited.getInt("sex"));

		android.view.View row = list.adapter.getView(0, null, rows);
		row.findViewById(R.id.delete_content).performClick();
		assertEquals(now.size(), 1);
		BackendRule.settle();
		// Two seeded rows, plus one added, minus one deleted, leave 2 rows.
		assertEquals(2, backend.server.db.table("customers").size());
		assertEquals(null, backend.server.db.find("customers", "customerID", "501"));
	}

	@Test
	public void logoutAfterConfirmClearsSession() {
		UserInfoActivity info = start(UserInfoActivity.class, null);
		click(info, R.id.user_logout);
		// The confirm dialog is reached through CustomButtonDialog's static instance; clicking
		// done_tx confirms the log-out.
		assertTrue(CustomButtonDialog.instance.isShowing());
		CustomButtonDialog.instance.findViewById(R.id.done_tx).performClick();
		assertFalse(UserSession.isLoggedIn(info));
		assertTrue(info.isFinishing());
	}
}
