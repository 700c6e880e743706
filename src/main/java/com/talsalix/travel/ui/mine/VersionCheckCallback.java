/*
 * Checks the server for a newer app version in one of two modes chosen by showUi. With showUi,
 * loading and error messages appear, a newer version opens a DownloadDialog whose confirm starts
 * the download, and an up-to-date app gets a notice. Without it the check is silent and only makes
 * the activity's versionText visible when an update exists. The parsed response stays on the
 * activity, where the download thread reads the update URL.
 */
package com.talsalix.travel.ui.mine;

import android.view.View;

import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.weight.DownloadDialog;

import app.response.VersionResponse;
import app.util.AppUtils;
import app.util.Logger;
import net.JsonApiCallback;

import org.json.JSONObject;

class VersionCheckCallback extends JsonApiCallback {
    final UserSettingActivity activity;
    /**
     * True for a check that shows loading, messages and the update dialog; false for a silent
     * check.
     */
    private final boolean showUi;

    VersionCheckCallback(UserSettingActivity activity, boolean showUi) {
        this.activity = activity;
        this.showUi = showUi;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showUi) {
            activity.showLoading();
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);

        Logger.logMessage(response.toString());

        activity.versionResponse =
                VersionResponse.parse(response.toString());
        if (activity.versionResponse != null && activity.versionResponse.status == 0) {
            if (showUi) {
                // A negative comparison of the installed version name against currentVersion is
                // treated as an available update.
                if (AppUtils.compareVersions(AppUtils.getVersionName(activity),
                        activity.versionResponse.currentVersion) < 0) {
                    // The dialog is stored on the activity because AppDownloadHandler and
                    // UpdateConfirmListener reach it through there.
                    activity.progressDialog = DownloadDialog.create(activity);
                    activity.progressDialog.showMessage(activity, activity.versionResponse.updateMessage);
                    //弹出下载提示框
                    activity.progressDialog.setDialogListener(new UpdateConfirmListener(this));
                } else {
                    activity.showMessage(activity.getResString(R.string.version_news));
                }
            } else {
                if (AppUtils.compareVersions(AppUtils.getVersionName(activity),
                        activity.versionResponse.currentVersion) < 0) {
                    activity.versionText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // In silent mode a failed or unparsable check shows nothing.
            if (showUi && activity.versionResponse != null) {
                activity.showMessage(activity.versionResponse.message);
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, JSONObject errorResponse) {
        super.onFailure(throwable, errorResponse);
        if (showUi) {
            activity.showMessage(activity.getResources().getString(R.string.error_message));
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (showUi) {
            activity.hideLoading();
        }
    }

}
