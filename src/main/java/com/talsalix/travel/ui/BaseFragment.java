/*
 * Base fragment that logs its creation, builds a shared loading dialog once the activity exists,
 * and gives subclasses empty click, item-click and scroll handlers plus helpers for the dialog,
 * toasts and string resources. Subclasses should call showLoading and dismissLoading only after
 * onActivityCreated, because the dialog is created there.
 */
package com.talsalix.travel.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import app.util.Logger;
import com.talsalix.travel.ui.weight.LoadingDialog;
import com.talsalix.travel.ui.weight.ToastHelper;

public class BaseFragment extends Fragment implements 
		OnClickListener, OnScrollListener, OnItemClickListener{
	
	String tag = BaseFragment.class.getSimpleName();
	protected LoadingDialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.log(tag, tag);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Built here rather than in the field initializer because it needs the host activity,
		// which getActivity returns only once the fragment is attached.
		loadingDialog = new LoadingDialog(getActivity(), "正在加载数据...");
		Logger.log(tag, "-----------onActivityCreated-------------");
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	protected void showLoading(String message) {
		// A null message keeps the dialog's current text, while an empty string replaces it.
		if (message != null) {
			loadingDialog.setMessage(message);
		}
		loadingDialog.show();
	}

	protected void dismissLoading() {
		// Checked so that dismissing a dialog that is already hidden does nothing.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	protected void showToast(String msg) {
		ToastHelper.makeToast(getActivity(), msg, 0, 0).show();
	}

	protected String getResString(int stringId){
		return getActivity().getResources().getString(stringId);
	}

}
