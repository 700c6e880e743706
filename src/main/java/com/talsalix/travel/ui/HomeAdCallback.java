/*
 * Handles the version check response for HomeFragment. When the server's current version ranks
 * above the installed one, it records this in preferences and shows an update dialog whose confirm
 * button starts the download through HomeAdDialogListener.
 */
package com.talsalix.travel.ui;

import android.content.SharedPreferences;
import android.view.View;

import org.json.JSONObject;

import net.JsonApiCallback;
import app.response.VersionResponse;
import app.util.AppUtils;
import app.util.Logger;
import com.talsalix.travel.ui.weight.DownloadDialog;

class HomeAdCallback extends JsonApiCallback {
	final HomeFragment fragment;

	HomeAdCallback(HomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		Logger.print(response.toString());

		fragment.homeData = VersionResponse.parse(response.toString());
		if (fragment.homeData != null && fragment.homeData.status == 0) {

			String currentVersionId = AppUtils.getVersionName(fragment
					.getActivity());
			String serverVersionId = fragment.homeData.currentVersion;

			// The dialog is built only when compareVersions ranks the installed version name below
			// the server's; an equal or newer installed version does nothing.
			if (AppUtils.compareVersions(currentVersionId, serverVersionId) < 0) {

				SharedPreferences.Editor ed = fragment.homePrefs.edit();
				// commit writes the flag synchronously before the dialog is created.
				ed.putBoolean("home_show", true);
				ed.commit();

				fragment.downloadDialog = DownloadDialog.create(fragment.getActivity());

				// updateType 0 gives an optional update that the user can cancel or dismiss. Any
				// other value hides cancel and close and makes the dialog non-cancelable, so it
				// can't be left.
				if (fragment.homeData.updateType == 0) {
					fragment.downloadDialog.setCancelable(true);
					fragment.downloadDialog.buttonLayout.setVisibility(View.VISIBLE);
					fragment.downloadDialog.cancelButton.setVisibility(View.VISIBLE);
				} else {
					fragment.downloadDialog.setCancelable(false);
					fragment.downloadDialog.cancelButton.setVisibility(View.INVISIBLE);
					fragment.downloadDialog.buttonDivider.setVisibility(View.GONE);
					fragment.downloadDialog.closeButton.setVisibility(View.GONE);
				}

				fragment.downloadDialog.showMessage(
						fragment.getActivity(), fragment.homeData.updateMessage);
				fragment.downloadDialog.setDialogListener(new HomeAdDialogListener(this));
			}
		}

	}

	@Override
	public void onFailure(Throwable error, JSONObject response) {
		super.onFailure(error, response);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
