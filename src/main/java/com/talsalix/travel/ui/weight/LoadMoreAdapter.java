package com.talsalix.travel.ui.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.Logger;

/**
 * Pages a list: after the wrapped adapter's rows it shows one extra row (the pending layout). When
 * that row is drawn, fetchPage() runs on a worker thread; then, on the main thread, onPageLoaded()
 * appends what it fetched. fetchPage() returns whether more pages remain: false makes this the last
 * page and the extra row goes away. A load that throws calls onLoadError(), skips onPageLoaded() and
 * stops paging until reload(), reset(), resetPaging(), resetSearchState() or refresh() starts over;
 * a load started before one of those is dropped when it lands.
 */
public abstract class LoadMoreAdapter extends ForwardingAdapter {
	private static final Executor WORKER = Executors.newCachedThreadPool();
	/** Loads started whose result is not yet posted to the main thread (tests wait on it). */
	public static final AtomicInteger inFlight = new AtomicInteger();

	/** What the last load returned: true while more pages remain. */
	final AtomicBoolean result = new AtomicBoolean();
	/** The pending row the running load was started from. */
	View params;

	private final Context context;
	private final int pendingLayout;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private View pendingView;
	private boolean keepOnAppending = true;
	private boolean loading;
	private boolean failed;
	private boolean emptyShown;
	/** Counts restarts; a load that lands under another count was started before a restart. */
	private int restarts;

	public LoadMoreAdapter(Context context, ListAdapter wrapped, int pendingLayout) {
		super(wrapped);
		this.context = context;
		this.pendingLayout = pendingLayout;
	}

	/** Fetches the next page; runs on a worker thread. Returns whether more pages remain. */
	protected abstract boolean fetchPage() throws Exception;

	/** Appends the page fetchPage() fetched; runs on the main thread. */
	protected abstract void onPageLoaded();

	boolean load() throws Exception {
		return fetchPage();
	}

	/** Called on the worker thread when a load throws; returns whether paging goes on. */
	boolean onLoadError(View pendingRow, Exception e) {
		Logger.log("LoadMoreAdapter", "page load failed: " + e);
		failed = true;
		return false;
	}

	@Override
	public int getCount() {
		return super.getCount() + (keepOnAppending || emptyShown ? 1 : 0);
	}

	private boolean isPendingRow(int position) {
		return position == super.getCount();
	}

	@Override
	public Object getItem(int position) {
		return isPendingRow(position) ? null : super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return isPendingRow(position) ? -1 : super.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		return isPendingRow(position) ? IGNORE_ITEM_VIEW_TYPE : super.getItemViewType(position);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !isPendingRow(position) && super.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (!isPendingRow(position)) {
			return super.getView(position, convertView, parent);
		}
		if (pendingView == null) {
			pendingView = LayoutInflater.from(context).inflate(pendingLayout, parent, false);
		}
		if (keepOnAppending && !loading) {
			startLoad();
		}
		return pendingView;
	}

	private void startLoad() {
		loading = true;
		failed = false;
		params = pendingView;
		final int startedAt = restarts;
		inFlight.incrementAndGet();
		WORKER.execute(new Runnable() {
			public void run() {
				try {
					new ValueTaskRunnable(LoadMoreAdapter.this).run();
					mainHandler.post(new Runnable() {
						public void run() {
							finishLoad(startedAt);
						}
					});
				} finally {
					inFlight.decrementAndGet();
				}
			}
		});
	}

	private void finishLoad(int startedAt) {
		loading = false;
		if (startedAt != restarts) { // its page belongs to the list before the restart: dropped
			notifyDataSetChanged();
			return;
		}
		keepOnAppending = result.get();
		if (!failed) {
			onPageLoaded();
		}
		notifyDataSetChanged();
	}

	/** Hides the pending row: no further page is asked for. */
	public void showNoMore() {
		keepOnAppending = false;
		notifyDataSetChanged();
	}

	/** Stops paging and keeps the pending layout on show as the list's empty view. */
	public void showEmptyView() {
		keepOnAppending = false;
		emptyShown = true;
		notifyDataSetChanged();
	}

	/** Starts paging over: the pending row comes back and loads the next page when shown. */
	public void reload() {
		restart();
	}

	public void reset() {
		restart();
	}

	public void resetPaging() {
		restart();
	}

	public void resetSearchState() {
		restart();
	}

	public void refresh() {
		restart();
	}

	private void restart() {
		restarts++;
		keepOnAppending = true;
		emptyShown = false;
		notifyDataSetChanged();
	}
}
