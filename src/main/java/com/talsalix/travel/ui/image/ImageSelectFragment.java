/*
 * Loads the MediaStore pictures newest first through a cursor loader, skips rows whose file is
 * gone, and groups the rest by parent directory so the grid and the folder popup are fed from one
 * pass. The host activity must implement Callback: onAttach casts it, and every pick, toggle and
 * camera shot is reported through it. The loader starts in onActivityCreated, after onViewCreated
 * has built the adapters that onLoadFinished writes into. selectedPaths is the fragment's own copy
 * of the multi-mode selection, seeded from default_list and pushed to the grid adapter after each
 * change.
 */
package com.talsalix.travel.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.response.ImageItem;
import app.response.NamedEntry;

import com.talsalix.travel.ui.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid: every picture of the MediaStore (loader 0), a camera tile first when
 * show_camera is set, and a folder list in a popup above the footer. Single mode returns the first
 * tap; multi mode toggles up to max_select_count pictures.
 */
public class ImageSelectFragment extends Fragment {
	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTI = 1;
	/**
	 * Request code for the capture intent; onActivityResult ignores any result that does not carry
	 * it.
	 */
	private static final int REQUEST_CAMERA = 100;

	/** What the hosting activity hears. */
	public interface Callback {
		void onSingleImageSelected(String path);

		void onImageSelected(String path);

		void onImageUnselected(String path);

		void onCameraShot(File imageFile);
	}

	GridView gridView;
	ImageGridAdapter imageAdapter;
	FolderAdapter folderAdapter;
	ListPopupWindow popupWindow;
	TextView folderNameText;
	boolean showCamera;
	/**
	 * Filled only in multi mode: the defaults are added only then, and single-mode taps return
	 * before touching it. The order of the list is the order of selection.
	 */
	ArrayList<String> selectedPaths = new ArrayList<String>();
	/**
	 * Popup dimensions come from these. showFolders reads them only when it first builds the
	 * popup, so later changes do not resize a popup that already exists.
	 */
	int gridWidth, gridHeight;
	private int maxCount;
	private Callback callback;
	private View footer;

	final LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
		// The column order is relied on: onLoadFinished reads path at index 0, display name at 1
		// and date added at 2.
		private final String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.DATE_ADDED };

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			// Sorting by DATE_ADDED descending means the first image met in each directory is its
			// newest, and that image becomes the folder's cover entry below.
			return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
			List<ImageItem> images = new ArrayList<ImageItem>();
			List<NamedEntry> folders = new ArrayList<NamedEntry>();
			// A null cursor skips the loop, so both adapters receive empty lists.
			while (data != null && data.moveToNext()) {
				String path = data.getString(0);
				// Rows whose path is null or whose file no longer exists show up in neither the
				// grid nor any folder.
				if (path == null || !new File(path).exists()) {
					continue;
				}
				ImageItem image = new ImageItem(path, data.getString(1), data.getLong(2));
				images.add(image);
				File dir = new File(path).getParentFile();
				NamedEntry folder = new NamedEntry();
				folder.key = dir.getAbsolutePath();
				// A probe carrying only the directory path is searched with indexOf, which goes
				// through NamedEntry.equals; a directory is grouped once only if that equality
				// compares keys. The search is linear in the number of folders for each image.
				int at = folders.indexOf(folder);
				if (at < 0) {
					folder.id = dir.getName();
					folder.entry = image;
					folder.entries = new ArrayList<ImageItem>();
					folders.add(folder);
				} else {
					folder = folders.get(at);
				}
				// Runs for both a new and a found folder, so the cover image is also the first
				// entry of its own folder.
				folder.entries.add(image);
			}
			imageAdapter.setImages(images);
			// The image list has just been replaced, so the current selection is applied again to
			// mark the matching tiles.
			if (selectedPaths.size() > 0) {
				imageAdapter.setSelectedPaths(selectedPaths);
			}
			folderAdapter.setData(images, folders);
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement Callback fails here with a ClassCastException.
		callback = (Callback) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.imge_select, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle args = getArguments();
		// Defaults when an argument is absent: multi mode, at most 9 pictures, camera tile shown.
		int mode = args.getInt("select_count_mode", MODE_MULTI);
		maxCount = args.getInt("max_select_count", 9);
		showCamera = args.getBoolean("show_camera", true);
		ArrayList<String> defaults = args.getStringArrayList("default_list");
		// In single mode default_list is ignored and the selection starts empty.
		if (mode == MODE_MULTI && defaults != null) {
			selectedPaths.addAll(defaults);
		}
		imageAdapter = new ImageGridAdapter(getActivity(), showCamera);
		imageAdapter.showSelectIndicator = mode == MODE_MULTI;
		folderAdapter = new FolderAdapter(getActivity());
		footer = view.findViewById(R.id.footer);
		folderNameText = (TextView) view.findViewById(R.id.category_btn);
		folderNameText.setText(R.string.folder_all);
		folderNameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFolders();
			}
		});
		gridView = (GridView) view.findViewById(R.id.grid);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new ImageItemClickListener(this, mode));
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ImageGridWidthListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loader id 0. initLoader reuses a loader that already exists for that id, so a recreated
		// activity gets the cached cursor back rather than a new query.
		getActivity().getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Registered again on every configuration change; what it does with the new layout lives
		// in PopupLayoutListener.
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new PopupLayoutListener(this));
	}

	/** Opens the folder list (created on first use, sized from the grid), or closes it. */
	void showFolders() {
		if (popupWindow == null) {
			popupWindow = new ListPopupWindow(getActivity());
			popupWindow.setAdapter(folderAdapter);
			popupWindow.setContentWidth(gridWidth);
			popupWindow.setWidth(gridWidth);
			// Integer arithmetic, multiply first: a 1600-pixel grid gives 1600 * 5 / 8 = 1000.
			popupWindow.setHeight(gridHeight * 5 / 8);
			popupWindow.setAnchorView(footer);
			popupWindow.setModal(true);
			popupWindow.setOnItemClickListener(new FolderClickListener(this));
		}
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.show();
			// Done after show(), since the popup's list view exists only once it is showing; it
			// scrolls to the folder the adapter reports as selected.
			popupWindow.getListView().setSelection(folderAdapter.getSelectedPosition());
		}
	}

	/** Single mode hands the picture over; multi mode toggles it, refusing more than the maximum. */
	void selectImageFromGrid(ImageItem image, int mode) {
		if (image == null) {
			return;
		}
		// Any mode other than MODE_MULTI is treated as single.
		if (mode != MODE_MULTI) {
			callback.onSingleImageSelected(image.path);
			return;
		}
		if (selectedPaths.contains(image.path)) {
			selectedPaths.remove(image.path);
			callback.onImageUnselected(image.path);
		} else if (selectedPaths.size() >= maxCount) {
			Toast.makeText(getActivity(), R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
			return;
		} else {
			selectedPaths.add(image.path);
			callback.onImageSelected(image.path);
		}
		imageAdapter.setSelectedPaths(selectedPaths);
	}

	/** The camera returns a small picture in "data", which is saved to the cache and handed over. */
	void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// resolveActivity returns null when no app handles the capture intent, in which case the
		// toast is shown and no request is made.
		if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
			startActivityForResult(intent, REQUEST_CAMERA);
		} else {
			Toast.makeText(getActivity(), R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		// The capture intent carries no output file, so the photo arrives as the small bitmap
		// extra "data".
		Bitmap photo = data.getParcelableExtra("data");
		// The current time in milliseconds makes each file name distinct, placing it in the app's
		// external cache directory.
		File file = new File(getActivity().getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				// The stream is closed in finally even when compress throws; the exception then
				// falls through to the catch below.
				out.close();
			}
			// Reached only after the file was written and closed, so the callback always gets a
			// complete file.
			callback.onCameraShot(file);
		} catch (Exception e) {
			Toast.makeText(getActivity(), R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
		}
	}
}
