/*
 * Shows the agreement and disclaimer page. onCreate reads the page address from the url intent
 * extra, enables JavaScript and single-column layout on the WebView, and requests that address
 * with ProtocolPageCallback. buildHtml wraps a body fragment in a full page whose style uses a
 * bundled font and fits images to the width. onResume and onPause report page start and end to
 * analytics under tag.
 */
package com.talsalix.travel.ui.mine;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.talsalix.travel.ui.BaseActivity;
import com.talsalix.travel.ui.R;
import com.umeng.analytics.MobclickAgent;

import net.HttpClient;

/**
 * 用户协议
 */
public class UserProtocolActivity extends BaseActivity { 
	
	String tag = UserProtocolActivity.class.getSimpleName();
	String url;
	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_protocol); 
		
		((TextView) findViewById(R.id.title)).setText("协议及声明");
		
		this.url = getIntent().getStringExtra("url");
		
		// 展示网页
		webView = (WebView) findViewById(R.id.web_tx);
		WebSettings setting = webView.getSettings();
		
		// 启用 JavaScript
		setting.setJavaScriptEnabled(true);   
		// 设置适应  
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		HttpClient.getInstance().get(url, null, new ProtocolPageCallback(this));
	}
	
	/**
	 * Wraps the fragment unchanged: <p>Hi</p> becomes
	 * <html><head><style>…</style></head><body><p>Hi</p></body></html>. The 64 is only the
	 * builder's starting capacity, not a limit.
	 */
	final String buildHtml(String html) {
		StringBuilder builder = new StringBuilder(64);
		builder.append("<html><head><style type=\"text/css\">@font-face {");
		builder.append("font-family: MyFont;");
		builder.append("src: url('file:///android_asset/font/FZLTQMGBK.TTF');");
		builder.append("} img{max-width: 100%; width:auto; height: auto;} ");
		builder.append("body {font-family: MyFont;}");
		builder.append("</style></head><body>");
		builder.append(html);
		builder.append("</body></html>");
		return builder.toString();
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
