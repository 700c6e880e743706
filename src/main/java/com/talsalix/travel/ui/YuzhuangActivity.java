/*
 * Shows a fixed remote web page in a WebView and reports page start, page end, resume and pause to
 * the analytics agent.
 */
package com.talsalix.travel.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;

public class YuzhuangActivity extends BaseActivity {

	WebView webView;
	String tag = YuzhuangActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuzhuang_layout);
		webView = (WebView)this.findViewById(R.id.pro_des);
		// The page loads once in onCreate; resuming doesn't reload it.
		webView.loadUrl("http://openbox.mobilem.360.cn/channel/getUrl?src=cp&app=360box");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

}
