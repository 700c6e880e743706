/*
 * Backs the picture grid. Position 0 is a camera tile when showCamera is set, and every later
 * position is then offset by one into images. getView sizes each cell to itemSize, decodes the
 * picture from disk at that size, and checks it against the selected path list. Each setter
 * redraws the grid; the size and camera setters do so only when the value changes.
 */
package com.talsalix.travel.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.response.ImageItem;

import com.talsalix.travel.ui.R;

import java.util.ArrayList;
import java.util.List;

/** The picker grid: an optional camera tile at position 0, then the pictures, selected ones checked. */
class ImageGridAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private boolean showCamera;
	/**
	 * Read in getView without a notify, so a change shows once the grid next redraws its cells.
	 */
	boolean showSelectIndicator;
	private List<ImageItem> images = new ArrayList<ImageItem>();
	/**
	 * Holds copies of the paths given to setSelectedPaths. A picture counts as selected only on an
	 * exact, case-sensitive path match.
	 */
	private final List<String> selected = new ArrayList<String>();
	private int itemSize;

	ImageGridAdapter(Context context, boolean showCamera) {
		inflater = LayoutInflater.from(context);
		this.showCamera = showCamera;
	}

	void setShowCamera(boolean show) {
		if (showCamera != show) {
			showCamera = show;
			notifyDataSetChanged();
		}
	}

	boolean hasCamera() {
		return showCamera;
	}

	void setImages(List<ImageItem> images) {
		this.images = images == null ? new ArrayList<ImageItem>() : images;
		notifyDataSetChanged();
	}

	/**
	 * paths must not be null, because addAll throws on null.
	 */
	void setSelectedPaths(List<String> paths) {
		selected.clear();
		selected.addAll(paths);
		notifyDataSetChanged();
	}

	void setItemSize(int size) {
		if (itemSize != size) {
			itemSize = size;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getViewTypeCount() {
		// Two view types, camera and picture, so a recycled view passed to getView always has the
		// layout its position needs.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return showCamera && position == 0 ? 0 : 1;
	}

	@Override
	public int getCount() {
		// With the camera on, 5 pictures give 6 cells, and cell 3 shows images.get(2).
		return showCamera ? images.size() + 1 : images.size();
	}

	@Override
	public ImageItem getItem(int position) {
		if (showCamera) {
			return position == 0 ? null : images.get(position - 1);
		}
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		boolean camera = getItemViewType(position) == 0;
		if (view == null) {
			view = inflater.inflate(camera ? R.layout.list_item_camera : R.layout.list_item_image, parent, false);
		}
		// 0 means no size was set. The layout's own size is then kept, and pictures decode at
		// about 200 pixels.
		if (itemSize > 0) {
			view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
		}
		if (camera) {
			return view;
		}
		ImageItem image = getItem(position);
		boolean checked = selected.contains(image.path);
		ImageView picture = (ImageView) view.findViewById(R.id.image);
		Bitmap bitmap = decode(image.path, itemSize > 0 ? itemSize : 200);
		if (bitmap != null) {
			picture.setImageBitmap(bitmap);
		} else {
			picture.setImageResource(R.drawable.default_error);
		}
		ImageView check = (ImageView) view.findViewById(R.id.checkmark);
		check.setVisibility(showSelectIndicator ? View.VISIBLE : View.GONE);
		check.setImageResource(checked ? R.drawable.btn_selected : R.drawable.btn_unselected);
		view.findViewById(R.id.mask).setVisibility(checked ? View.VISIBLE : View.GONE);
		return view;
	}

	/** The file scaled down by a power of two to about size pixels. */
	static Bitmap decode(String path, int size) {
		// The first decode reads only the image size. The sample size then doubles while halving
		// again keeps both sides at least size, so a 4000x3000 file at size 200 stops at 8, giving
		// about 500x375. A file that cannot be read leaves the loop at 1, and the second decode
		// returns null.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= size && options.outHeight / (options.inSampleSize * 2) >= size) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
