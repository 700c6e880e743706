/*
 * Forwards its intent extras to an ImageSelectFragment as arguments and keeps resultList in step
 * with the fragment through the Callback methods. A single-mode pick or a camera shot finishes the
 * screen at once; in multi mode picks wait until the commit button is pressed, and then
 * select_result carries the paths.
 */
package com.talsalix.travel.ui.image;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.talsalix.travel.ui.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks pictures for the caller. Extras: show_camera, max_select_count, select_count_mode (0 single,
 * 1 multi), default_list (paths already chosen). Returns RESULT_OK with the paths in select_result.
 */
public class MultiImageSelectorActivity extends FragmentActivity implements ImageSelectFragment.Callback {
	/**
	 * Seeded from default_list in multi mode only, then grown and shrunk by the callbacks; it is
	 * also the list handed to the fragment as its defaults.
	 */
	private ArrayList<String> resultList = new ArrayList<String>();
	private Button commitButton;
	private int maxCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multi_image_selector);
		Intent intent = getIntent();
		maxCount = intent.getIntExtra("max_select_count", 9);
		int mode = intent.getIntExtra("select_count_mode", ImageSelectFragment.MODE_MULTI);
		ArrayList<String> defaults = intent.getStringArrayListExtra("default_list");
		if (mode == ImageSelectFragment.MODE_MULTI && defaults != null) {
			resultList.addAll(defaults);
		}
		// Only on first creation; after recreation the fragment manager restores the fragment it
		// already holds, so adding another would stack two grids.
		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			args.putInt("max_select_count", maxCount);
			args.putInt("select_count_mode", mode);
			args.putBoolean("show_camera", intent.getBooleanExtra("show_camera", true));
			args.putStringArrayList("default_list", resultList);
			ImageSelectFragment fragment = new ImageSelectFragment();
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(R.id.image_grid, fragment).commit();
		}
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		commitButton = (Button) findViewById(R.id.commit);
		// Single mode hides the commit button, since a pick ends the screen through
		// onSingleImageSelected.
		commitButton.setVisibility(mode == ImageSelectFragment.MODE_MULTI ? View.VISIBLE : View.GONE);
		commitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!resultList.isEmpty()) {
					returnResult();
				}
			}
		});
		// Sets the first label: with 2 defaults and a maximum of 9 it reads 2/9, and the button is
		// enabled.
		updateCommit();
	}

	private void updateCommit() {
		commitButton.setText("完成(" + resultList.size() + "/" + maxCount + ")");
		// The commit button stays disabled while nothing is selected, matching the isEmpty guard
		// in its click handler.
		commitButton.setEnabled(!resultList.isEmpty());
	}

	private void returnResult() {
		Intent data = new Intent();
		data.putStringArrayListExtra("select_result", resultList);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onSingleImageSelected(String path) {
		// In single mode resultList starts empty, so the result holds just this one path.
		resultList.add(path);
		returnResult();
	}

	@Override
	public void onImageSelected(String path) {
		// The check keeps a path from being listed twice if it is selected again.
		if (!resultList.contains(path)) {
			resultList.add(path);
		}
		updateCommit();
	}

	@Override
	public void onImageUnselected(String path) {
		resultList.remove(path);
		updateCommit();
	}

	@Override
	public void onCameraShot(File imageFile) {
		// Appended to any pictures already selected, then returned at once with them.
		resultList.add(imageFile.getAbsolutePath());
		returnResult();
	}
}
