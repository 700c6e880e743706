/*
 * Adapter that answers every BaseAdapter query by asking one wrapped ListAdapter, so a subclass
 * overrides only the positions, counts or views it changes and inherits the rest.
 */
package com.talsalix.travel.ui.weight;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Adapter that shows the rows of another ListAdapter unchanged. Changes the wrapped adapter reports
 * reach this adapter's own observers through an AdapterChangeObserver.
 */
public class ForwardingAdapter extends BaseAdapter {
	protected final ListAdapter wrapped;

	public ForwardingAdapter(ListAdapter wrapped) {
		this.wrapped = wrapped;
		// The wrapped adapter must be non-null here, and its change notifications reach this
		// adapter's observers from the moment construction ends.
		wrapped.registerDataSetObserver(new AdapterChangeObserver(this));
	}

	@Override
	public int getCount() {
		return wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return wrapped.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return wrapped.getView(position, convertView, parent);
	}

	@Override
	public int getViewTypeCount() {
		// The type count comes from the wrapped adapter too, so the recycling buckets match the
		// types getItemViewType reports.
		return wrapped.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return wrapped.getItemViewType(position);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return wrapped.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return wrapped.isEnabled(position);
	}

	@Override
	public boolean hasStableIds() {
		return wrapped.hasStableIds();
	}
}
