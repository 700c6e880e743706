/*
 * Stand-in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshBase (not on
 * Maven Central): only the listener types and members the app calls. Written from the callers.
 */
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface PullToRefreshBase<T extends View> {

	T getRefreshableView();

	void onRefreshComplete();

	void setOnRefreshListener(OnRefreshListener<T> listener);

	void setOnLastItemVisibleListener(OnLastItemVisibleListener listener);

	interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}
}
