/*
 * Base screen that creates a loading dialog in onCreate and gives subclasses toast, dialog and
 * string-resource helpers, plus several alias names for them. It is its own click, scroll and
 * item-click listener with empty defaults. onClick turns a tap on R.id.back into onBackPressed, so
 * a subclass that overrides onClick should call super.
 */
package com.talsalix.travel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talsalix.travel.ui.weight.LoadingDialog;
import com.talsalix.travel.ui.weight.ToastHelper;

public class BaseActivity extends Activity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener{

	protected LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// showLoading and dismissLoading dereference this field, so they may only be called after
		// onCreate has run.
		loadingDialog = new LoadingDialog(this, "正在加载数据...");
	}
	public void showLoading() {
		loadingDialog.show();
	}
	public void dismissLoading() {
		// Checking isShowing first lets dismissLoading be called when no dialog is displayed.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void showToast(String content) {
		ToastHelper.makeToast(this, content, Toast.LENGTH_SHORT,Toast.LENGTH_SHORT).show();
	}

	protected void showLongToast(String content) {
		// This differs from showToast only in the fourth argument passed to ToastHelper.
		ToastHelper.makeToast(this, content, Toast.LENGTH_SHORT,Toast.LENGTH_LONG).show();
	}
	public String getResString(int id) {
		return getResources().getString(id);
	}

	// The same four helpers under the names other screens call them by.
	public void showMessage(String content) { showToast(content); }
	public void showTip(String content) { showToast(content); }
	public void showTips(String content) { showToast(content); }
	public void showProgress() { showLoading(); }
	public void hideLoading() { dismissLoading(); }
	public void hideProgress() { dismissLoading(); }
	public void dismissProgress() { dismissLoading(); }
	public String getStringById(int id) { return getResString(id); }
	public String getStringRes(int id) { return getResString(id); }
	public String stringOf(int id) { return getResString(id); }
	public String getMessage(int id) { return getResString(id); }

	/**
	 * The empty bodies let subclasses override only the callbacks they use.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
			
		default:
			break;
		}
		
	}
	//导航条返回按钮
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {		
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {		
	}
}
