/*
 * Checks the comment, question and address screens against the rule's db under Robolectric. The
 * comment and question lists page through a loader on a worker thread, so loaded lays the list out
 * and idles in a loop until enough rows arrive; other steps use BackendRule.settle.
 * DetailScreensTest's open, logIn and text helpers are reused, so these screens get the same
 * pro_id extra and session.
 */
package com.talsalix.travel.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talsalix.travel.ui.ProAddressActivity;
import com.talsalix.travel.ui.ProCommentsActivity;
import com.talsalix.travel.ui.QaAddActivity;
import com.talsalix.travel.ui.QaIndexActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.SingleProDetailActivity;
import com.talsalix.travel.ui.weight.MapNavigationDialog;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.BackendRule;

/** Comments, questions and the product's map. */
@RunWith(RobolectricTestRunner.class)
public class DetailTalkTest {
	@Rule public BackendRule backend = new BackendRule();

	/** Lets the list's page loader (a worker thread) fetch until the list holds at least n rows. */
	static int loaded(ListView list, int n) throws InterruptedException {
		// Up to 200 rounds with 20 ms sleeps (about 4 s). Measuring and laying out at 480×2000
		// makes the list ask the adapter for rows, which lets the loader fetch, and the idle runs
		// what it posts back. The count returned can be below n if time runs out.
		for (int i = 0; i < 200 && list.getAdapter().getCount() < n; i++) {
			list.measure(0, 0);
			list.layout(0, 0, 480, 2000);
			Thread.sleep(20);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		return list.getAdapter().getCount();
	}

	/** The product's comments are listed; a member's starred comment is stored, one without stars is refused. */
	@Test
	public void commentsListAndPost() throws Exception {
		DetailScreensTest.logIn();
		ProCommentsActivity a = DetailScreensTest.open(ProCommentsActivity.class, "1001");
		ListView list = (ListView) a.findViewById(R.id.pro_list);
		assertTrue(loaded(list, 2) >= 2);

		a.findViewById(R.id.done).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.comment_tx)).setText("景色很美");
		((RatingBar) dialog.findViewById(R.id.star_id)).setRating(0);
		dialog.findViewById(R.id.doDone_tx).performClick();
		BackendRule.settle();
		assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
		assertEquals(3, backend.server.db.table("comments").size());
		for (int i = 0; i < 9; i++) { // others comment meanwhile: with the post, 12 on two pages
			backend.server.db.table("comments").add(new JSONObject().put("productID", "1001").put("memberID", "9001")
					.put("star", 3).put("content", "还行" + i).put("commentDate", "2015-01-0" + (i + 1) + " 08:00:00"));
		}

		((RatingBar) dialog.findViewById(R.id.star_id)).setRating(4);
		dialog.findViewById(R.id.doDone_tx).performClick();
		BackendRule.settle();
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals(12, loaded(list, 12)); // the reload pages over again
		// The post lands at index 12, after the 3 seeded and 9 added rows. The list's 12 are the
		// two seeded ones for 1001, the 9 added and the post.
		JSONObject stored = backend.server.db.table("comments").get(12);
		assertEquals("1001", stored.getString("productID"));
		assertEquals("9001", stored.getString("memberID"));
		assertEquals(4, stored.getInt("star"));
		assertEquals("景色很美", stored.getString("content"));
	}

	/** The detail's 用户点评 line is the newest comment: none without comments, the member's own once posted. */
	@Test
	public void detailShowsTheNewestComment() {
		DetailScreensTest.logIn();
		SingleProDetailActivity a = DetailScreensTest.open(SingleProDetailActivity.class, "1002");
		// Product 1002 has no comments, so the line is GONE; the screen is opened anew to read the
		// posted comment back.
		assertEquals(View.GONE, a.findViewById(R.id.comment_content).getVisibility());
		a.findViewById(R.id.view_more_coment).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.comment_tx)).setText("过山车很刺激");
		((RatingBar) dialog.findViewById(R.id.star_id)).setRating(5);
		dialog.findViewById(R.id.doDone_tx).performClick();
		BackendRule.settle();
		a = DetailScreensTest.open(SingleProDetailActivity.class, "1002");
		assertEquals("过山车很刺激", DetailScreensTest.text(a, R.id.comment_content));
	}

	/** Questions are listed, 我要问问 opens the form; a too short question is refused, a real one stored and the form closes. */
	@Test
	public void questionsListAndAsk() throws Exception {
		DetailScreensTest.logIn();
		QaIndexActivity index = DetailScreensTest.open(QaIndexActivity.class, "1001");
		assertTrue(loaded((ListView) index.findViewById(R.id.pro_list), 2) >= 2);
		index.findViewById(R.id.done).performClick();
		Intent ask = shadowOf(index).getNextStartedActivity();
		assertEquals(QaAddActivity.class.getName(), ask.getComponent().getClassName());

		QaAddActivity a = Robolectric.buildActivity(QaAddActivity.class, ask).setup().get();
		EditText input = (EditText) a.findViewById(R.id.comment_tx);
		// Four characters are below the five the toast asks for; nothing is stored and the form
		// stays open.
		input.setText("几点");
		a.findViewById(R.id.doDone_tx).performClick();
		assertEquals("请输入最少5个字的问题!", ShadowToast.getTextOfLatestToast());

		input.setText("可以带宠物入园吗？");
		a.findViewById(R.id.doDone_tx).performClick();
		BackendRule.settle();
		assertTrue(a.isFinishing());
		// The question lands at index 2, after the two seeded questions.
		JSONObject stored = backend.server.db.table("qas").get(2);
		assertEquals("可以带宠物入园吗？", stored.getString("question"));
		assertEquals("9001", stored.getString("memberID"));
	}

	/** A question whose asker has no nickname is titled with the asker's masked mobile, also when logged out. */
	@Test
	public void questionWithoutNicknameShowsTheAskersMobile() throws Exception {
		// A user with an empty nickName and that user's question on 1002. The title keeps the
		// mobile's first three and last three digits with the middle five as asterisks, then a
		// colon and the question.
		backend.server.db.table("users").add(new JSONObject().put("memberID", "9002").put("mobile", "13900139000").put("nickName", ""));
		backend.server.db.table("qas").add(new JSONObject().put("qaID", "q3").put("productID", "1002").put("memberID", "9002")
				.put("question", "需要预约吗？").put("answer", "无需预约。").put("postTime", "2015-05-05 09:00:00"));
		// No logIn here, so the title is built this way for a logged-out viewer too.
		SingleProDetailActivity a = DetailScreensTest.open(SingleProDetailActivity.class, "1002");
		ListView questions = (ListView) a.findViewById(R.id.question_list);
		View row = questions.getAdapter().getView(0, null, questions);
		assertEquals("139*****000:需要预约吗？", ((TextView) row.findViewById(R.id.qa_title)).getText().toString());
	}

	/** The map screen shows the address; 导航 without a map app says to install one, with Baidu Map installed it lists it. */
	@Test
	public void addressShowsAndNavigationNeedsAMapApp() {
		// Coordinates and address come only from the intent extras; nothing is loaded from the
		// backend.
		Intent intent = new Intent().putExtra(ProAddressActivity.EXTRA_LONGITUDE, 116.397)
				.putExtra(ProAddressActivity.EXTRA_LATITUDE, 39.918)
				.putExtra(ProAddressActivity.EXTRA_ADDRESS, "北京市东城区景山前街4号");
		ProAddressActivity a = Robolectric.buildActivity(ProAddressActivity.class, intent).setup().get();
		assertEquals("北京市东城区景山前街4号", ((TextView) a.findViewById(R.id.add_tx)).getText().toString());
		a.findViewById(R.id.daohang).performClick();
		assertEquals("您还未安装地图软件，请先安装地图软件", ShadowToast.getTextOfLatestToast());

		// Installing a package with this name in the shadow PackageManager makes the navigation
		// dialog list exactly one map app.
		PackageInfo baidu = new PackageInfo();
		baidu.packageName = "com.baidu.BaiduMap";
		shadowOf(a.getPackageManager()).installPackage(baidu);
		a.findViewById(R.id.daohang).performClick();
		Dialog maps = ShadowDialog.getLatestDialog();
		assertTrue(maps instanceof MapNavigationDialog && maps.isShowing());
		ListView list = (ListView) maps.findViewById(R.id.share_grid);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("百度地图", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.key)).getText().toString());
	}
}
