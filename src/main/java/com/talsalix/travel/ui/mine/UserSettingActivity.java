/*
 * Settings ("More") screen that routes menu taps to other screens, checks for a new version and
 * can download a file and open it. A version check is sent silently when the screen is built, and
 * again with IsUserClick when the user asks. The share and protocol entries act only once
 * versionResponse holds a response with status 0. downloadFile streams a URL into an FJ folder on
 * external storage, records fileSize, downloadedBytes and downloadedFile, and reports each stage
 * to the handler as message code 0, 1 or 2; openFile and getMimeType then pass a file to a viewer
 * chosen by its extension.
 */
package com.talsalix.travel.ui.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.TextView;

import net.HttpClient;
import net.RequestParams;
import app.response.UserSession;
import app.response.VersionResponse;
import app.util.AppUtils;
import app.util.PageNames;
import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.YuzhuangActivity;
import com.talsalix.travel.ui.weight.DownloadDialog;
import com.talsalix.travel.ui.weight.SharePanelDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

@SuppressLint("HandlerLeak")
public class UserSettingActivity extends BaseActivity {

	/**
	 * Last version-check result; the recommend and protocol entries do nothing while it is null or
	 * its status is non-zero.
	 */
	VersionResponse versionResponse;

	private String versionName;

	/**
	 * Must be assigned before downloadFile finishes, because it is dismissed there without a null
	 * check.
	 */
	DownloadDialog progressDialog;

	CheckBox pushCheckBox;

	private String fileName;

	/**
	 * Content length of the current download in bytes; downloadedBytes counts the bytes written so
	 * far, and downloadFile resets it to zero.
	 */
	int fileSize;
	int downloadedBytes;

	TextView versionText;

	String pageName = UserSettingActivity.class.getSimpleName();

	/**
	 * Receives the stage messages posted by sendProgress; it is created together with this
	 * activity.
	 */
	private Handler handler = new AppDownloadHandler(this);

	File downloadedFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_setting);

		versionText = (TextView) findViewById(R.id.version_tx);

		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.title)).setText("更多");
		((TextView) findViewById(R.id.version)).setText("版本号V"
				+ AppUtils.getVersionName(this));

		pushCheckBox = (CheckBox) findViewById(R.id.push_rd);
		pushCheckBox.setOnCheckedChangeListener(new SettingCheckedListener(
				this));
		// Silent check on screen creation: isShowTips is false, so IsUserClick is not sent.
		checkVersion(false);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.user_tuiguang:
			startActivity(new Intent(UserSettingActivity.this,
					YuzhuangActivity.class));
			break;
		case R.id.user_encourage: // 鼓励一下
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.talsalix.travel.ui"));
			startActivity(intent);
			break;

		case R.id.user_update_version: // 检查新版本
			checkVersion(true);
			break;
		case R.id.user_recommend: // 向好友推荐
			if (versionResponse != null && versionResponse.status == 0) {
				new SharePanelDialog(UserSettingActivity.this, R.style.ActionSheet, versionResponse.shareUrl,"","").show();
			}
			break;
		case R.id.user_qa:
			startActivity(new Intent(UserSettingActivity.this,
					UserQaActivity.class));
			break;
		case R.id.user_recommend_app: // 推荐应用
			startActivity(new Intent(UserSettingActivity.this,
					RecommendAppActivity.class));
			break;
		case R.id.user_feedback:
			startActivity(new Intent(UserSettingActivity.this,
					UserFeekBackActivity.class));
			break;
		case R.id.user_function: // 应用功能
			startActivity(new Intent(UserSettingActivity.this,
					AppFunctionActivity.class));
			break;
		case R.id.protocol:
			if (versionResponse != null && versionResponse.status == 0) {
				Intent i = new Intent(UserSettingActivity.this,
						UserProtocolActivity.class);
				i.putExtra("url", versionResponse.protocol);
				startActivity(i);
			}
			break;
		}
	}

	/**
	 * 更新版本日志
	 * 
	 * @param newVersion
	 */
	final void addUpdateLog(String newVersion) {
		// Reports the new version with the same platform, city, page and member fields that
		// checkVersion sends.
		RequestParams p = new RequestParams();
		p.put("NewVersion", newVersion);
		p.put("Platform", "1");
		p.put("CityName", AppUtils.getCityName(this));
		p.put("JsonName", AppUtils.getJsonName(this));
		p.put("FromPage", PageNames.PAGE_USER_CENTER);
		p.put("MemberID", UserSession.getMemberId(this));
		HttpClient.getInstance().request("More/Version/V20101AddUpdateLog.aspx", p,
				new SettingLogoutCallback(this));
	}

	public void downloadFile(String url) throws Exception {
		// Despite its name, this holds the URL's file extension, e.g. "apk" for a URL ending in
		// app-release.apk.
		String mime = MimeTypeMap.getFileExtensionFromUrl(url);
		// Takes the text between the last slash and the last dot, so ".../app-release.apk" gives
		// "app-release"; a URL with no dot makes lastIndexOf return -1, and substring throws.
		fileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
		File sdCardRoot = Environment.getExternalStorageDirectory();

		File dir = new File(sdCardRoot, "/FJ/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		URL myURL = new URL(url);
		URLConnection conn = myURL.openConnection();
		conn.connect();
		InputStream is = conn.getInputStream();
		FileOutputStream fos = null;
		try {
			// getContentLength returns -1 when the length is unknown, and such downloads are
			// refused just below.
			fileSize = conn.getContentLength();

			if (fileSize <= 0) {
				throw new RuntimeException("无法获知文件大小 ");
			}
			if (is == null) {
				throw new RuntimeException("stream is null");
			}
			File file = new File(dir, fileName + "." + mime);
			downloadedFile = file;
			fos = new FileOutputStream(file);

			// Copies in chunks of up to 1024 bytes and posts a stage-1 message after each chunk,
			// so a 10240-byte file sends at least ten progress messages before stage 2.
			byte[] b = new byte[1024];
			int ch;
			downloadedBytes = 0;
			// 开始更新
			sendProgress(0);
			while ((ch = is.read(b)) != -1) {
				fos.write(b, 0, ch);
				downloadedBytes = downloadedBytes + ch;
				sendProgress(1);
			}
			fos.close();
			// Cleared after the explicit close so the finally block does not close it again; an
			// exception before this point leaves it set, and finally closes it then.
			fos = null;
			progressDialog.dismiss(); // 结束掉进度条对话框
			sendProgress(2);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ex) {
					Log.e("tag", "error: " + ex.getMessage(), ex);
				}
			}
			// Close failures are only logged, while read or write failures still reach the caller
			// through the throws clause.
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception ex) {
				Log.e("tag", "error: " + ex.getMessage(), ex);
			}
		}
	}

	/**
	 * 通知handler
	 */
	private void sendProgress(int isSuccess) {
		Message msg = new Message();
		// what carries the stage: 0 before the first read, 1 after each chunk, 2 after the
		// download completes.
		msg.what = isSuccess;
		handler.sendMessage(msg);
	}

	/** 打开文件 **/
	@SuppressLint("DefaultLocale")
	void openFile(File f) {
		Intent intent = new Intent();
		// Starts the viewer in a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);

		String type = getMimeType(f);
		// 设置intent的data和Type属性。
		intent.setDataAndType(/* uri */Uri.fromFile(f), type);
		// 跳转
		startActivity(intent);
	}

	private String getMimeType(File f) {
		String type = "*";
		String fName = f.getName();
		// 取得扩展名
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}
		if (end.equals("apk")) {
		} else {
			type += "/*";
		}
		return type;
	}

	/**
	 * 检查新版本
	 * 
	 * @param isShowTips
	 */
	private void checkVersion(boolean isShowTips) {
		RequestParams p = new RequestParams();
		p.put("Platform", "1");
		p.put("CityName", AppUtils.getCityName(this));
		p.put("JsonName", AppUtils.getJsonName(this));
		p.put("FromPage", PageNames.PAGE_USER_CENTER);
		p.put("MemberID", UserSession.getMemberId(this));
		// A user-started check adds IsUserClick=1, and the same flag is passed to the callback.
		if (isShowTips) {
			p.put("IsUserClick", "1");
		}
		HttpClient.getInstance().request("More/Version/V20101CheckVersion.aspx", p,
				new VersionCheckCallback(this, isShowTips));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

}
