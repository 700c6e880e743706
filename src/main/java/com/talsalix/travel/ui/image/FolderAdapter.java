/*
 * Lists the picker's folders for the popup, with an "all pictures" row at position 0 that has no
 * NamedEntry and shows the full list passed to setData. Each row shows a name, a picture count, a
 * cover decoded from the first picture, and an indicator on the row at selectedPosition.
 */
package com.talsalix.travel.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.response.ImageItem;
import app.response.NamedEntry;

import com.talsalix.travel.ui.R;

import java.util.ArrayList;
import java.util.List;

/** The folder popup: "all pictures" at position 0, then one row per folder (NamedEntry). */
class FolderAdapter extends BaseAdapter {
	private final Context context;
	private List<NamedEntry> folders = new ArrayList<NamedEntry>();
	private List<ImageItem> all = new ArrayList<ImageItem>();
	/**
	 * Starts at 0, so the "all pictures" row is marked until setSelectedPosition changes it.
	 */
	private int selectedPosition;

	FolderAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Both lists must be non-null, since getCount and getView call size on them.
	 */
	void setData(List<ImageItem> all, List<NamedEntry> folders) {
		this.all = all;
		this.folders = folders;
		notifyDataSetChanged();
	}

	void setSelectedPosition(int position) {
		if (selectedPosition != position) {
			selectedPosition = position;
			notifyDataSetChanged();
		}
	}

	int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public int getCount() {
		return folders.size() + 1;
	}

	@Override
	public NamedEntry getItem(int position) {
		// Row n maps to folders.get(n - 1). Position 0 returns null, which getView takes as the
		// "all pictures" row.
		return position == 0 ? null : folders.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.list_item_folder, parent, false);
		}
		NamedEntry folder = getItem(position);
		List<ImageItem> images = folder == null ? all : folder.entries;
		TextView name = (TextView) view.findViewById(R.id.name);
		if (folder == null) {
			name.setText(R.string.folder_all);
		} else {
			name.setText(folder.id);
		}
		((TextView) view.findViewById(R.id.size)).setText(images.size() + "张");
		ImageView cover = (ImageView) view.findViewById(R.id.cover);
		// The cover is decoded from disk at about 128 pixels on every getView. An empty list or an
		// unreadable file shows default_error instead.
		Bitmap bitmap = images.isEmpty() ? null : ImageGridAdapter.decode(images.get(0).path, 128);
		if (bitmap != null) {
			cover.setImageBitmap(bitmap);
		} else {
			cover.setImageResource(R.drawable.default_error);
		}
		// INVISIBLE rather than GONE keeps the indicator's space in the row.
		view.findViewById(R.id.indicator).setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
		return view;
	}
}
