/*
 * Drives the member's own screens (messages, coupons, comments, settings, help, feedback, the
 * feature tour and a promo page) against the server BackendRule runs, logged in as member 9001
 * before each test. start builds a screen with a from_page extra plus key/value pairs and settles
 * its first requests. rows keeps populating a list until its item count stops changing, so paged
 * lists have all their pages. text reads a view's string from an activity or a row. These helpers
 * are static, and MineLinkedScreensTest imports start, text and rows. Tests check both what the
 * views show and the rows the server stored.
 */
package com.talsalix.travel.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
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

import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.YuzhuangActivity;

import app.response.UserSession;
import net.BackendRule;

/** The member's own screens against the backend stand-in, logged in as the demo member. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
	@Rule
	public BackendRule backend = new BackendRule();

	/**
	 * Runs before each test, so every screen starts with a saved session for member 9001;
	 * emptyListsShowTheServersMessage overwrites it with member 9002.
	 */
	@Before
	public void logIn() {
		UserSession.save(RuntimeEnvironment.getApplication(), "9001", "13800138000", "", "旅行者", true, "张三");
	}

	/**
	 * Extras are read in pairs, a key and then its value; for example, ("OrderNo",
	 * "2024050100001") adds one extra. An odd count throws ArrayIndexOutOfBoundsException at the
	 * last key.
	 */
	static <T extends Activity> T start(Class<T> cls, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("from_page", "userCenter");
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		T a = Robolectric.buildActivity(cls, i).setup().get();
		// Settling here means the screen's first load has been answered before the caller asserts
		// anything.
		BackendRule.settle();
		return a;
	}

	static String text(Activity a, int id) {
		// Searches from the window's decor view, so any view in the window can be found by id.
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The rows the list shows, laid out, once the pages its load_more row asks for have landed. */
	@SuppressWarnings("unchecked")
	static <T extends android.widget.AbsListView> T rows(Activity a, int id) {
		// Unchecked cast: the caller picks T, and a mismatch shows up as a ClassCastException
		// where the result is assigned.
		T list = (T) a.findViewById(id);
		int count = -1;
		// Stops once the count has matched the previous round five times in a row, or after 200
		// rounds. For example, counts of 10, 12, 12, 12, 12, 12, 12 stop after the seventh round.
		for (int same = 0, i = 0; same < 5 && i < 200; i++) {
			((org.robolectric.shadows.ShadowAdapterView<?>) org.robolectric.shadow.api.Shadow.extract(list)).populateItems();
			BackendRule.settle();
			// A real sleep gives the server time to answer, and the idle then runs whatever the
			// reply posted to the main looper.
			sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			// The new count is compared with the old one before count is overwritten, so same
			// counts consecutive rounds with no change.
			same = list.getAdapter().getCount() == count ? same + 1 : 0;
			count = list.getAdapter().getCount();
		}
		return list;
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Rethrows the interrupt as an unchecked exception, so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void messagesListOpenReadAndDelete() throws Exception {
		MessageIndexActivity index = start(MessageIndexActivity.class);
		ListView list = rows(index, R.id.pro_list);
		// The first row is the seeded message, whose id is 1.
		assertEquals("欢迎", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
		shadowOf(list).performItemClick(0);
		Intent open = shadowOf(index).getNextStartedActivity();
		assertEquals("1", open.getStringExtra("msgId"));

		MessageInfoActivity info = Robolectric.buildActivity(MessageInfoActivity.class, open).setup().get();
		BackendRule.settle();
		assertEquals("欢迎使用，祝旅途愉快。", text(info, R.id.content));
		// Opening the message sets isRead to 1 in the db.
		assertEquals(1, backend.server.db.find("messages", "msgID", "1").optInt("isRead"));

		// The list is run through rows again after done, so it is laid out anew before the row's
		// it_clean button is looked up.
		index.findViewById(R.id.done).performClick();
		list = rows(index, R.id.pro_list);
		list.getChildAt(0).findViewById(R.id.it_clean).performClick();
		BackendRule.settle();
		assertEquals(0, backend.server.db.table("messages").size());
	}

	@Test
	public void messagesBeyondTheFirstPageLoadOnce() throws Exception {
		// Adds eleven messages with ids 2 to 12. With the seeded one there are 12, which needs a
		// second page.
		for (int id = 2; id <= 12; id++) {
			backend.server.db.table("messages").add(new JSONObject().put("msgID", id).put("memberID", "9001")
					.put("msgType", 1).put("title", "消息" + id).put("content", "").put("sendTime", "2024-05-02 10:00:00"));
		}
		MessageIndexActivity index = start(MessageIndexActivity.class);
		rows(index, R.id.pro_list);
		// Exactly 12 entries means the second page was appended once and not twice.
		assertEquals(12, index.messages.size());
		assertEquals("欢迎", index.messages.get(11).title); // the oldest, on the second page
	}

	/** A member with nothing there sees each list's message, and its pending row stops asking. */
	@Test
	@SuppressWarnings("unchecked")
	public void emptyListsShowTheServersMessage() {
		// Member 9002 has no orders, messages, coupons, comments or collections, so every list
		// comes back empty.
		UserSession.save(RuntimeEnvironment.getApplication(), "9002", "13900139000", "", "新人", true, "李四");
		// Pairs each screen class with the text its empty view should show; the loop walks the
		// array two at a time.
		Object[] screens = { UserOrderActivity.class, "您还没有相关订单", MessageIndexActivity.class, "暂无消息",
				CouponIndexActivity.class, "暂无可用优惠券", CommentsActivity.class, "您还没有点评", CollectActivity.class, "您还没有收藏" };
		for (int i = 0; i < screens.length; i += 2) {
			ListView list = rows(start((Class<Activity>) screens[i]), R.id.pro_list);
			// The screen's class is the assertion message, so a failure names the screen.
			assertEquals(screens[i].toString(), View.VISIBLE, list.getEmptyView().getVisibility());
			assertEquals(screens[i + 1], text(list.getEmptyView(), R.id.title));
		}
	}

	@Test
	public void couponsListAndRedeem() {
		CouponIndexActivity a = start(CouponIndexActivity.class);
		assertEquals("新人立减10元", text(rows(a, R.id.pro_list).getChildAt(0), R.id.coupon_title));
		((EditText) a.findViewById(R.id.coupon_num)).setText("HOTEL50");
		a.findViewById(R.id.add_coupon).performClick();
		BackendRule.settle();
		assertEquals(2, backend.server.db.table("memberCoupons").size());
		assertEquals("酒店满500减50", text(rows(a, R.id.pro_list).getChildAt(1), R.id.coupon_title));
	}

	@Test
	public void redeemRefusesExpiredOrEmptyCode() {
		CouponIndexActivity a = start(CouponIndexActivity.class);
		// With the code field empty, the screen refuses locally, so no settle is needed before
		// reading the toast.
		a.findViewById(R.id.add_coupon).performClick();
		assertEquals("请输入券码!", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.coupon_num)).setText("OLD5");
		a.findViewById(R.id.add_coupon).performClick();
		BackendRule.settle();
		assertEquals("优惠券已过期", ShadowToast.getTextOfLatestToast());
		// OLD5 is refused as expired, and the member still holds only the seeded coupon.
		assertEquals(1, backend.server.db.table("memberCoupons").size());
	}

	@Test
	public void commentOnFinishedOrderThenSeeIt() {
		// The new comment is appended after the seeded ones, so its index equals the count taken
		// now.
		int seeded = backend.server.db.table("comments").size();
		CommentActivity a = start(CommentActivity.class, "OrderNo", "2024050100001");
		assertEquals("门票 | 北京欢乐谷", text(a, R.id.pro_name));
		((RatingBar) a.findViewById(R.id.rating_start)).setRating(4);
		((EditText) a.findViewById(R.id.comment_input)).setText("排队不久，项目很刺激");
		a.findViewById(R.id.comment_commit).performClick();
		BackendRule.settle();
		JSONObject stored = backend.server.db.table("comments").get(seeded);
		assertEquals(4, stored.optInt("star"));
		Intent detail = shadowOf(a).getNextStartedActivity();
		// The detail screen is opened with the stored comment's id.
		assertEquals(stored.optString("commentID"), detail.getStringExtra("commentID"));

		CommentDetailActivity d = Robolectric.buildActivity(CommentDetailActivity.class, detail).setup().get();
		BackendRule.settle();
		assertEquals("排队不久，项目很刺激", text(d, R.id.comment_content));
		assertEquals(View.VISIBLE, d.findViewById(R.id.confirm_txt).getVisibility());
	}

	@Test
	public void aRefusedCommentIsWrittenAgain() throws Exception {
		// Seeds a comment with commentStatus 3 and points the order at it. The detail screen's
		// done button then opens the comment form again.
		backend.server.db.table("comments").add(new JSONObject().put("commentID", "88").put("memberID", "9001")
				.put("orderNo", "2024050100001").put("star", 1).put("content", "不好").put("commentStatus", 3));
		backend.server.db.find("orders", "orderNo", "2024050100001").put("commentStatus", 3).put("commentId", "88");
		CommentDetailActivity d = start(CommentDetailActivity.class, "commentID", "88");
		d.findViewById(R.id.done).performClick();
		CommentActivity a = Robolectric.buildActivity(CommentActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
		BackendRule.settle();
		((RatingBar) a.findViewById(R.id.rating_start)).setRating(5);
		((EditText) a.findViewById(R.id.comment_input)).setText("重新体验了一次，很好");
		a.findViewById(R.id.comment_commit).performClick();
		BackendRule.settle();
		// Resubmitting changes the order's commentStatus from 3 to 2.
		assertEquals(2, backend.server.db.find("orders", "orderNo", "2024050100001").optInt("commentStatus"));
	}

	@Test
	public void commentNeedsSomeWords() {
		int seeded = backend.server.db.table("comments").size();
		CommentActivity a = start(CommentActivity.class, "OrderNo", "2024050100001");
		EditText input = (EditText) a.findViewById(R.id.comment_input);
		// Two characters are below the six-character minimum checked on submit, so the click ends
		// in a toast and no comment row is added.
		input.setText("不");
		input.append("错"); // typed letter by letter, the submit button stays usable
		assertTrue(a.findViewById(R.id.comment_commit).isEnabled());
		a.findViewById(R.id.comment_commit).performClick();
		assertEquals("请您输入至少6个字的宝贵评价！", ShadowToast.getTextOfLatestToast());
		assertEquals(seeded, backend.server.db.table("comments").size());
	}

	@Test
	public void settingsOpenTheirScreensAndCheckVersion() {
		UserSettingActivity a = start(UserSettingActivity.class);
		a.findViewById(R.id.user_update_version).performClick();
		BackendRule.settle();
		// The server's version is not newer than the app's, so the check ends in the version_news
		// toast.
		assertEquals(a.getString(R.string.version_news), ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.user_encourage).performClick();
		// The encourage item opens this package's store listing through a market: URI.
		assertEquals("market://details?id=com.talsalix.travel.ui", shadowOf(a).getNextStartedActivity().getDataString());
		a.findViewById(R.id.user_recommend_app).performClick();
		RecommendAppActivity apps = Robolectric.buildActivity(RecommendAppActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		// The recommend list has no entries, so its empty text is shown.
		assertEquals(View.VISIBLE, apps.findViewById(R.id.empty_tx).getVisibility());
		a.findViewById(R.id.protocol).performClick();
		UserProtocolActivity p = Robolectric.buildActivity(UserProtocolActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		BackendRule.settle();
		// The protocol screen loads the server's HTML into its WebView with a base URL; the check
		// looks for a phrase in that data.
		assertTrue(shadowOf((WebView) p.findViewById(R.id.web_tx)).getLastLoadDataWithBaseURL().data.contains("用户协议"));
	}

	@Test
	public void newerVersionDownloadsAndOpensTheInstaller() throws Exception {
		// Setting the server's currentVersion to 3.0.0 makes it newer than the app, so the check
		// offers a download in progressDialog.
		backend.server.db.settings("version").put("currentVersion", "3.0.0");
		UserSettingActivity a = start(UserSettingActivity.class);
		a.findViewById(R.id.user_update_version).performClick();
		BackendRule.settle();
		// done_tx starts the download. The installer intent arrives later, so the loop below
		// sleeps and idles for up to ten seconds.
		a.progressDialog.findViewById(R.id.done_tx).performClick();
		BackendRule.settle();
		Intent install = null;
		for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(a).getNextStartedActivity();
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The server logs the update with the version that was offered.
		assertEquals("3.0.0", backend.server.db.table("updateLogs").get(0).optString("newVersion"));
	}

	@Test
	public void newerTwoDigitMinorVersionIsOffered() throws Exception {
		// The dialog showing proves that 2.10.0 counts as newer than 2.9.6, so the parts are
		// compared as numbers (10 > 9) and not as text.
		backend.server.db.settings("version").put("currentVersion", "2.10.0"); // the app is 2.9.6
		UserSettingActivity a = start(UserSettingActivity.class);
		a.findViewById(R.id.user_update_version).performClick();
		BackendRule.settle();
		assertTrue(a.progressDialog != null && a.progressDialog.isShowing());
	}

	@Test
	public void helpPageShowsTheServersHtml() {
		UserQaActivity a = start(UserQaActivity.class);
		assertTrue(shadowOf((WebView) a.findViewById(R.id.web_tx)).getLastLoadDataWithBaseURL().data.contains("使用帮助"));
	}

	@Test
	public void feedbackIsStoredAndScreenCloses() {
		UserFeekBackActivity a = start(UserFeekBackActivity.class);
		((EditText) a.findViewById(R.id.user_feekback_content)).setText("希望增加更多周边游");
		((EditText) a.findViewById(R.id.user_feekback_phone)).setText("13900001111");
		a.findViewById(R.id.save).performClick();
		BackendRule.settle();
		// The feedback text becomes the first suggestions row.
		assertEquals("希望增加更多周边游", backend.server.db.table("suggestions").get(0).optString("content"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void featureTourMovesTheDot() {
		AppFunctionActivity a = start(AppFunctionActivity.class);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) a.findViewById(R.id.vp_activity);
		// The tour has four pages; moving to index 2 should give the third dot the dot_focused
		// background.
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		android.widget.LinearLayout dots = (android.widget.LinearLayout) a.findViewById(R.id.gallery_foot_linear_layout);
		// Each dot is the first child of its own container in the dot row.
		View dot = ((android.view.ViewGroup) dots.getChildAt(2)).getChildAt(0);
		assertEquals(R.drawable.dot_focused, shadowOf(dot.getBackground()).getCreatedFromResId());
	}

	@Test
	public void promoPageLoadsThePartnerPage() throws Exception {
		YuzhuangActivity a = start(YuzhuangActivity.class);
		// Reads the URL the WebView was told to load; Robolectric does not render it.
		String url = shadowOf((WebView) a.findViewById(R.id.pro_des)).getLastLoadedUrl();
		assertTrue(url.startsWith("http://openbox.mobilem.360.cn/"));
		// what the WebView gets for it, through the proxy setting
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			// Reads the whole response body as UTF-8 and looks for a phrase in it.
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("装机推广"));
		}
	}
}
