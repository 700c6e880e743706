/*
 * Stand-in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshListView (not
 * on Maven Central), written from the callers: a ListView that is its own refreshable view. Once a
 * refresh listener is set, the list's first row is a refresh header (tap it to refresh, as a pull
 * would); a scroll that stops with the last row on screen calls the last-item listener.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends ListView implements PullToRefreshBase<ListView>,
		AbsListView.OnScrollListener {

	private OnRefreshListener<ListView> refreshListener;
	private OnLastItemVisibleListener lastItemListener;
	private TextView header;
	private boolean lastSeen;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ListView getRefreshableView() {
		return this;
	}

	@Override
	public void setOnRefreshListener(OnRefreshListener<ListView> listener) {
		refreshListener = listener;
		if (header == null) {
			header = new TextView(getContext());
			header.setPadding(0, 16, 0, 16);
			header.setGravity(android.view.Gravity.CENTER);
			header.setText("下拉刷新");
			header.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setRefreshing();
				}
			});
			addHeaderView(header, null, false);
		}
	}

	/** Shows the refreshing state and calls the refresh listener. */
	public void setRefreshing() {
		if (header != null) {
			header.setText("正在刷新…");
		}
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	@Override
	public void onRefreshComplete() {
		if (header != null) {
			header.setText("下拉刷新");
		}
	}

	@Override
	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		lastItemListener = listener;
		setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && lastSeen && lastItemListener != null) {
			lastItemListener.onLastItemVisible();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastSeen = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}
}
