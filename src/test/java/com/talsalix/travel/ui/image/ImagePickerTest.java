/*
 * Runs the multi-image selector in single-select mode with a camera tile and a camera app resolved
 * for ACTION_IMAGE_CAPTURE. The capture's bitmap is handed back as the camera's result, and the
 * picker must finish with RESULT_OK and one path to a non-empty file.
 */
package com.talsalix.travel.ui.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

import com.talsalix.travel.ui.R;

/** The avatar picker (single mode, as the account screen opens it) hands back a camera shot as a file path. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {
	@Test
	public void cameraShotIsReturnedAsSelectedPath() {
		// A ResolveInfo for the capture intent lets the picker find a camera app; it is added
		// after setup, and the looper is idled before the grid is used.
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "camera.app";
		camera.activityInfo.name = "camera.app.Shoot";
		// select_count_mode 0 is single mode; the max of 9 is passed but one path comes back.
		Intent intent = new Intent().putExtra("show_camera", true).putExtra("max_select_count", 9).putExtra("select_count_mode", 0);
		MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, intent).setup().get();
		shadowOf(picker.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		shadowOf(Looper.getMainLooper()).idle();

		GridView grid = (GridView) picker.findViewById(R.id.grid);
		assertEquals(1, grid.getAdapter().getCount()); // the camera tile; the MediaStore is empty
		// Position 0 is the camera tile, so the click starts a capture intent.
		grid.performItemClick(null, 0, 0);
		Intent shoot = shadowOf(picker).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());

		// A capture without an output file returns its small bitmap under the data extra; the
		// picker writes this 40×30 bitmap to a file and returns its path in select_result.
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		shadowOf(picker).receiveResult(shoot, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		ArrayList<String> paths = shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result");
		assertEquals(1, paths.size());
		assertTrue(new File(paths.get(0)).length() > 0);
	}
}
